/*
 * Callback that receives one result of type T through notifyResult.
 */
package com.tools.share.business;

public interface IShareOrder<T> {

    void notifyResult(T result);
}
