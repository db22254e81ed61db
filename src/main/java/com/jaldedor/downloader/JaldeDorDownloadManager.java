package com.jaldedor.downloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads one after the other on its own thread.
 */
public class JaldeDorDownloadManager {

	public enum DownLoadType {
		/** a file (paper zip, app package) saved as it comes */
		DLT_PACKAGE
	}

	public enum DownLoadResultCode {
		DRC_FINISH,
		DRC_STOP,
		DRC_FAILED
	}

	/**
	 * m_MatchArg2 is the one of the task; m_ResultInfo a text for the user on failure.
	 */
	public static class DownloadReult {
		public DownLoadResultCode m_ResultCode;
		public String m_MatchArg2;
		public String m_ResultInfo;
	}

	/**
	 * Bytes received so far of m_TotSize (-1 when the server does not say).
	 */
	public static class DownLoadUpdateParm {
		public long m_TotSize;
		public long m_ProgressValue;
	}

	/**
	 * Set to stop the download that runs; a new download clears it first.
	 */
	public static volatile boolean m_Stop = false;

	private static JaldeDorDownloadManager m_Instance;

	private final ExecutorService m_Executor = Executors.newSingleThreadExecutor();

	public static synchronized JaldeDorDownloadManager GetInstance() {
		if (m_Instance == null) {
			m_Instance = new JaldeDorDownloadManager();
		}
		return m_Instance;
	}

	private JaldeDorDownloadManager() {
	}

	public void SubmitDownloadTask(JaldeDorDownLoadTask.DownLoadTaskParms aParms) {
		m_Executor.submit(new JaldeDorDownLoadTask(aParms));
	}
}
