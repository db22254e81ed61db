package com.jaldedor.downloader;

/**
 * Told once when a download has ended, well or not.
 */
public interface JaldeDorDownLoadFinished {
	void DownLoadFinished(JaldeDorDownloadManager.DownloadReult aDownloadReult);
}
