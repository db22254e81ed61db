package com.jaldedor.network;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * An image cache that keeps nothing: every image is fetched again.
 */
public class BitmapNoCache implements ImageLoader.ImageCache {

	@Override
	public Bitmap getBitmap(String url) {
		return null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
	}
}
