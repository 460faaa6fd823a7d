/*
 * Callbacks for a file download: progress updates, then either the finished file or a failure
 * message.
 */
package com.tools.common.interfaceUtil;

import java.io.File;

public interface OnDownloadListener {

	/**
	 * 下载成功
	 */
	public void onDownloadSuccess(File file);

	/**
	 * @param progress 下载进度
	 */
	public void onDownloading(float progress);

	/**
	 * 下载失败
	 */
	public void onDownloadFailed(String message);
}
