package com.norterio.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具
 * tag is the tag of the one-argument calls; screens set it to their own name.
 */
public class LogUtil {

	public static String tag = "JaldeDor";

	public static void d(String aMsg) {
		Log.d(tag, String.valueOf(aMsg));
	}

	public static void d(String aTag, Object aMsg) {
		Log.d(aTag, String.valueOf(aMsg));
	}

	public static void e(String aMsg) {
		Log.e(tag, String.valueOf(aMsg));
	}

	/**
	 * Logs the entry of the calling method, e.g. "JaldeDorFragmentManager.changeFragment_Imp start".
	 */
	public static void FunStart() {
		Log.d(tag, CallerName() + " start");
	}

	public static void FunEnd() {
		Log.d(tag, CallerName() + " end");
	}

	/**
	 * Logs the message and appends it, with the time, to a file of the day in aDirPath
	 * (e.g. <storage>/steplog/2015-06-01.log), so that it can be read after the fact.
	 */
	public static synchronized void print(String aDirPath, String aTag, String aMsg) {
		Log.d(aTag, String.valueOf(aMsg));
		if (aDirPath == null) {
			return;
		}
		File aDir = new File(aDirPath);
		if (!aDir.exists() && !aDir.mkdirs()) {
			return;
		}
		Date aNow = new Date();
		String aDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(aNow);
		String aTime = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(aNow);
		Writer aWriter = null;
		try {
			aWriter = new OutputStreamWriter(new FileOutputStream(new File(aDir, aDay + ".log"), true), "utf-8");
			aWriter.write(aTime + " " + aTag + ": " + aMsg + "\n");
		} catch (IOException e) {
			Log.e(aTag, "log file: " + e.getMessage());
		} finally {
			if (aWriter != null) {
				try {
					aWriter.close();
				} catch (IOException e) {
					// nothing left to write
				}
			}
		}
	}

	/**
	 * Class and method of the caller of FunStart/FunEnd: the first frame after those of LogUtil
	 * (CallerName, then FunStart or FunEnd). The frames before them differ by runtime: Android
	 * puts VMStack.getThreadStackTrace before getStackTrace, a JVM starts at getStackTrace.
	 */
	private static String CallerName() {
		StackTraceElement[] aStack = Thread.currentThread().getStackTrace();
		int i = 0;
		while (i < aStack.length && !LogUtil.class.getName().equals(aStack[i].getClassName())) {
			i++;
		}
		while (i < aStack.length && LogUtil.class.getName().equals(aStack[i].getClassName())) {
			i++;
		}
		if (i >= aStack.length) {
			return "?";
		}
		String aClass = aStack[i].getClassName();
		return aClass.substring(aClass.lastIndexOf('.') + 1) + "." + aStack[i].getMethodName();
	}
}
