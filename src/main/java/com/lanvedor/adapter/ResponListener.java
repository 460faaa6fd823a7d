package com.lanvedor.adapter;

/**
 * 通用响应回调
 *
 * @param <T>
 */
public abstract class ResponListener<T> {
	/**
	 * Called with the result data once the response arrives.
	 */
	public abstract void respon(T data);
}
