package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 描    述：证件信息
 */
public class CertificateInfo implements Serializable {

    /**
     * 证件类型id
     */
    public int certificateTypeId;
    /**
     * 证件类型名称
     */
    public String certificateTypeName;
    /**
     * 证件号
     */
    public String certificateNum;
    /**
     * 是否是默认证件
     */
    public boolean isDefault = false;

}
