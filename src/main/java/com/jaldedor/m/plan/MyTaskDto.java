/*
 * Data for the plan-target page: the task targets the user is running, and the recommended hot
 * plans. Each list stays null when the server leaves it out.
 */
package com.jaldedor.m.plan;

import java.util.List;

/**
 * 计划目标页的数据: 用户正在执行的任务目标，以及推荐的热门计划
 */
public class MyTaskDto {
	private List<TargetTaskDto> targetTaskDtos;
	private List<Plan> hotPlan;

	public List<TargetTaskDto> getTargetTaskDtos() {
		return targetTaskDtos;
	}

	public void setTargetTaskDtos(List<TargetTaskDto> targetTaskDtos) {
		this.targetTaskDtos = targetTaskDtos;
	}

	public List<Plan> getHotPlan() {
		return hotPlan;
	}

	public void setHotPlan(List<Plan> hotPlan) {
		this.hotPlan = hotPlan;
	}
}
