package com.jaldedor.downloader;

/**
 * Told of the bytes received so far while a download runs (on the download thread).
 */
public interface JaldeDorDownLoadInProcess {
	void DownLoadProgress(JaldeDorDownloadManager.DownLoadUpdateParm aDownLoadUpdateParm);
}
