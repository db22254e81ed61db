/*
 * Per-project donation summary for one donor, with plain getters and setters. Unlike
 * LoveSumRankDto, it carries the project name and the list of single donations instead of the
 * donor's nickname. All fields are boxed or references, so absent values stay null.
 */
package com.jaldedor.m.benefit;

import java.util.List;

/**
 * 一个用户在一个项目上的捐款汇总：项目爱心排行的一行，也是"我的捐款"中的一个项目
 */
public class UserDonate {
    private Long jaldeDorID;// 捐款人账号
    private Long times;// 捐款次数
    private String sumStr;// 累计捐款（元）
    private String activityName;// 项目名称
    /**
     * Stays null when the server sends no details, so check it before iterating.
     */
    private List<DonateDetail> donateDetails;// 该项目的捐款明细

    public Long getJaldeDorID() {
        return jaldeDorID;
    }

    public void setJaldeDorID(Long jaldeDorID) {
        this.jaldeDorID = jaldeDorID;
    }

    public Long getTimes() {
        return times;
    }

    public void setTimes(Long times) {
        this.times = times;
    }

    public String getSumStr() {
        return sumStr;
    }

    public void setSumStr(String sumStr) {
        this.sumStr = sumStr;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<DonateDetail> getDonateDetails() {
        return donateDetails;
    }

    public void setDonateDetails(List<DonateDetail> donateDetails) {
        this.donateDetails = donateDetails;
    }
}
