/*
 * Starts matching a request against the standard rules, reporting asynchronously.
 */
package com.na517.business.standard.action;

/**
 * 匹配标准规则数据源
 */
public interface ITSMatchRule {

    void onMatchRule();

}
