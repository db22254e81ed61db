/*
 * Keeps one Volley RequestQueue, built from the Context of the first getInstance call, and offers
 * helpers that build string or image requests, configure them and add them to that queue. The
 * short getString and postString overloads add a session cookie from the static SessionID, which
 * VolleyStringRequest fills from Set-Cookie response headers; only postString falls back to the ID
 * saved in shared preferences. uploadFile instead sends a multipart POST through a new
 * AsyncHttpClient and reports through AsyncHttpObserver. Requests queued with a tag can later be
 * cancelled by cancelRequest.
 */
package com.jaldedor.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norterio.utils.CommSharePreference;
import com.norterio.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class VolleyHttpManager
{
	private static VolleyHttpManager manager;
	/**
	 * Cookie value sent with requests, written by VolleyStringRequest when a response sets a
	 * cookie and read by getString and postString.
	 */
	public static String             SessionID = null;

	private RequestQueue             requestQueue;
	private Context                  mContext;
	
	/**
	 * Later calls return the first manager and ignore their Context argument.
	 */
	public static VolleyHttpManager getInstance(Context aContext)
	{
	    if (manager == null)
	    {
	        manager = new VolleyHttpManager(aContext);
	    }
	    return manager;
	}

	
	private VolleyHttpManager(Context aContext)
	{
	    mContext = aContext;
	    requestQueue = Volley.newRequestQueue(aContext);
	}


    public void executeRequest(Request<?> aRequest) 
    {
        requestQueue.add(aRequest);
    }
    
    public RequestQueue getRequestQueue() 
    {
        return requestQueue;
    }
    
	/**
	 * 生成字符串请求
	 * @param aMethod Method::GET,Method::POST
	 * @param aUrl
	 * @param aEvent
	 * @return
	 */
	public VolleyStringRequest makeStringRequest(int aMethod, String aUrl, int aEvent)
	{
		// The request starts without an observer; callers must set one before queuing, because
		// deliverResponse calls it without a null check.
		VolleyStringRequest result = new VolleyStringRequest(mContext,aMethod, aUrl, aEvent);		
		return result;
	}
	
	/**
	 * 生成图片请求
	 * @param aMethod
	 * @param aUrl
	 * @param aMaxWidth
     * @param aMaxHeight
     * @param aDecodeConfig
	 * @param aEvent
	 * @return
	 */
	public VolleyImageRequest makeImageRequest(int aMethod, String aUrl, int aMaxWidth, int aMaxHeight, Bitmap.Config aDecodeConfig, int aEvent)
	{
		VolleyImageRequest result = new VolleyImageRequest(aMethod,aUrl,aEvent,null,aMaxWidth,aMaxHeight,aDecodeConfig);
		return result;
	}
	
	public VolleyImageRequest makeImageRequest(int aMethod, String aUrl, int aEvent)
	{
		VolleyImageRequest result = new VolleyImageRequest(aMethod,aUrl,aEvent);
		return result;
	}
	
	/**
	 * GET请求
	 * @param aUrl
	 * @param aUrlParams
	 * @param aEvent
	 * @param aObserver
	 * @param cancelTag
	 */
	public void getString(String aUrl,Map<String, String> aUrlParams,int aEvent,VolleyHttpResponseObserver aObserver, String cancelTag)
	{
		// Every short GET sends an empty-valued Range header and, only when SessionID is set, the
		// session cookie; unlike postString there is no shared-preference fallback.
		Map<String, String> aHeader = new HashMap<String, String>();
        aHeader.put("Range", "bytes=");

        if(SessionID!=null)
        {
        	aHeader.put("Cookie", SessionID);
        }
        // Defaults: normal priority and Volley's response cache enabled.
        getString(aUrl, aUrlParams, aEvent, aObserver,
				aHeader, Request.Priority.NORMAL,
				true,cancelTag);
	}
    
    public void getString(String aUrl,Map<String, String> aUrlParams,int aEvent,VolleyHttpResponseObserver aObserver,Map<String, String> aHeaders,Request.Priority aPriority,boolean aCache, String cancelTag)
    {
		
    	// All settings are applied before add, since the queue may start dispatching the request
    	// as soon as it is added.
    	VolleyStringRequest req=makeStringRequest(Request.Method.GET,aUrl,aEvent);
		req.setUrlParams(aUrlParams);
	    req.setHeaders(aHeaders);
		req.setResponseObserver(aObserver);		
		req.setPriority(aPriority);
	    req.setShouldCache(aCache);
	    req.setTag(cancelTag);
		requestQueue.add(req);
    }
    
    /**
     * POST请求
     * @param aUrl
     * @param aBodyParams
     * @param aEvent
     * @param aObserver
     * @param cancelTag
     */
	public void postString(String aUrl, Map<String, String> aBodyParams,int aEvent,VolleyHttpResponseObserver aObserver,Object cancelTag)
	{
		Map<String, String> aHeader = new HashMap<String, String>();
        aHeader.put("Range", "bytes=");

        if(SessionID!=null)
        {
        	aHeader.put("Cookie", SessionID);
        }else{
        	// With no session in memory, the ID last stored by VolleyStringRequest in shared
        	// preferences is used, if any.
        	String sharePrefSessionID = CommSharePreference.getInstance(mContext).getCurrSessionID();
        	if(sharePrefSessionID!=null){
        		aHeader.put("Cookie", sharePrefSessionID);
        	}
        }
        // The session cookie is not written to the log, only whether one is set
        LogUtil.d("AppService", "SessionID: "+(SessionID==null?"null":"set"));
        LogUtil.d("AppService", "aHeader: "+(aHeader==null?false:aHeader.keySet().toString()));
        // aBodyParams must not be null here, since toString is called on it before the request is
        // built.
        LogUtil.d("AppService", aBodyParams.toString());
        // The short POST passes no query parameters and disables caching.
        postString(aUrl, null, aEvent, aObserver,
        		aHeader, aBodyParams, Request.Priority.NORMAL,	false,cancelTag);
	}
	
	public void postString(String aUrl,Map<String, String> aUrlParams, int aEvent,VolleyHttpResponseObserver aObserver,Map<String, String> aHeaders, Map<String, String> aBodyParams,Request.Priority aPriority,boolean aCache,Object cancelTag)
	{
		VolleyStringRequest req=makeStringRequest(Request.Method.POST,aUrl,aEvent);
		req.setUrlParams(aUrlParams);
		req.setHeaders(aHeaders);
		req.setBodyParams(aBodyParams);
		req.setResponseObserver(aObserver);			
		req.setPriority(aPriority);
		req.setShouldCache(aCache);
		req.setTag(cancelTag);
		requestQueue.add(req);
	}
	
	/**
	 * 图片GET请求 
	 * @param aUrl
	 * @param aUrlParams
	 * @param aEvent
	 * @param aObserver
	 */
	public void getImage(String aUrl,Map<String, String> aUrlParams,int aEvent,VolleyHttpResponseObserver aObserver)
	{
		// Defaults: no headers, normal priority, caching on, width and height 0 and ARGB_8888
		// decoding.
		getImage(aUrl, aUrlParams, aEvent, aObserver,
				null, Request.Priority.NORMAL,
				true,
				0, 0, Bitmap.Config.ARGB_8888);
		
	}
	
	public void getImage(String aUrl,Map<String, String> aUrlParams,int aEvent,VolleyHttpResponseObserver aObserver,Map<String, String> aHeaders,Request.Priority aPriority,boolean aCache,int aMaxWidth, int aMaxHeight, Bitmap.Config aDecodeConfig)
	{
		// Image requests get no tag, so cancelRequest, which skips untagged requests, never
		// matches them.
		VolleyImageRequest req=makeImageRequest(Request.Method.GET,aUrl,aMaxWidth,aMaxHeight,aDecodeConfig,aEvent);
		req.setResponseObserver(aObserver);
		req.setUrlParams(aUrlParams);
		req.setHeaders(aHeaders);
		req.setPriority(aPriority);
		req.setShouldCache(aCache);	
		requestQueue.add(req);
		
	}
	
	/**
	 * 图片POST请求
	 * @param aUrl
	 * @param aEvent
	 * @param aObserver
	 * @param aBodyParams
	 */
	public void postImage(String aUrl,int aEvent,VolleyHttpResponseObserver aObserver,Map<String, String> aBodyParams)
	{
		// Defaults: no query parameters or headers, normal priority, caching off, width and height
		// 0 and ARGB_8888 decoding.
		postImage(aUrl, aEvent, aObserver,
				null, null, aBodyParams, 
				Request.Priority.NORMAL,
				false,
				0, 0, Bitmap.Config.ARGB_8888);
		
	}
	
	public void postImage(String aUrl,int aEvent,VolleyHttpResponseObserver aObserver,Map<String, String> aUrlParams,Map<String, String> aHeaders,Map<String, String> aBodyParams,Request.Priority aPriority,boolean aCache,int aMaxWidth, int aMaxHeight, Bitmap.Config aDecodeConfig)
	{
		VolleyImageRequest req=makeImageRequest(Request.Method.POST,aUrl,aMaxWidth,aMaxHeight,aDecodeConfig,aEvent);
		req.setResponseObserver(aObserver);
		req.setUrlParams(aUrlParams);
		req.setHeaders(aHeaders);
		req.setBodyParams(aBodyParams);
		req.setPriority(aPriority);
		req.setShouldCache(aCache);
		requestQueue.add(req);		
	}

	public RequestHandle uploadFile(String aUrl, final AsyncHttpObserver aObserver,String aFilePath,String aContentType,Map<String, String> aUrlParams,Map<String, String> aHeaders)
	{ 

		// Each upload uses a fresh AsyncHttpClient, so the headers copied in below apply only to
		// this request, and no session cookie is added automatically.
		AsyncHttpClient client=new AsyncHttpClient();
		
		if (aHeaders != null)
		{
			for (Map.Entry<String, String> e:aHeaders.entrySet())
			{
				client.addHeader(e.getKey(),e.getValue());
			}
		}
		// The file becomes a multipart part named after the file itself, e.g. path dir/photo.jpg
		// gives field name photo.jpg, sent alongside the URL parameters.
		RequestParams RPara=new RequestParams(aUrlParams);
		File file=new File(aFilePath);

		try
		{
			RPara.put(file.getName(),file,aContentType);
		}
		catch (FileNotFoundException e)
		{			
			e.printStackTrace();
			// A missing file returns null instead of a handle, so callers must check for null
			// before using the result.
			return null;
		}
		return client.post(aUrl,RPara, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody)
			{		
				if (aObserver!=null)
				{
					// Success always reports 0 rather than the HTTP status.
					aObserver.responseReceived(0,responseBody);
				}		
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{					
				if (aObserver!=null)
				{
					// Failure passes the status code and any response body to the observer.
					aObserver.responseReceived(statusCode,responseBody);
				}				
			}
			
		});

	}
	
    public void stopAll()
    {
    	// Cancels only requests whose tag is this manager object; requests tagged with a caller's
    	// cancelTag are not matched.
    	requestQueue.cancelAll(this);
    }

    public void cancelRequest(final Object tag)
    {
    	requestQueue.cancelAll(new RequestQueue.RequestFilter()
    	{
			
			@Override
			public boolean apply(Request<?> request)
			{
				// Matches by equals on the tag, so cancelRequest("home") cancels every queued
				// request tagged "home"; a null tag, or an untagged request, never matches.
				return tag != null && request != null && request.getTag() != null ? request.getTag().equals(tag) : false;
			}
		});
    }
    
}
