/*
 * A thread that loops until StopLoop, called from any thread, clears the volatile flag.
 */
package com.jaldedor.messagesystem;

/**
 * 消息循环系统
 */
public class JaldeDorMessageLooper extends Thread {
	private volatile boolean m_Loop = true;

	public void run() {
		/* 事件循环 */
		while (m_Loop) {

		}

	}

	public void StopLoop() {
		m_Loop = false;
	}
}
