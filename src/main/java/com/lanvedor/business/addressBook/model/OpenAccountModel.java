/*
 * Groups a list of staff info objects under one first letter.
 */
package com.lanvedor.business.addressBook.model;

import com.lanvedor.business.addressBook.response.StaffInfoBo;

import java.io.Serializable;
import java.util.List;

public class OpenAccountModel implements Serializable {
    public String firstLetter;
    public List<StaffInfoBo> staffInfoBoList;
}
