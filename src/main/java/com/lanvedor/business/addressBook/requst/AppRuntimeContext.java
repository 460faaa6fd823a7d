package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.cache.Internal.network.request.BaseModel;

import java.math.BigDecimal;

/**
 * 手机运行状态环境变量
 */

public class AppRuntimeContext extends BaseModel{

    /**
     * 可用的存储空间(单位：byte)
     */
    public long storageAvailable;

    /**
     * 可用的内存空间(单位：byte)
     */
    public long memoryAvailable;

    /**
     * cpu 使用百分比(0,1)
     */
    public BigDecimal cpuPercentage;

    /**
     * 存储空间(单位：byte)
     */
    public long storageTotal;

    /**
     * 电池电量（%）
     */
    public BigDecimal batteryRemain;

    /**
     * 操作系统（1：android 2:ios3:其他）
     */
    public int oSType;

    /**
     * 网络类型(0,2G 1:3G 2:4G 99:wifi 100:未知网络 )
     */
    public int networkType;
}
