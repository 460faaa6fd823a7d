package com.lanvedor.business.cache.Internal.network.request;

import java.io.Serializable;

/**
 * 网络数据缓存基类
 */

public abstract class BaseModel implements Serializable {

}
