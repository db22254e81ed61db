/*
 * Sends one file plus optional text fields as a multipart/form-data POST on whatever thread calls
 * run(), then reports the outcome to a SyncListener. The constructors only store the URL, fields,
 * file, content type and listener. run() opens the connection, writes one part per non-null field,
 * then the file part, then the closing boundary, and only then reads the response. Every status
 * code, 4xx and 5xx included, goes to SyncComplete with the decoded body; an IOException thrown
 * inside the try goes to SyncFailed with Sync_ConnectionFailed instead.
 */
package com.jaldedor.sync;

import com.jaldedor.network.VolleyHttpManager;
import com.jaldedor.sync.JaldeDorSyncManager.SyncFailedType;
import com.jaldedor.sync.JaldeDorSyncManager.SyncListener;
import com.norterio.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 头像上传任务：在同步线程池中以 multipart/form-data 方式把参数和图片文件 POST 到服务器，
 * 结束后把 HTTP 状态码（成功为 200）和返回内容交给 SyncListener。
 */
public class UploadAvatarTask implements Runnable
{
	private static final String TAG = "UploadAvatarTask";

	/**
	 * Multipart syntax separates header lines and parts with CRLF, so a bare newline here would
	 * break the part headers.
	 */
	private static final String LINE_END = "\r\n";

	/**
	 * Used as both the connect timeout and the read timeout, in milliseconds: 20 * 1000 = 20000
	 * ms.
	 */
	private static final int TIME_OUT = 20 * 1000;

	private String m_Url;

	private Map<String, String> m_Params;

	private File m_ImageFile;

	private String m_ContentType;

	private SyncListener m_Listener;

	public UploadAvatarTask(String aUrl, Map<String, String> aParams, File aImageFile, SyncListener aListener)
	{
		// The file part's Content-Type is fixed to image/jpeg here; other types go through the
		// package-private constructor.
		this(aUrl, aParams, aImageFile, "image/jpeg", aListener);
	}

	/**
	 * 上传其他类型的文件（如同步数据的压缩包）时使用
	 */
	UploadAvatarTask(String aUrl, Map<String, String> aParams, File aFile, String aContentType, SyncListener aListener)
	{
		m_Url = aUrl;
		m_Params = aParams;
		m_ImageFile = aFile;
		m_ContentType = aContentType;
		m_Listener = aListener;
	}

	@Override
	public void run()
	{
		HttpURLConnection conn = null;
		try
		{
			// The boundary must not occur inside any part, and the time suffix makes it differ
			// from one upload to the next.
			String boundary = "----JaldeDorBoundary" + System.currentTimeMillis();
			conn = (HttpURLConnection) new URL(m_Url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setDoInput(true);
			// Output must be enabled before getOutputStream is called, or the connection refuses
			// to give a request body stream.
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// The Cookie header is added only when SessionID is non-null; otherwise no cookie is
			// sent.
			if (VolleyHttpManager.SessionID != null)
			{
				conn.setRequestProperty("Cookie", VolleyHttpManager.SessionID);
			}

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (m_Params != null)
			{
				for (Map.Entry<String, String> e : m_Params.entrySet())
				{
					// A null value skips its field entirely, so the server sees no part of that
					// name rather than an empty one.
					if (e.getValue() == null)
					{
						continue;
					}
					out.writeBytes("--" + boundary + LINE_END);
					out.writeBytes("Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END);
					out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
					// writeBytes keeps only the low byte of each char, so the value is written as
					// UTF-8 bytes to keep non-ASCII text intact.
					out.write(e.getValue().getBytes("UTF-8"));
					out.writeBytes(LINE_END);
				}
			}

			// 与 VolleyHttpManager.uploadFile 相同，文件字段以文件名命名
			String fileName = m_ImageFile.getName();
			out.writeBytes("--" + boundary + LINE_END);
			// The file name is encoded as UTF-8 for the same reason as the field values.
			out.write(("Content-Disposition: form-data; name=\"" + fileName + "\"; filename=\"" + fileName + "\"" + LINE_END)
					.getBytes("UTF-8"));
			out.writeBytes("Content-Type: " + m_ContentType + LINE_END + LINE_END);
			InputStream in = new FileInputStream(m_ImageFile);
			try
			{
				byte[] buffer = new byte[4096];
				int len;
				// Copies the file in 4096-byte chunks until read returns -1; the finally block
				// closes the file even when the copy throws.
				while ((len = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, len);
				}
			}
			finally
			{
				in.close();
			}
			out.writeBytes(LINE_END);
			// The closing delimiter is the boundary with a trailing "--", which ends the multipart
			// body.
			out.writeBytes("--" + boundary + "--" + LINE_END);
			out.flush();
			out.close();

			// The body must be complete and closed before this call, which waits for the server's
			// status line.
			int code = conn.getResponseCode();
			// For codes 400 and up getInputStream throws, so the error stream is read instead; it
			// may be null, which readAll turns into a null result.
			InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String result = readAll(body);
			LogUtil.d(TAG, "upload " + m_Url + " -> " + code);
			if (m_Listener != null)
			{
				m_Listener.SyncComplete(code, result);
			}
		}
		catch (IOException e)
		{
			LogUtil.d(TAG, "upload failed: " + e);
			if (m_Listener != null)
			{
				m_Listener.SyncFailed(SyncFailedType.Sync_ConnectionFailed);
			}
		}
		finally
		{
			if (conn != null)
			{
				// Runs after success and after failure alike, so the connection is released on
				// both paths.
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads the stream to its end and decodes it as UTF-8, closing it afterwards; a null stream
	 * gives null and an empty body gives "".
	 */
	private static String readAll(InputStream aIn) throws IOException
	{
		if (aIn == null)
		{
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try
		{
			while ((len = aIn.read(buffer)) != -1)
			{
				bos.write(buffer, 0, len);
			}
		}
		finally
		{
			aIn.close();
		}
		return new String(bos.toByteArray(), "UTF-8");
	}
}
