/*
 * Wraps a list of staff account entries into one serializable body.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;
import java.util.List;

public class InAppAllStaffAcountInfoVo implements Serializable {
    public List<InAppStaffAcountInfoVo> appAllStaffAcountInfoList;
}
