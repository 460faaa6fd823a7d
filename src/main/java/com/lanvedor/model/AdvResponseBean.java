/*
 * Ad list response; the field's JSONField name binds the JSON key entAdsSettingList to mAdList.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdvResponseBean implements Serializable {

    /**
     * 广告列表
     */
    @JSONField(name = "entAdsSettingList")
    public List<AdvBean> mAdList;
}
