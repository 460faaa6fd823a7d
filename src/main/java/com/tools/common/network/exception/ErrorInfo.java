/*
 * Exception that carries a failure message to callbacks, plus an optional numeric code and data
 * string. Only the three-argument constructor sets the code and data; the others leave the code at
 * 0 and data null.
 */
package com.tools.common.network.exception;

/**
 *  OkHttp传递消息
 */
public class ErrorInfo extends Exception {

	public int mErrorCode; // 检测是否需要重新登录的标示

    public String data;

    public String detailData;

	/**
	 * Constructs a new {@code ErrorInfo}.
	 */
	public ErrorInfo(String detailMessage) {
		super(detailMessage);
	}

	public ErrorInfo(String detailMessage, int errorCode, String data) {
        super(detailMessage);
        mErrorCode = errorCode;
        this.data = data;
    }

	public ErrorInfo(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ErrorInfo(Throwable throwable) {
		super(throwable);
	}

	public int getErrorCode() {
		return mErrorCode;
	}

}
