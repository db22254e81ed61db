package com.jaldedor.m.plan;

import java.io.Serializable;

/**
 * 任务与应用的关联，只作为 Task.taskApp 的类型出现；任务用到的应用列表在 Task.applicationSet 中
 */
public class TaskApp implements Serializable {
	private static final long serialVersionUID = -6310547294561081327L;
}
