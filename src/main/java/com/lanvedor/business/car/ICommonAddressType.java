/*
 * Result codes 3001 and 3002 mark an added or an edited common address.
 */
package com.lanvedor.business.car;

public interface ICommonAddressType {
    /** 新增返回信号 */
    public static final int ADD_COMMON_ADDRESS = 3001;
    /** 编辑返回信号 */
    public static final int EDIT_COMMON_ADDRESS = 3002;
}
