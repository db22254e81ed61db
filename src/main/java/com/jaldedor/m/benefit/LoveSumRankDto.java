/*
 * Plain data holder for one row of the overall love ranking, filled through its setters. Every
 * field is a boxed type or a String, so a value the server leaves out stays null rather than
 * becoming zero.
 */
package com.jaldedor.m.benefit;

/**
 * 爱心总排行的一行：一个捐款人在所有项目上的捐款次数和累计金额
 */
public class LoveSumRankDto {
    private String name;// 捐款人昵称
    private Long jaldeDorID;// 捐款人账号
    private Long times;// 捐款次数
    /**
     * The total is kept as text already formatted by the server, so the client shows it as is and
     * does no arithmetic on it.
     */
    private String sumStr;// 累计捐款（元）

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
}
