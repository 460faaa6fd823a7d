/*
 * Serializable ad entry holding display text, a click action and an integer type.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AdvBean implements Serializable {
    public String adContent; //广告文案
    public String adAction; //广告点击动作
    public int adType; //广告类型

}
