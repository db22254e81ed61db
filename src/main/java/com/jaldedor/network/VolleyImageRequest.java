package com.jaldedor.network;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/**
 * Image request that reports to a VolleyHttpResponseObserver like the string requests. The body
 * is decoded exactly as Volley's ImageRequest does it: scaled down to aMaxWidth x aMaxHeight
 * (0 = no limit) keeping the aspect ratio, in aDecodeConfig.
 */
public class VolleyImageRequest extends VolleyBaseRequest<Bitmap>
{
	private final Decoder mDecoder;

	public VolleyImageRequest(int method, String url, int event)
	{
		this(method, url, event, null, 0, 0, Bitmap.Config.ARGB_8888);
	}

	public VolleyImageRequest(int method, String url, int event, VolleyHttpResponseObserver aObserver,
			int aMaxWidth, int aMaxHeight, Bitmap.Config aDecodeConfig)
	{
		super(method, url, event, aObserver);
		mDecoder = new Decoder(url, aMaxWidth, aMaxHeight, aDecodeConfig);
	}

	@Override
	protected Response<Bitmap> parseNetworkResponse(NetworkResponse aResponse)
	{
		return mDecoder.decode(aResponse);
	}

	/**
	 * Volley's ImageRequest, used only for its decoding; it is never queued.
	 */
	private static class Decoder extends ImageRequest
	{
		Decoder(String aUrl, int aMaxWidth, int aMaxHeight, Bitmap.Config aDecodeConfig)
		{
			super(aUrl, null, aMaxWidth, aMaxHeight, aDecodeConfig, null);
		}

		Response<Bitmap> decode(NetworkResponse aResponse)
		{
			return parseNetworkResponse(aResponse);
		}
	}
}
