/*
 * Runs on the download thread of JaldeDorDownloadManager. It opens an HTTP GET that carries
 * VolleyHttpManager's session id and copies the body into the target file in 8 KiB chunks. After
 * each chunk it checks the static JaldeDorDownloadManager.m_Stop flag, which all tasks share.
 * Progress goes to m_ProcessOB as copies of a running counter. Finish wraps the code, m_MatchArg2
 * and a text for the user into a DownloadReult.
 */
package com.jaldedor.downloader;

import com.jaldedor.network.VolleyHttpManager;
import com.norterio.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: GET m_Url into m_SavePath/m_FileName, telling m_ProcessOB the progress and
 * m_FinishOB the end (exactly once). A stopped or failed download leaves no file behind.
 */
public class JaldeDorDownLoadTask implements Runnable {
	private static final String TAG = "JaldeDorDownLoadTask";
	private static final int BUFF_SIZE = 8 * 1024;

	public static class DownLoadTaskParms {
		public JaldeDorDownloadManager.DownLoadType m_DownLoadType;
		public String m_FileName;
		public JaldeDorDownLoadFinished m_FinishOB;
		public JaldeDorDownLoadInProcess m_ProcessOB;
		/** handed back in the result, so the caller knows which download ended */
		public String m_MatchArg2;
		/** true: a file already saved under the name is used as it is */
		public boolean m_NeedCache;
		public String m_Url;
		public String m_SavePath;
	}

	private final DownLoadTaskParms m_Parms;

	public JaldeDorDownLoadTask(DownLoadTaskParms aParms) {
		m_Parms = aParms;
	}

	@Override
	public void run() {
		File aFile = new File(m_Parms.m_SavePath, m_Parms.m_FileName);
		// With caching on, an existing file counts as finished without any network call, whatever
		// its size or content.
		if (m_Parms.m_NeedCache && aFile.exists()) {
			Finish(JaldeDorDownloadManager.DownLoadResultCode.DRC_FINISH, "下载完成");
			return;
		}
		HttpURLConnection aConn = null;
		try {
			aConn = (HttpURLConnection) new URL(m_Parms.m_Url).openConnection();
			// A connect that takes over 15 s, or a read that stalls for over 30 s, throws an
			// IOException and ends in the network-failure branch.
			aConn.setConnectTimeout(15000);
			aConn.setReadTimeout(30000);
			if (VolleyHttpManager.SessionID != null) {
				aConn.setRequestProperty("Cookie", VolleyHttpManager.SessionID);
			}
			// The connection is made here; any status other than 200 fails and puts the status
			// into the text for the user.
			int aStatus = aConn.getResponseCode();
			if (aStatus != HttpURLConnection.HTTP_OK) {
				Finish(JaldeDorDownloadManager.DownLoadResultCode.DRC_FAILED, "：服务器返回 " + aStatus);
				return;
			}
			File aDir = aFile.getParentFile();
			// The directory is made only when it is missing; aDir is null when the path has no
			// parent part.
			if (aDir != null && !aDir.exists() && !aDir.mkdirs()) {
				Finish(JaldeDorDownloadManager.DownLoadResultCode.DRC_FAILED, "：无法保存文件");
				return;
			}
			JaldeDorDownloadManager.DownLoadUpdateParm aProgress = new JaldeDorDownloadManager.DownLoadUpdateParm();
			// getContentLength gives -1 when the server sends no length, which turns the percent
			// value below into a raw byte count.
			aProgress.m_TotSize = aConn.getContentLength();
			boolean aStopped = false;
			InputStream aIn = aConn.getInputStream();
			OutputStream aOut = new FileOutputStream(aFile);
			try {
				byte[] aBuffer = new byte[BUFF_SIZE];
				long aLastPercent = -1;
				int aLen;
				while ((aLen = aIn.read(aBuffer)) > 0) {
					// The flag is read after a read and before the write, so a stop throws away
					// the chunk just received along with the partial file.
					if (JaldeDorDownloadManager.m_Stop) {
						aStopped = true;
						break;
					}
					aOut.write(aBuffer, 0, aLen);
					aProgress.m_ProgressValue += aLen;
					// Reported on each whole percent (each chunk when the size is unknown).
					long aPercent = aProgress.m_TotSize > 0 ? aProgress.m_ProgressValue * 100 / aProgress.m_TotSize : aProgress.m_ProgressValue;
					if (aPercent != aLastPercent && m_Parms.m_ProcessOB != null) {
						aLastPercent = aPercent;
						// A new object for each report keeps the listener's values fixed while
						// aProgress keeps counting. For a 10485760-byte file one percent is 104857
						// bytes, so a report comes about every 13 chunks.
						JaldeDorDownloadManager.DownLoadUpdateParm aUpdate = new JaldeDorDownloadManager.DownLoadUpdateParm();
						aUpdate.m_TotSize = aProgress.m_TotSize;
						aUpdate.m_ProgressValue = aProgress.m_ProgressValue;
						m_Parms.m_ProcessOB.DownLoadProgress(aUpdate);
					}
				}
			} finally {
				// Both streams are closed before any delete below, so the file handle is released
				// first.
				aIn.close();
				aOut.close();
			}
			if (aStopped) {
				aFile.delete();
				Finish(JaldeDorDownloadManager.DownLoadResultCode.DRC_STOP, "：已取消下载");
				return;
			}
			Finish(JaldeDorDownloadManager.DownLoadResultCode.DRC_FINISH, "下载完成");
		} catch (IOException e) {
			LogUtil.d(TAG, "download failed: " + m_Parms.m_Url + " " + e);
			aFile.delete();
			Finish(JaldeDorDownloadManager.DownLoadResultCode.DRC_FAILED, "：网络连接失败");
		} finally {
			if (aConn != null) {
				aConn.disconnect();
			}
		}
	}

	private void Finish(JaldeDorDownloadManager.DownLoadResultCode aCode, String aInfo) {
		// Without a finish listener the result is dropped.
		if (m_Parms.m_FinishOB == null) {
			return;
		}
		JaldeDorDownloadManager.DownloadReult aResult = new JaldeDorDownloadManager.DownloadReult();
		aResult.m_ResultCode = aCode;
		aResult.m_MatchArg2 = m_Parms.m_MatchArg2;
		aResult.m_ResultInfo = aInfo;
		m_Parms.m_FinishOB.DownLoadFinished(aResult);
	}
}
