/*
 * Serializable holder for a single award time, kept as plain text and not as a parsed date.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;

public class CooperativePrizeTimeData implements Serializable {

    private static final long serialVersionUID = 5987044034881365021L;

    private String awardTime;

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

}
