/*
 * Polls for message summaries on a background thread. One lazily created instance owns a worker
 * that reads the current ID through UserInfoManager and passes it to
 * MessageManager.requestGetMessageSummaryInfo with a null second argument. It then sleeps for
 * Retrieve_Interval. An exception from any round is printed and polling goes on.
 */
package com.jaldedor.m.message;

import android.content.Context;

import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.main.JaldeDorApplication;

public class JaldeDorMessageMonitor {

	public static final int Retrieve_Interval = 15 * 60 * 1000;//15 min
	
	public static enum MessageType {
			
	}
	
	private MonitorThread m_MonitorThread;
	
	private Context m_Context;
	
	private JaldeDorMessageMonitor(Context aContext) {
		m_Context = aContext;
		
		m_MonitorThread = new MonitorThread();
	}
	
	private static JaldeDorMessageMonitor m_JaldeDorMessageMonitor;
	
	/**
	 * The context from the first call is kept for the life of the instance, and the contexts
	 * passed in later calls are ignored.
	 */
	public static JaldeDorMessageMonitor getInstance(Context aContext) {
		if(m_JaldeDorMessageMonitor == null) {
			m_JaldeDorMessageMonitor = new JaldeDorMessageMonitor(aContext);
		}
		return m_JaldeDorMessageMonitor;
	}
	
	class MonitorThread extends Thread {
		
		public volatile boolean StopMessage = false;
		
		@Override
		public void run() {
			// The flag is read only here, so a stop takes effect after the current sleep, up to
			// 900,000 ms later. An interrupt is caught and does not end the loop.
			while(!StopMessage) {
				try {
					String currentJaldeDorID = UserInfoManager.getInstance(JaldeDorApplication.getContext()).readCurrentJaldeDorIDFromSp();
					MessageManager.getInstance(m_Context).requestGetMessageSummaryInfo(currentJaldeDorID, null);
				} catch (Exception e) {
				   e.printStackTrace();
				}
				try {
					sleep(Retrieve_Interval);
				} catch (InterruptedException e) {
				   e.printStackTrace();
				}
			}
		}
	}
	
	public void StartMonitorMessage() {
		// A thread that was stopped but is still asleep gets replaced, so for a while two threads
		// can exist. The old one exits when it wakes without polling again.
		if(m_MonitorThread.getState() != Thread.State.NEW) {
			if(m_MonitorThread.isAlive() && !m_MonitorThread.StopMessage) {
				return;
			}
			m_MonitorThread = new MonitorThread();
		}
		m_MonitorThread.StopMessage = false;
		m_MonitorThread.start();
	}
	
	public void StopMonitorMessage() {
		m_MonitorThread.StopMessage = true;
	}
	
	public boolean isMonitoring() {
		boolean ret = false;
		if(m_MonitorThread == null) {
			ret = false;
		} else {
			ret = m_MonitorThread.isAlive();
		}
		
		return ret;
	}
	
	
}
