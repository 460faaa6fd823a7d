/*
 * Starts matching a request against the apply standard, reporting asynchronously.
 */
package com.na517.business.standard.action;

/**
 * 匹配标准是否允许申请行为
 */
public interface ITSMatchApply {

    void matchApply();

}
