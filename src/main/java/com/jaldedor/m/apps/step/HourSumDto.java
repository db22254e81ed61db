/*
 * Serializable bean with one int field per hour, h1..h24, each with its own getter and setter.
 * There is no indexed access, so a caller maps an hour to its getter by hand, and a day's total is
 * the sum of all 24 getters. For example, the hour from 14:00 to 15:00 has h = 14, so its value
 * sits in h15 and is read with getH15.
 */
package com.jaldedor.m.apps.step;

import java.io.Serializable;

/**
 * Per-hour sums of one day (steps, or millilitres of water): hour h of the day (0..23) is held
 * in H(h+1). An hour the server left out counts as 0.
 */
public class HourSumDto implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable across compatible field changes.
	 */
	private static final long serialVersionUID = -408351979522347113L;
	/**
	 * Numbering starts at 1, so h1 is the hour starting at midnight, not the hour starting at
	 * 1:00.
	 */
	private int h1;	//0:00-1:00
	private int h2;	//1:00-2:00
	private int h3;	//2:00-3:00
	private int h4;	//3:00-4:00
	private int h5;	//4:00-5:00
	private int h6;	//5:00-6:00
	private int h7;	//6:00-7:00
	private int h8;	//7:00-8:00
	private int h9;	//8:00-9:00
	private int h10;	//9:00-10:00
	private int h11;	//10:00-11:00
	private int h12;	//11:00-12:00
	private int h13;	//12:00-13:00
	private int h14;	//13:00-14:00
	private int h15;	//14:00-15:00
	private int h16;	//15:00-16:00
	private int h17;	//16:00-17:00
	private int h18;	//17:00-18:00
	private int h19;	//18:00-19:00
	private int h20;	//19:00-20:00
	private int h21;	//20:00-21:00
	private int h22;	//21:00-22:00
	private int h23;	//22:00-23:00
	/**
	 * h24 is the last hour and ends at midnight; there is no h0.
	 */
	private int h24;	//23:00-24:00

	/**
	 * Getter for hour 0, the first hour of the day.
	 */
	public int getH1() {
		return h1;
	}
	public void setH1(int h1) {
		this.h1 = h1;
	}
	public int getH2() {
		return h2;
	}
	public void setH2(int h2) {
		this.h2 = h2;
	}
	public int getH3() {
		return h3;
	}
	public void setH3(int h3) {
		this.h3 = h3;
	}
	public int getH4() {
		return h4;
	}
	public void setH4(int h4) {
		this.h4 = h4;
	}
	public int getH5() {
		return h5;
	}
	public void setH5(int h5) {
		this.h5 = h5;
	}
	public int getH6() {
		return h6;
	}
	public void setH6(int h6) {
		this.h6 = h6;
	}
	public int getH7() {
		return h7;
	}
	public void setH7(int h7) {
		this.h7 = h7;
	}
	public int getH8() {
		return h8;
	}
	public void setH8(int h8) {
		this.h8 = h8;
	}
	public int getH9() {
		return h9;
	}
	public void setH9(int h9) {
		this.h9 = h9;
	}
	public int getH10() {
		return h10;
	}
	public void setH10(int h10) {
		this.h10 = h10;
	}
	public int getH11() {
		return h11;
	}
	public void setH11(int h11) {
		this.h11 = h11;
	}
	public int getH12() {
		return h12;
	}
	public void setH12(int h12) {
		this.h12 = h12;
	}
	/**
	 * h13 is the hour after noon: 12:00 to 13:00 has h = 12, so it is stored in h13.
	 */
	public int getH13() {
		return h13;
	}
	public void setH13(int h13) {
		this.h13 = h13;
	}
	public int getH14() {
		return h14;
	}
	public void setH14(int h14) {
		this.h14 = h14;
	}
	public int getH15() {
		return h15;
	}
	public void setH15(int h15) {
		this.h15 = h15;
	}
	public int getH16() {
		return h16;
	}
	public void setH16(int h16) {
		this.h16 = h16;
	}
	public int getH17() {
		return h17;
	}
	public void setH17(int h17) {
		this.h17 = h17;
	}
	public int getH18() {
		return h18;
	}
	public void setH18(int h18) {
		this.h18 = h18;
	}
	public int getH19() {
		return h19;
	}
	public void setH19(int h19) {
		this.h19 = h19;
	}
	public int getH20() {
		return h20;
	}
	public void setH20(int h20) {
		this.h20 = h20;
	}
	public int getH21() {
		return h21;
	}
	public void setH21(int h21) {
		this.h21 = h21;
	}
	public int getH22() {
		return h22;
	}
	public void setH22(int h22) {
		this.h22 = h22;
	}
	public int getH23() {
		return h23;
	}
	public void setH23(int h23) {
		this.h23 = h23;
	}
	/**
	 * Last getter of the day, for 23:00 to 24:00.
	 */
	public int getH24() {
		return h24;
	}
	public void setH24(int h24) {
		this.h24 = h24;
	}
}
