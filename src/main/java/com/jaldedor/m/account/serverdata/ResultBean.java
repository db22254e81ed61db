package com.jaldedor.m.account.serverdata;

/**
 * Every reply of the server: {"code":0,"msg":"…","result":…}. Code 0 is success. Read with the
 * raw class, result is what JsonTool makes of the JSON value (JSONObject, JSONArray, Integer,
 * String…); callers write it back to JSON and read it as their own bean.
 * The setters are what JsonTool fills the bean through.
 */
public class ResultBean<T> {

	private long code;
	private String msg;
	private T result;

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
