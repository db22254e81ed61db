/*
 * Per-day entry of the 30-day sleep curve. JaldeDorSleepManager fills a list of these from the
 * server's JSON when the curve response arrives and exposes it through getHDLineDataList.
 */
package com.jaldedor.m.apps.sleep;

import java.io.Serializable;

public class SleepDataForHDline implements Serializable {
    private static final long serialVersionUID = -930940531476933151L;
    private String exeDate;
    private int sleepTimes;
    private int isBestSleep;
    /**
     * Held as an int here, while SleepDayDetails.SleepDetails holds its duration as a double.
     */
    private int sleepDuration; // 睡眠时长

    public String getExeDate() {
        return exeDate;
    }

    public void setExeDate(String exeDate) {
        this.exeDate = exeDate;
    }

    public int getSleepTimes() {
        return sleepTimes;
    }

    public void setSleepTimes(int sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    public int getIsBestSleep() {
        return isBestSleep;
    }

    public void setIsBestSleep(int isBestSleep) {
        this.isBestSleep = isBestSleep;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }
}
