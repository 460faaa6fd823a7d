/*
 * Single callback with no arguments; it carries no result or error, only the fact of completion.
 */
package com.na517.flight.data.interfaces;

/**
 * 预算处理完成回调
 */

public interface IHandleBudget {

    void onComplete();


}
