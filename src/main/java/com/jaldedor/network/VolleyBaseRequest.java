/*
 * Abstract Volley request that tags each call with an event id and reports every outcome to a
 * VolleyHttpResponseObserver as a result code, that event and a payload. Callers set query
 * parameters, body parameters, headers, priority and observer before queuing; subclasses supply
 * parseNetworkResponse. A parsed response arrives with result SUCCESS, while an error arrives with
 * the HTTP status when the server answered, or else with one of the error constants below.
 */
package com.jaldedor.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class VolleyBaseRequest<T> extends Request<T>
{
	public static final int            SUCCESS          = 0;
	public static final int            FAILED           = -1;
	public static final int            AUTHFAILUREERROR = 1;
	public static final int            NETWORKERROR     = 2;
	public static final int            NOCONNECTIONERROR= 3;
	public static final int            PARSEERROR       = 4;
	public static final int            SERVERERROR      = 5;
	public static final int            TIMEOUTERROR     = 6;
	
	protected VolleyHttpResponseObserver mObserver;

	private Map<String, String>        bodyParams;
	private Map<String, String>        mHeaders;
	private int                        mEvent;
	private Priority                   mPriority;
	private String                     vUrl;
	private static final String        CHARACTER_ENCODING = "utf-8";
	
	public VolleyBaseRequest(int method, String url, int event,VolleyHttpResponseObserver aObserver)
	{
		// The error listener is null because deliverError is overridden to route failures to
		// mObserver instead.
		super(method, url, null);
		this.mEvent = event;
		this.mObserver=aObserver;
		mPriority = Priority.NORMAL;
	}

	/**
	 * Rebuilds from the constructor's URL on each call, so a second call replaces the query:
	 * {"q":"a b"} on "/p" gives "/p?q=a+b&", keeping the trailing '&'. Null or empty maps leave
	 * the URL unchanged, and entries with a null key or value are skipped.
	 */
	public void setUrlParams(Map<String, String> aParams)
	{
		if (aParams != null && !aParams.isEmpty())
		{
			final StringBuilder encodedParams = new StringBuilder();
			encodedParams.append(super.getUrl());
			encodedParams.append('?');
			try
			{
				for (Map.Entry<String, String> entry : aParams.entrySet())
				{
					if (entry.getKey() != null && entry.getValue() != null)
					{
						encodedParams.append(URLEncoder.encode(entry.getKey(),CHARACTER_ENCODING));
						encodedParams.append('=');
						encodedParams.append(URLEncoder.encode(entry.getValue(),CHARACTER_ENCODING));
						encodedParams.append('&');
					}
				}
			}
			catch (UnsupportedEncodingException uee)
			{
				throw new RuntimeException("Encoding not supported: " + CHARACTER_ENCODING, uee);
			}
			vUrl=encodedParams.toString();		
		}
		
	}
	
	public void setBodyParams(Map<String, String> aParams)
	{
		bodyParams = aParams;
	}

    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        return bodyParams;
    }

    public void setHeaders(Map<String, String> aHeaders)
    {
        mHeaders = aHeaders;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Null headers fall back to Volley's default header map.
        return mHeaders == null ? super.getHeaders() : mHeaders;
    }

    
    public String getUrl()
    {
    	return vUrl!=null? vUrl:super.getUrl();
    }
    
	@Override
	protected void deliverResponse(T arg0)
	{
		// There is no null check here, so mObserver must be set before a successful response is
		// delivered.
		mObserver.responseReceived(SUCCESS,mEvent,arg0);
	}

	@SuppressWarnings("deprecation")
    @Override
	public void deliverError(VolleyError error)
	{	
		if (this.mObserver!=null)
		{
			// When the server answered, its HTTP status, for example 404, becomes the result code
			// and the payload is null.
			if(error.networkResponse!=null)
			{
				mObserver.responseReceived(error.networkResponse.statusCode,mEvent,null);
			}
			else
			{
		        int Error=-1;
		        // NoConnectionError must be tested before NetworkError, its Volley superclass, or
		        // it would be reported as NETWORKERROR; any unmatched type stays at -1, the FAILED
		        // value.
		        if (error instanceof AuthFailureError)
		        {
		        	Error=AUTHFAILUREERROR;     		
		        }else if (error instanceof NoConnectionError) {
		        	Error=NOCONNECTIONERROR;
		        
		        }else if (error instanceof NetworkError) {
		        	Error=NETWORKERROR;
		        	
		        } else if (error instanceof ParseError) {
		        	Error=PARSEERROR;   
		        	
		        }else if (error instanceof ServerError) {
		        	Error=SERVERERROR;		        
		        }else if (error instanceof TimeoutError) {
		        Error=TIMEOUTERROR;		        	
		        }
		        mObserver.responseReceived(Error,mEvent,null);
			}
		}
	}
	
    public void setPriority(Priority aPriority)
    {
        mPriority = aPriority;
    }
    
	@Override
	public Priority getPriority()
	{
		return this.mPriority;
	}
   
    public void setResponseObserver(VolleyHttpResponseObserver aObserver)
    {
    	mObserver = aObserver;
    }   
    
	@Override
	protected abstract Response<T> parseNetworkResponse(NetworkResponse arg0);
}
