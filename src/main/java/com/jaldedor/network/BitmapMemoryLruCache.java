/*
 * Memory ImageCache for Volley's ImageLoader on the support LruCache, weighing each entry by its
 * bitmap's byte count so maxSize acts as a byte budget. getBitmap and putBitmap both hash the key
 * with createKey first, so stores and lookups agree.
 */
package com.jaldedor.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.norterio.utils.LogUtil;

public class BitmapMemoryLruCache extends LruCache<String, Bitmap>implements ImageLoader.ImageCache {
	private final String TAG = getClass().getSimpleName();

	public BitmapMemoryLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Weight in bytes, e.g. 100 rows of 400 bytes weigh 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		LogUtil.d(TAG, "Retrieved bitmap from Memory Cache");
		String aKey = createKey(url);
		return get(aKey);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		LogUtil.d(TAG, "Retrieved bitmap from Memory Cache");
		String aKey = createKey(url);
		put(aKey, bitmap);
	}

	private String createKey(String aKey) {
		int hashcode = aKey.hashCode();
		return String.valueOf(hashcode);
	}
}
