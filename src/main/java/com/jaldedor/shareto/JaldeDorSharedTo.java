/*
 * Hands text or a picture to other apps through the system share chooser. Text goes out as a
 * text/plain ACTION_SEND. A picture path must name an existing file, which is attached as a file
 * Uri. A Bitmap is first written to one fixed file under the storage Temp directory and then
 * shared by that path, so each Bitmap share overwrites the previous file. Instance returns null
 * until Initialize has been called. WeixinShare reuses the package-level intent builders.
 */
package com.jaldedor.shareto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.norterio.utils.FileUtil;
import com.norterio.utils.LogUtil;

import java.io.File;

/**
 * 分享到其他应用（微博等）：把文字或图片交给系统分享列表（ACTION_SEND），由用户选择目标应用。
 */
public class JaldeDorSharedTo
{
	private static final String TAG = "JaldeDorSharedTo";

	private static JaldeDorSharedTo m_Instance;

	private Context m_Context;

	private JaldeDorSharedTo(Context aContext)
	{
		m_Context = aContext;
	}

	public static void Initialize(Context aContext)
	{
		if (m_Instance == null)
		{
			// Only the first call creates the instance, and it keeps the application context;
			// contexts passed in later calls are ignored.
			m_Instance = new JaldeDorSharedTo(aContext.getApplicationContext());
		}
	}

	public static JaldeDorSharedTo Instance()
	{
		return m_Instance;
	}

	public void shareText(Context aContext, String aText)
	{
		StartChooser(aContext, TextIntent(aText));
	}

	public void shareImage(Context aContext, String aImagePath)
	{
		// A null here means the file was missing; ImageIntent has already shown the toast.
		Intent intent = ImageIntent(aContext, aImagePath);
		if (intent != null)
		{
			StartChooser(aContext, intent);
		}
	}

	/** The send intent for a text. */
	static Intent TextIntent(String aText)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, aText);
		return intent;
	}

	/** The send intent for a picture file, or null (with a toast) when the file is missing. */
	static Intent ImageIntent(Context aContext, String aImagePath)
	{
		File file = new File(aImagePath);
		if (!file.exists())
		{
			LogUtil.d(TAG, "image not found: " + aImagePath);
			Toast.makeText(aContext, "图片不存在，无法分享", Toast.LENGTH_SHORT).show();
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		return intent;
	}

	public void shareImage(Context aContext, Bitmap aBitmap)
	{
		String path = SaveSharedBitmap(aContext, aBitmap);
		if (path != null)
		{
			shareImage(aContext, path);
		}
	}

	/**
	 * 把要分享的图片保存到 <存储>/Temp/shared.png，返回文件路径
	 */
	static String SaveSharedBitmap(Context aContext, Bitmap aBitmap)
	{
		// With no bitmap, nothing is written and both Bitmap share paths stop quietly.
		if (aBitmap == null)
		{
			return null;
		}
		String dir = FileUtil.StoragePath(aContext) + "/Temp";
		String name = "shared.png";
		FileUtil.saveBmpAsFile(aBitmap, dir, name);
		// The returned path is the directory and name given to saveBmpAsFile, so sharing it reads
		// the file just written.
		return dir + "/" + name;
	}

	private void StartChooser(Context aContext, Intent aIntent)
	{
		Intent chooser = Intent.createChooser(aIntent, "分享到");
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(aContext instanceof android.app.Activity))
		{
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try
		{
			aContext.startActivity(chooser);
		}
		catch (ActivityNotFoundException e)
		{
			LogUtil.d(TAG, "no activity to share: " + e);
			Toast.makeText(aContext, "没有可用于分享的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
