/*
 * Serializable cache record linking one user number to a list of company staff numbers.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

public class UserCacheExtraData implements Serializable {
    /*
     * 员工编号
     */
    public String userNO;

    /*
     * 保存的企业id
     */
    public List<String> companyStaffNO;
}
