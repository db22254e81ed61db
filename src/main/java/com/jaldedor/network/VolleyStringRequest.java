/*
 * String request that decodes the body using the charset named in the response headers and, along
 * the way, records the session cookie. The first segment of a Set-Cookie header becomes
 * VolleyHttpManager.SessionID for later requests and is saved to shared preferences when it
 * changes.
 */
package com.jaldedor.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.norterio.utils.CommSharePreference;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyStringRequest extends VolleyBaseRequest<String>
{
	private Context mContext;
	
	public VolleyStringRequest(Context aContext, int method, String url, int event)
	{
		this(aContext,method,url,event,null);
	}
    
	public VolleyStringRequest(Context aContext,int method, String url, int event,VolleyHttpResponseObserver aObserver)
	{
		super(method, url, event,aObserver);
		mContext = aContext;
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse aResponse)
	{
		String parsed;
		try
		{
			parsed = new String(aResponse.data,HttpHeaderParser.parseCharset(aResponse.headers));

	        Map<String, String> aa = aResponse.headers;
	        if (aa!=null)
	        {
	        	String aTempSessionID = aa.get("Set-Cookie");
	        	if (aTempSessionID!=null)
	        	{
	        		String[] temp = aTempSessionID.split(";");
	        		if (temp!=null)
	        		{
	        			// Keeps the part before the first semicolon, so "sid=1; Path=/" gives
	        			// "sid=1".
	        			String tempSession = temp[0];
	        			// Preferences are written only for a non-empty value that differs from the
	        			// current one, while the static field below is updated every time.
	        			if(!TextUtils.isEmpty(tempSession) && !tempSession.equals(VolleyHttpManager.SessionID)){
	        				CommSharePreference.getInstance(mContext).setCurrSessionID(tempSession);
	        			}
	        			VolleyHttpManager.SessionID = temp[0];	        			        			
	        		}
	        	}
	        }
		}
		catch (UnsupportedEncodingException e)
		{
			// On an unknown charset the body is decoded with the platform default charset.
			parsed = new String(aResponse.data);
		}
		return Response.success(parsed,HttpHeaderParser.parseCacheHeaders(aResponse));
	}

}
