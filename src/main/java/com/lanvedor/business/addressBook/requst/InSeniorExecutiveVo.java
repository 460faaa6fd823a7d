/*
 * Wraps a list of StaffInfoTo entries that goes out under the JSON key staffInfoList.
 */
package com.lanvedor.business.addressBook.requst;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class InSeniorExecutiveVo implements Serializable {
    @JSONField(name = "staffInfoList")
    public ArrayList<StaffInfoTo> staffInfoTos;
}
