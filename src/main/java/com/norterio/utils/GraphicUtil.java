package com.norterio.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * 图片处理工具
 */
public class GraphicUtil {

	/**
	 * Side of the square picture the crop screen hands back, in pixels.
	 */
	private static final int CROP_SIZE = 200;

	/**
	 * Draws the view as it stands into a bitmap. With aBlur the picture is blurred by scaling it
	 * down to an eighth and back up. Null when the view has no size yet.
	 */
	public static Bitmap loadBitmapFromView(View aView, boolean aBlur) {
		if (aView == null || aView.getWidth() <= 0 || aView.getHeight() <= 0) {
			return null;
		}
		Bitmap aBitmap = Bitmap.createBitmap(aView.getWidth(), aView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas aCanvas = new Canvas(aBitmap);
		aView.draw(aCanvas);
		if (aBlur) {
			Bitmap aSmall = Bitmap.createScaledBitmap(aBitmap, Math.max(1, aBitmap.getWidth() / 8),
					Math.max(1, aBitmap.getHeight() / 8), true);
			aBitmap = Bitmap.createScaledBitmap(aSmall, aView.getWidth(), aView.getHeight(), true);
		}
		return aBitmap;
	}

	/**
	 * The drawable at its own size; a drawable without one (a colour) gives a 1x1 bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable aDrawable) {
		if (aDrawable == null) {
			return null;
		}
		int aWidth = Math.max(1, aDrawable.getIntrinsicWidth());
		int aHeight = Math.max(1, aDrawable.getIntrinsicHeight());
		Bitmap aBitmap = Bitmap.createBitmap(aWidth, aHeight,
				aDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas aCanvas = new Canvas(aBitmap);
		aDrawable.setBounds(0, 0, aWidth, aHeight);
		aDrawable.draw(aCanvas);
		return aBitmap;
	}

	/**
	 * The middle square of the bitmap, scaled to 2 * aRadius and cut to a circle. A radius of 0 or
	 * less (a view not laid out yet) takes half the bitmap's shorter side.
	 */
	public static Bitmap getCroppedRoundBitmap(Bitmap aBitmap, int aRadius) {
		if (aBitmap == null) {
			return null;
		}
		int aWidth = aBitmap.getWidth();
		int aHeight = aBitmap.getHeight();
		int aSide = Math.min(aWidth, aHeight);
		if (aRadius <= 0) {
			aRadius = Math.max(1, aSide / 2);
		}
		int aDiameter = aRadius * 2;
		Rect aSrc = new Rect((aWidth - aSide) / 2, (aHeight - aSide) / 2, (aWidth + aSide) / 2, (aHeight + aSide) / 2);
		Rect aDst = new Rect(0, 0, aDiameter, aDiameter);

		Bitmap aOutput = Bitmap.createBitmap(aDiameter, aDiameter, Bitmap.Config.ARGB_8888);
		Canvas aCanvas = new Canvas(aOutput);
		Paint aPaint = new Paint();
		aPaint.setAntiAlias(true);
		aPaint.setFilterBitmap(true);
		aPaint.setDither(true);
		aCanvas.drawARGB(0, 0, 0, 0);
		aCanvas.drawCircle(aRadius, aRadius, aRadius, aPaint);
		aPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		aCanvas.drawBitmap(aBitmap, aSrc, aDst, aPaint);
		return aOutput;
	}

	/**
	 * The picture the crop screen returned (extra "data"), or null when it returned none.
	 */
	public static Drawable getImageToView(Context aContext, Intent aCropResult) {
		if (aCropResult == null) {
			return null;
		}
		Bundle aExtras = aCropResult.getExtras();
		if (aExtras == null) {
			return null;
		}
		Bitmap aPhoto = aExtras.getParcelable("data");
		if (aPhoto == null) {
			return null;
		}
		return new BitmapDrawable(aContext.getResources(), aPhoto);
	}

	/**
	 * Asks the system crop screen for a square cut of the picture, returned as the "data" bitmap.
	 */
	public static Intent getPhotoZoomIntent(Context aContext, Uri aUri) {
		Intent aIntent = new Intent("com.android.camera.action.CROP");
		aIntent.setDataAndType(aUri, "image/*");
		aIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		aIntent.putExtra("crop", "true");
		aIntent.putExtra("aspectX", 1);
		aIntent.putExtra("aspectY", 1);
		aIntent.putExtra("outputX", CROP_SIZE);
		aIntent.putExtra("outputY", CROP_SIZE);
		aIntent.putExtra("return-data", true);
		return aIntent;
	}
}
