/*
 * Static accessors for device and display facts: build properties, telephony values, and
 * conversions between dp, pixels and text sizes based on the current DisplayMetrics. The version
 * and product getters log the value under the tag "device" before returning it, while
 * GetManufacturerName does not log. The telephony getters query TelephonyManager directly, and
 * only GetIMEI checks the READ_PHONE_STATE permission first.
 */
package com.norterio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

public class DeviceInfoUtil
{

	final static String tag="device";
	
	public static String GetPlatformVersion()
	{
		Log.d(tag,"Build-RELEASE:"+Build.VERSION.RELEASE);
	    return Build.VERSION.RELEASE;
	}
	public static int GetSDKVersion()
	{
	   Log.d(tag,"Build-SDK_INT:"+Build.VERSION.SDK_INT);
	   return Build.VERSION.SDK_INT;
	}
	public static String GetProductName()
	{
		Log.d(tag,"Build-PRODUCT:"+Build.PRODUCT);
		return Build.PRODUCT;
	}
	public static String GetManufacturerName()
	{
		return Build.MANUFACTURER;
	}
	/**
	 * 获取电话号码
	 * @param acontext
	 * @return
	 */
	public static String GetPhoneNumber(Context acontext)
	{
		TelephonyManager aManager= (TelephonyManager)acontext.getSystemService(Context.TELEPHONY_SERVICE);
		return aManager.getLine1Number(); 
	}
	/**
	 * 获取IMEI号，IMEI是International Mobile Equipment Identity （国际移
	 * 动设备身份码）的缩写，国际移动设备身份码是由15位数字组成的 
        全球唯一的设备标识符可 以 用来 在 GSM网络中 鉴别每个独立的 手机
	 * @param acontext
	 * @return
	 */
	public static String GetIMEI(Context acontext)
	{

		TelephonyManager aManager = (TelephonyManager) acontext.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null instead of calling getDeviceId when this package has not been granted
        // READ_PHONE_STATE.
        return (acontext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, acontext.getPackageName()) == PackageManager.PERMISSION_GRANTED) ?  aManager.getDeviceId():null ; 
	}
	/**
	 * 获取运营商名
	 * @param acontext
	 * @return
	 */
	public static String GetNetWorkOperatorName(Context acontext)
	{
		TelephonyManager aManager= (TelephonyManager)acontext.getSystemService(Context.TELEPHONY_SERVICE);
		return aManager.getNetworkOperatorName(); 
	}
	public static DisplayMetrics  GetDevcieDisplay(Context acontext)
	{
		
		DisplayMetrics dm= acontext.getResources().getDisplayMetrics();
		return dm;
	}
	/**
	 * 根据不同的密度自动获取合适的大小数值（像素）
	 * @param aContext
	 * @param aDipValue
	 * @return
	 */
	public static int GetSuitablePix(Context aContext, float aDipValue)
	{
		    
			DisplayMetrics dm = aContext.getResources().getDisplayMetrics();
			
	        // applyDimension multiplies by density, e.g. 10dp at density 2.0 gives 20.0, and the
	        // cast truncates any fraction.
	        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aDipValue, dm);
	}
	public static int GetSuitableTextPix(Context aContext, int aDipValue)
	{
		    
		DisplayMetrics dm = aContext.getResources().getDisplayMetrics();
		float aDensity=dm.density;
		// At density 2 or higher the scale is capped at 1.5 and 2 is subtracted: 12 at density 3.0
		// gives 12*1.5-2 = 16; below 2 it is a plain product, 12 at 1.5 giving 18.
		if (aDensity>=2)
		{
			aDensity=1.5f;
			return (int)(aDipValue*aDensity-2);
		}
		else
        return (int)(aDipValue*aDensity);
	}
	
	 public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5 is
        // 5.0, giving 5.
        return (int) (dpValue * scale + 0.5f);
     }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
     public static int px2dip(Context context, float pxValue) {
	        final float scale = context.getResources().getDisplayMetrics().density;
	        // Same rounding in reverse: 45px at density 2.0 is 22.5, plus 0.5 is 23.0, giving 23.
	        return (int) (pxValue / scale + 0.5f);
	 }
	
     
	/**
	 * 根据文字大小 自动获取文字的像素大小
	 * @param aDefaultSize
	 * @param aStr
	 * @param aIsBold
	 * @return
	 */
	public  static Rect GetSuitablePixForText(int aDefaultSize, String aStr,boolean aIsBold){
	    
		 Rect aResultRect = null;
		// Null or empty text returns null rather than an empty Rect.
		if(aStr == null || aStr.length() == 0){
        }else{
        	aResultRect = new Rect();
            TextPaint aTP = new TextPaint();
            aTP.setTextSize(aDefaultSize);
            if (aIsBold)
            {
                Typeface font = Typeface.DEFAULT_BOLD;  
                aTP.setTypeface(font);  
            }

            // getTextBounds fills the Rect with the tight bounds of the whole string at the given
            // size and typeface, measured from the baseline origin, so top is usually negative.
            aTP.getTextBounds(aStr,0, aStr.length(),aResultRect);

        }      
        return aResultRect;
    }
}
