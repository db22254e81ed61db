/*
 * Describes one donation record: who gave, to which activity, how much and when, plus a signature.
 * Each value comes through plain accessors. The numeric and date fields each have a separate
 * string twin, and nothing in this class keeps a pair in step: setting sum or exeTime leaves
 * sumStr and exeTimeStr as they were.
 */
package com.jaldedor.m.benefit;

import java.util.Date;

public class DonateDetail {
    private String donateDetailID;
    private Date exeTime;
    private String signature;
    /**
     * A boxed Integer, so null means the amount was never set; sumStr is the separately supplied
     * text form.
     */
    private Integer sum;
    private String userID;
    private String publicBenefitActivityID;
    /**
     * A Long here, while CooperativeGroupUserData keeps its jaldeDorID as an int.
     */
    private Long jaldeDorID;
    private String sumStr;
    /**
     * Independent of exeTime; callers that change the date must also set this text if they display
     * it.
     */
    private String exeTimeStr;

    public String getExeTimeStr() {
        return exeTimeStr;
    }

    public void setExeTimeStr(String exeTimeStr) {
        this.exeTimeStr = exeTimeStr;
    }

    public String getDonateDetailID() {
        return donateDetailID;
    }

    public void setDonateDetailID(String donateDetailID) {
        this.donateDetailID = donateDetailID;
    }

    public Date getExeTime() {
        return exeTime;
    }

    public void setExeTime(Date exeTime) {
        this.exeTime = exeTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPublicBenefitActivityID() {
        return publicBenefitActivityID;
    }

    public void setPublicBenefitActivityID(String publicBenefitActivityID) {
        this.publicBenefitActivityID = publicBenefitActivityID;
    }

    public Long getJaldeDorID() {
        return jaldeDorID;
    }

    public void setJaldeDorID(Long jaldeDorID) {
        this.jaldeDorID = jaldeDorID;
    }

    public String getSumStr() {
        return sumStr;
    }

    public void setSumStr(String sumStr) {
        this.sumStr = sumStr;
    }
}
