package com.jaldedor.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.jaldedor.constant.ConfigConstant;
import com.norterio.utils.FileUtil;
import com.norterio.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

/**
 * Image cache on disk, kept under <storage>/imagecache/<uniqueName> so that "clear cache" empties
 * it. Pictures are stored as PNG in a Volley DiskBasedCache, which drops the least recently used
 * ones once aMaxSize bytes are reached.
 */
public class BitmapDiskLruCache implements ImageLoader.ImageCache {
	private final String TAG = getClass().getSimpleName();

	private final File mCacheDir;
	private final DiskBasedCache mCache;
	private boolean mInitialized = false;

	public BitmapDiskLruCache(Context aContext, String aUniqueName, int aMaxSize) {
		mCacheDir = new File(FileUtil.StoragePath(aContext) + "/" + ConfigConstant.ImageCachePath + "/" + aUniqueName);
		mCache = new DiskBasedCache(mCacheDir, aMaxSize);
	}

	@Override
	public Bitmap getBitmap(String url) {
		Cache.Entry aEntry = cache().get(url);
		if (aEntry == null || aEntry.data == null) {
			return null;
		}
		LogUtil.d(TAG, "Retrieved bitmap from Disk Cache");
		return BitmapFactory.decodeByteArray(aEntry.data, 0, aEntry.data.length);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream aOut = new ByteArrayOutputStream();
		if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, aOut)) {
			return;
		}
		Cache.Entry aEntry = new Cache.Entry();
		aEntry.data = aOut.toByteArray();
		aEntry.responseHeaders = new HashMap<String, String>();
		// "Clear cache" deletes the folder; make it again before writing.
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
		cache().put(url, aEntry);
	}

	/**
	 * The cache reads its index from the folder on first use.
	 */
	private synchronized DiskBasedCache cache() {
		if (!mInitialized) {
			mCache.initialize();
			mInitialized = true;
		}
		return mCache;
	}
}
