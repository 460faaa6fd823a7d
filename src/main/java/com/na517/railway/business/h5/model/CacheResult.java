package com.na517.railway.business.h5.model;

import java.io.Serializable;

/**
 * H5判断是否有缓存的结果
 */
public class CacheResult implements Serializable {
    //true 查询到缓存，false 未查询到缓存
    public boolean result ;
}
