package com.jaldedor.messagesystem;

/**
 * 提示管理器
 */
public class JaldeDorReminder {
}
