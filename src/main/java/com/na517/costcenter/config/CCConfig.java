/*
 * Two string constants; CONFIG_ACCESS_INFO is the key under which the raw configuration reply is
 * stored and read back.
 */
package com.na517.costcenter.config;

public class CCConfig {
    public final static String SP_FILE_NAME ="costCenter";
    public final static String CONFIG_ACCESS_INFO ="configAccess";
}
