/*
 * Cache table row that maps a destination city and a platform's car level and rule onto an
 * internal car level and rule.
 */
package com.lanvedor.business.addressBook.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

public class CityCarInfoTable extends CacheDataSupport{
    /** 目的地城市code */
    public String cityID;
    /** 目的地城市名称 */
    public String cityName;
    /** 平台key */
    public int platformID;
    /** 平台名称 */
    public String platformName;
    /** 平台车型等级key */
    public int carLevelID;
    /** 平台车型等级名称 */
    public String carLevelName;
    /** 平台规则key */
    public int ruleID;
    /** 平台规则名称 */
    public String ruleName;
    /** 内部车型等级key */
    public int innerCarLevelID;
    /** 内部车型等级名称 */
    public String innerCarLevelName;
    /** 内部规则key */
    public int innerRuleID;
    /** 内部规则名称 */
    public String innerRuleName;

    /**
     * Marked as the row key for the cache database, so this value identifies the stored row.
     */
    @Row(keyId = true)
    public String keyID;

}
