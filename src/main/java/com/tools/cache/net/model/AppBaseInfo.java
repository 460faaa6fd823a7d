/*
 * Serializable app and device identifiers carried in MCacheArg's baseInfo field.
 */
package com.tools.cache.net.model;

public class AppBaseInfo extends CacheModel {
    public String companyID = "20160425140834397257";
    public String appKey = "YOUR_APP_KEY";
    public String clientID = "YOUR_CLIENT_ID";
    public String deviceToken;
}
