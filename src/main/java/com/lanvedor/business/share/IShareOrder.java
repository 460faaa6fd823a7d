/*
 * Callback that receives one finished share result of type T.
 */
package com.lanvedor.business.share;

public interface IShareOrder<T> {
    public void notifyResult(T t);
}
