package com.tools.common.network.model;

import java.io.Serializable;

/**
 * Description:  远程参数公用部分
 */
public class CommonClientInfo implements Serializable {

    /**
     * Defaults to 1; the other fields start as null.
     */
    public int clienttype = 1;

    // 版本号
    public String version;

    //包名
    public String pkgname;

    //渠道号
    public String mcode;

    //客户端时间戳	此处由客户端自行生成
    public String timestamp;
}
