/*
 * Receives a request's result code, its event id and the parsed payload, or null on error.
 */
package com.jaldedor.network;

public interface VolleyHttpResponseObserver
{
	public void responseReceived(int result,int aEvent,Object aPara);
}
