/*
 * Static helpers for UI and I/O: a short toast, packing a result into a Handler Message, hiding
 * the soft keyboard, and reading a stream into a string.
 */
package com.norterio.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommonUtils {
	
	public static final String EXTRA = "extra_msg";
	
	/**
	 * 提示信息 短时间でメッセージを表示します
	 * @param context  Context
	 * @param toastString:String 
	  */
	
	public static void showToast(Context context, String toastString) {
		Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Maps event to what, errorCode to arg1, resultCode to arg2 and the result object to obj; the
	 * text travels in the data Bundle under EXTRA, so receivers read it with
	 * getData().getString(EXTRA).
	 */
	public static <T> void sendHandlerMsg(Handler handler, int event,
			int errorCode, int resultCode, String resultMsg, T resultObj) {
		Message msg = Message.obtain();
		msg.what = event;
		msg.arg1 = errorCode;
		msg.arg2 = resultCode;
		msg.obj = resultObj;
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA, resultMsg);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 *  @param #context:Context
	 *  @param rootView:View
	 *   */
	public static void hideSoftInput(Context context,View rootView){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The window token of rootView selects whose keyboard to hide; flags 0 adds no extra
		// conditions.
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}
	
	

	public static   String stream2String(InputStream instream){
		
		
		String str=null;
		if (instream!=null) {
			
			StringBuilder sb = new StringBuilder();  
	        String line;  
	        try {  
	            BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));  
	            while ((line = reader.readLine()) != null) {  
	                // Each line gets a trailing newline, so "a\nb" becomes "a\nb\n"; a null stream
	                // or read error returns null.
	                sb.append(line + "\n");  
	            }  
	            return sb.toString();
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } 
		}
	        return str;  
    }  
	
}
