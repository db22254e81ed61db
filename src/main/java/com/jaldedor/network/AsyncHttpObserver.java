/*
 * Callback for uploadFile results: a status code, 0 on success, plus the raw response bytes.
 */
package com.jaldedor.network;

public interface AsyncHttpObserver {
	public void responseReceived(int resultCode, byte[] response);
}
