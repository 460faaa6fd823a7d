package com.lanvedor.business.approval.model;

import java.io.Serializable;

/**
 * 多选对话框中的一项
 */
public class CheckBoxModel implements Serializable {

    private String mValue;
    private boolean mFlag;

    public String getmValue() {
        return mValue;
    }

    public boolean ismFlag() {
        return mFlag;
    }

    public void setmFlag(boolean mFlag) {
        this.mFlag = mFlag;
    }
}
