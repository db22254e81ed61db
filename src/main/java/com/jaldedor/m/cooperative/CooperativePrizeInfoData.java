/*
 * A contest reward for the current user: a detail object that carries the time to claim the prize,
 * plus a text describing the prize. Writing it out as Serializable works only if
 * CooperativePrizeTimeData is serializable too.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;

/**
 * 我的竞赛奖励：领奖时间和奖品说明
 */
public class CooperativePrizeInfoData implements Serializable {
    private static final long serialVersionUID = 2248871903365207716L;

    private CooperativePrizeTimeData prizeDetail;   //	对象	奖励明细（领奖时间）
    private String prizeString;                     //	字符串	奖品说明

    public CooperativePrizeTimeData getPrizeDetail() {
        return prizeDetail;
    }

    public void setPrizeDetail(CooperativePrizeTimeData prizeDetail) {
        this.prizeDetail = prizeDetail;
    }

    public String getPrizeString() {
        return prizeString;
    }

    public void setPrizeString(String prizeString) {
        this.prizeString = prizeString;
    }
}
