/*
 * Serializable bean holding an aggregate score for one object within one module: how many times it
 * was scored and the running total, keyed by its own sum-score ID. It only stores values through
 * getter and setter pairs; no totals are computed or updated here.
 */
package com.jaldedor.common;

import java.io.Serializable;

/**
 * 分数总和类
 *
 */
public class SumScore implements Serializable{
    /**
     * The fixed serial version keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = -687452610567606072L;
    /**
     * 小鸟系统应用模块划分
     */
    private String moduleID;
    /**
     * 可评价对象ID
     */
    private String objectID;
    /**
     * 评分次数
     */
    private Long scoreTimes;
    /**
     * 总分
     */
    private Long sumScore;
    /**
     * 总分表ID
     */
    private String sumScoreID;

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public Long getScoreTimes() {
        return scoreTimes;
    }

    public void setScoreTimes(Long scoreTimes) {
        this.scoreTimes = scoreTimes;
    }

    /**
     * Both counts are boxed Longs left as null until set, so callers must check them before
     * unboxing.
     */
    public Long getSumScore() {
        return sumScore;
    }

    public void setSumScore(Long sumScore) {
        this.sumScore = sumScore;
    }

    public String getSumScoreID() {
        return sumScoreID;
    }

    public void setSumScoreID(String sumScoreID) {
        this.sumScoreID = sumScoreID;
    }
}
