/*
 * Event payload pairing a list of FirstLetterAndStaffInfoVo items with a path list, both kept
 * exactly as passed.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization works only if both list implementations and their elements are serializable too.
 */
public class CompanyStaffClickEvent implements Serializable{

    private List<FirstLetterAndStaffInfoVo> mUserList;
    private List<String> path;

    public CompanyStaffClickEvent(List<FirstLetterAndStaffInfoVo> sUserList,List<String> path) {
        this.mUserList = sUserList;
        this.path = path;
    }

    public List<FirstLetterAndStaffInfoVo> getmUserList() {
        return mUserList;
    }

    public List<String> getPath() {
        return path;
    }
}
