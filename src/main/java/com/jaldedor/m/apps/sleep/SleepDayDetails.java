/*
 * Sleep data for one date: the date, a best-sleep flag and a list of individual sleep sessions.
 * JaldeDorSleepManager parses it from the save-record and day-details responses and hands it to
 * the Handler as the Message object. The manager also builds a SleepDetails itself when uploading
 * one session.
 */
package com.jaldedor.m.apps.sleep;

import java.io.Serializable;
import java.util.List;

public class SleepDayDetails implements Serializable {

    /**
     * 指定日期的睡眠详情
     */
    private static final long serialVersionUID = -6781453604898921176L;
    private String exeDate; // 执行日期
    private int isBestSleep; // 是否是好睡眠
    private List<SleepDetails> sleepDetails; // 睡眠详情

    public String getExeDate() {
        return exeDate;
    }

    public void setExeDate(String exeDate) {
        this.exeDate = exeDate;
    }

    public int getIsBestSleep() {
        return isBestSleep;
    }

    public void setIsBestSleep(int isBestSleep) {
        this.isBestSleep = isBestSleep;
    }

    public List<SleepDetails> getSleepDetails() {
        return sleepDetails;
    }

    public void setSleepDetails(List<SleepDetails> sleepDetails) {
        this.sleepDetails = sleepDetails;
    }

    /**
     * One sleep session. When SendRequestForSaveRecord sends one, start and end are formatted by
     * TimeUtil.getTimeFormSystem, and sleepDuration is a whole number of hours stored as a double.
     */
    public static class SleepDetails implements Serializable {
        private static final long serialVersionUID = 291194354259601350L;
        private double sleepDuration;
        private String startTime;
        private String endTime;
        private String applicationID; // 应用ID

        public double getSleepDuration() {
            return sleepDuration;
        }

        public void setSleepDuration(double sleepDuration) {
            this.sleepDuration = sleepDuration;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public void setApplicationID(String applicationID) {
            this.applicationID = applicationID;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
