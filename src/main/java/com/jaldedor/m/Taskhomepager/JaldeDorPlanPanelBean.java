/*
 * Serializable data holder for a plan panel. It holds an integer finish rate, the plan instance
 * id, and nested plan data carrying a plan id and name. No setter validates its input, and
 * finishRate defaults to 0.
 */
package com.jaldedor.m.Taskhomepager;

import java.io.Serializable;

public class JaldeDorPlanPanelBean implements Serializable {

	private static final long serialVersionUID = 6167786036133896090L;
	private int finishRate;
	private String planInstanceID;
	private PlanHomeData plan;
	
	public int getFinishRate() {
		return finishRate;
	}
	public void setFinishRate(int finishRate) {
		this.finishRate = finishRate;
	}
	public String getPlanInstanceID() {
		return planInstanceID;
	}
	public void setPlanInstanceID(String planInstanceID) {
		this.planInstanceID = planInstanceID;
	}
	public PlanHomeData getPlan() {
		return plan;
	}
	public void setPlan(PlanHomeData plan) {
		this.plan = plan;
	}
	/**
	 * A separate serializable type, so the outer bean can be serialized along with it.
	 */
	public static class PlanHomeData implements Serializable {
		private static final long serialVersionUID = -8134094672337247579L;
		private String planID;
		private String planName;

		public String getPlanID() {
			return planID;
		}

		public void setPlanID(String planID) {
			this.planID = planID;
		}

		public String getPlanName() {
			return planName;
		}

		public void setPlanName(String planName) {
			this.planName = planName;
		}
	}

}
