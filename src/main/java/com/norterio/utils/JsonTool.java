package com.norterio.utils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON <-> object, on fastjson. Property names follow the getters and setters, JSON integers
 * read into an Object come back as Integer (Long when too big), and dates are read from epoch
 * millis or "yyyy-MM-dd HH:mm:ss". Null or unreadable input gives null.
 */
public class JsonTool {

	/**
	 * An anonymous subclass such as new PageWrapper<Plan>(){}.getClass() is read as its generic
	 * superclass (PageWrapper<Plan>), which keeps the element type; the result is then an
	 * instance of the superclass.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObject(String aJson, Class<T> aClass) {
		if (aJson == null || aClass == null) {
			return null;
		}
		try {
			if (aClass.isAnonymousClass()) {
				Type aType = aClass.getGenericSuperclass();
				return (T) JSON.parseObject(aJson, aType);
			}
			return JSON.parseObject(aJson, aClass);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> List<T> getListObj(String aJson, Class<T> aClass) {
		if (aJson == null || aClass == null) {
			return null;
		}
		try {
			return JSON.parseArray(aJson, aClass);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String createJsonStr(Object aObj) {
		return createJsonStr(aObj, false);
	}

	public static String createJsonStr(Object aObj, boolean aPrettyFormat) {
		if (aObj == null) {
			return null;
		}
		try {
			return JSON.toJSONString(aObj, aPrettyFormat);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
