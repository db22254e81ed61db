/*
 * Builds its intents with JaldeDorSharedTo's package-level helpers and routes them in Send. When
 * an activity in the WeChat package resolves a pinned copy of the intent, that copy is started
 * directly. Otherwise the unpinned intent opens a chooser whose title names the chosen target. The
 * Bitmap overload saves to the same shared file before sharing by path.
 */
package com.jaldedor.shareto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.norterio.utils.LogUtil;


/**
 * 分享到微信：把文字或图片交给系统分享（ACTION_SEND）。装有微信时直接交给微信，
 * 否则由用户在系统分享列表中选择。toTimeline 为 true 表示分享到朋友圈。
 */
public class WeixinShare
{
	private static final String TAG = "WeixinShare";

	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	private Context m_Context;

	public WeixinShare(Context aContext)
	{
		m_Context = aContext;
	}

	public void ShareText(String aText, boolean aToTimeline)
	{
		Send(JaldeDorSharedTo.TextIntent(aText), aToTimeline);
	}

	public void SharePicture(String aPicturePath, boolean aToTimeline)
	{
		Intent intent = JaldeDorSharedTo.ImageIntent(m_Context, aPicturePath);
		if (intent != null)
		{
			Send(intent, aToTimeline);
		}
	}

	public void SharePicture(Bitmap aBitmap, Boolean aToTimeline)
	{
		String path = JaldeDorSharedTo.SaveSharedBitmap(m_Context, aBitmap);
		if (path != null)
		{
			// aToTimeline must not be null, because booleanValue unboxes it.
			SharePicture(path, aToTimeline.booleanValue());
		}
	}

	private void Send(Intent aIntent, boolean aToTimeline)
	{
		String title = aToTimeline ? "分享到微信朋友圈" : "分享给微信好友";
		// A copy is pinned so that the original stays unpinned for the chooser fallback.
		Intent weixin = new Intent(aIntent);
		weixin.setPackage(WEIXIN_PACKAGE);
		Intent target;
		if (weixin.resolveActivity(m_Context.getPackageManager()) != null)
		{
			target = weixin;
		}
		else
		{
			target = Intent.createChooser(aIntent, title);
		}
		// Without an Activity context, starting the target needs FLAG_ACTIVITY_NEW_TASK.
		if (!(m_Context instanceof android.app.Activity))
		{
			target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try
		{
			m_Context.startActivity(target);
		}
		catch (ActivityNotFoundException e)
		{
			LogUtil.d(TAG, "no activity to share: " + e);
			Toast.makeText(m_Context, "没有可用于分享的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
