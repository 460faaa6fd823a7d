/*
 * Serializable ad request naming the enterprise, the ad IDs wanted and a package name.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

public class AdvRequestBean implements Serializable {
    public String enterpriseNum; // 企业编号
    public List<String> adsKeyList; // 广告ID列表
    public String adsPackage; // 包名
}
