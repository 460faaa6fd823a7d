/*
 * One cached payload as raw bytes, with end flag, break point and validation signature fields.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * <p>
 * 类描述: 差旅申请下拉字段返回类
 */
public class MCacheData implements Serializable {
    public byte[] cacheData;
    public boolean isEnd;
    public String breakPoint;
    public String validateSign;
    public boolean signDisable;
}
