/*
 * Uploads one account's cached app data in a single batch. StarUpdaLoad checks the id and takes a
 * class-wide flag, so only one upload runs at a time across all instances. DoUpLoad collects the
 * non-empty files of the account's appdatas directory and zips them into the Temp directory. It
 * then posts the zip with the account id through UploadAvatarTask. The success and failure
 * callbacks both delete the zip. Cached files are removed only after an HTTP 200 with result code
 * 0, and only if they are unchanged since they were listed.
 */
package com.jaldedor.sync;

import android.content.Context;

import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.sync.JaldeDorSyncManager.SyncFailedType;
import com.jaldedor.sync.JaldeDorSyncManager.SyncListener;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 批量上传：各应用保存失败时把数据缓存在 <存储>/data/<健康号>/appdatas 下，
 * 登录成功后把这些文件打成 zip 包上传到 Urls.SyncUpLoaderPath，上传成功后删除已上传的缓存文件。
 * 在调用者的后台线程中同步执行。
 */
public class JaldeDorSyncUpLoader
{
	private static final String TAG = "JaldeDorSyncUpLoader";

	/** 同一时间只允许一次同步 */
	private static boolean s_SyncInUse = false;

	private String m_JaldeDorID;

	private Context m_Context;

	public JaldeDorSyncUpLoader(String aJaldeDorID, Context aContext)
	{
		m_JaldeDorID = aJaldeDorID;
		m_Context = aContext;
	}

	public void StarUpdaLoad()
	{
		if (m_JaldeDorID == null || m_JaldeDorID.length() == 0)
		{
			SyncEnd(SyncFailedType.Sync_NoJaldedorID);
			return;
		}
		// The check and the set happen under one lock, so two callers cannot both see the flag
		// clear.
		synchronized (JaldeDorSyncUpLoader.class)
		{
			if (s_SyncInUse)
			{
				SyncEnd(SyncFailedType.Sync_SyncInUse);
				return;
			}
			s_SyncInUse = true;
		}
		try
		{
			DoUpLoad();
		}
		finally
		{
			// The flag is cleared in finally, so an exception in DoUpLoad does not block later
			// uploads.
			synchronized (JaldeDorSyncUpLoader.class)
			{
				s_SyncInUse = false;
			}
		}
	}

	private void DoUpLoad()
	{
		String storage = FileUtil.StoragePath(m_Context);
		File dataDir = new File(storage + "/data/" + m_JaldeDorID + "/appdatas");
		File[] files = dataDir.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read.
		if (files == null)
		{
			SyncEnd(SyncFailedType.Sync_NoSuchDirectory);
			return;
		}
		final List<File> uploadFiles = new ArrayList<File>();
		final List<Long> modifyTimes = new ArrayList<Long>();
		for (File f : files)
		{
			// Subdirectories and empty files are skipped.
			if (f.isFile() && f.length() > 0)
			{
				uploadFiles.add(f);
				// Modification times are recorded at listing time so the success callback can tell
				// which files changed during the upload.
				modifyTimes.add(f.lastModified());
			}
		}
		if (uploadFiles.isEmpty())
		{
			LogUtil.d(TAG, "nothing to upload");
			return;
		}

		File tempDir = new File(storage + "/Temp");
		tempDir.mkdirs();
		final File zipFile = new File(tempDir, m_JaldeDorID + "_appdatas.zip");
		try
		{
			ZipFiles(uploadFiles, zipFile);
		}
		catch (IOException e)
		{
			LogUtil.d(TAG, "zip failed: " + e);
			// A partly written zip is removed before reporting the failure.
			zipFile.delete();
			SyncEnd(SyncFailedType.Sync_ZipFailed);
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", m_JaldeDorID);
		new UploadAvatarTask(Urls.SyncUpLoaderPath, params, zipFile, "application/zip", new SyncListener()
		{
			@Override
			public void SyncComplete(int aCode, String aResult)
			{
				zipFile.delete();
				ResultBean<?> resultBean = aResult == null ? null : JsonTool.getObject(aResult, ResultBean.class);
				if (aCode == 200 && resultBean != null && resultBean.getCode() == 0)
				{
					// 上传期间被应用改写过的文件留到下次再传
					for (int i = 0; i < uploadFiles.size(); i++)
					{
						File f = uploadFiles.get(i);
						// Example: a file listed at time T and rewritten during the upload now has
						// a later time, so it is kept and sent next run.
						if (f.lastModified() == modifyTimes.get(i))
						{
							f.delete();
						}
					}
					LogUtil.d(TAG, "upload success, files: " + uploadFiles.size());
				}
				else
				{
					LogUtil.d(TAG, "upload refused: " + aCode + " " + aResult);
				}
			}

			@Override
			public void SyncFailed(SyncFailedType aFailedType)
			{
				zipFile.delete();
				SyncEnd(aFailedType);
			}
		}).run();
	}

	private void ZipFiles(List<File> aFiles, File aZipFile) throws IOException
	{
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(aZipFile));
		try
		{
			byte[] buffer = new byte[4096];
			for (File f : aFiles)
			{
				// Entries carry only the file name, so the archive is flat, matching the flat
				// directory listing.
				zos.putNextEntry(new ZipEntry(f.getName()));
				FileInputStream in = new FileInputStream(f);
				try
				{
					int len;
					while ((len = in.read(buffer)) != -1)
					{
						zos.write(buffer, 0, len);
					}
				}
				finally
				{
					in.close();
				}
				zos.closeEntry();
			}
		}
		finally
		{
			zos.close();
		}
	}

	private void SyncEnd(SyncFailedType aType)
	{
		LogUtil.d(TAG, "sync not done: " + aType);
	}
}
