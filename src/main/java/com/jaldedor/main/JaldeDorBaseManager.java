/*
 * Declares a common base for managers that receive messages, connection-status changes and HTTP
 * responses, and can save their state.
 */
package com.jaldedor.main;

import com.jaldedor.messagesystem.JaldeDorMessageManager;
import com.jaldedor.network.VolleyHttpResponseObserver;

public abstract class JaldeDorBaseManager implements JaldeDorMessageManager.ReceiveMessage,JaldeDorMainActivity.ConnectionStatusChanged,VolleyHttpResponseObserver
{
	public abstract void Save();
}
