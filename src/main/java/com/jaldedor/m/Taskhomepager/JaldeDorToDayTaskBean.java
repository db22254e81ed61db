/*
 * Serializable bean for one of today's tasks. It holds the current sum, its target (sumObj) and
 * its unit as strings, alongside the task instance. All fields start null.
 */
package com.jaldedor.m.Taskhomepager;

import com.jaldedor.m.plan.TaskInstance;

import java.io.Serializable;

public class JaldeDorToDayTaskBean implements Serializable {

	private static final long serialVersionUID = 4609754192611108937L;
	
	/**
	 * Sums are kept as strings, so any arithmetic on them requires parsing first.
	 */
	private String sum;
	private String sumObj;
	private String unit;
	
	private TaskInstance taskInstance;

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getSumObj() {
		return sumObj;
	}

	public void setSumObj(String sumObj) {
		this.sumObj = sumObj;
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public void setTaskInstance(TaskInstance taskInstance) {
		this.taskInstance = taskInstance;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
