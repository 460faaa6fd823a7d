/*
 * Holds only a row view holder with a single name TextView.
 */
package com.na517.selectpassenger.adapter;

import android.widget.TextView;

/**
 * 选择公司列表的行：只有公司名
 */
public class SelectCompanyAdapter {

    static class ViewHolder {
        /** 名字*/
        TextView tvName;
    }
}
