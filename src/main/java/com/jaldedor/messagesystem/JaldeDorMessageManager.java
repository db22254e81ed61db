/*
 * Keeps one lazily created manager that, when first built, starts a looper thread and creates a
 * shared static list of ReceiveMessage observers. Observers register through the static
 * AddReceiveMessageObs, which silently drops them while that list is still null, so GetInstance
 * must run first; null observers are dropped too.
 */
package com.jaldedor.messagesystem;

import java.util.ArrayList;
import java.util.List;

public class JaldeDorMessageManager {
	private static JaldeDorMessageManager m_JaldeDorMessageManager = null;
	private JaldeDorMessageLooper m_JaldeDorMessageLooper = null;
	public static List<ReceiveMessage> m_Obs = null;

	private JaldeDorMessageManager() {
		m_JaldeDorMessageLooper = new JaldeDorMessageLooper();
		m_JaldeDorMessageLooper.start();

		m_Obs = new ArrayList<ReceiveMessage>();
	}

	public static JaldeDorMessageManager GetInstance() {
		if (m_JaldeDorMessageManager == null) {
			m_JaldeDorMessageManager = new JaldeDorMessageManager();
		}
		return m_JaldeDorMessageManager;
	}

	public static void AddReceiveMessageObs(ReceiveMessage aOb) {
		if (m_Obs != null && aOb != null) {
			m_Obs.add(aOb);
		}
	}

	public interface ReceiveMessage {
		abstract void ReceiveMessageFromSer(int aMsg);
	}
}
