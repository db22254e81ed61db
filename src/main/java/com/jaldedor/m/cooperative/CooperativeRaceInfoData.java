/*
 * Serializable record of one race period, as read by the history and match adapters. It holds an
 * int status code, a sign-up flag and an award flag, which are meant to be compared with the
 * constants below. It also holds group and people counts, a timestamp for each stage, a template,
 * a period name and an optional explanation. Every accessor is a plain get or set with no checks,
 * so any int or null can be stored. The history list builds its title from the template name and
 * expectName, and reads gameStartTime, explain, sumGroup, peopleNum and reachTargetGroupNum.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;
import java.util.Date;

/**
 * 赛事信息
 */
public class CooperativeRaceInfoData implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the field layout does; changing the
     * value makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 6061213186994508098L;

    /**
     * Stage codes run from 0 to 6 in stage order; nothing checks that status holds one of them.
     */
    public static final int STATUS_HERALD = 0;// 预告
    public static final int STATUS_SIGN_UP = 1;// 报名
    public static final int STATUS_GROUPING = 2;// 分组
    public static final int STATUS_GROUP_COMPLETION = 3;// 凑组（组数完成）
    public static final int STATUS_MATCH = 4;// 比赛
    public static final int STATUS_PUBLICITY = 5;// 公示
    public static final int STATUS_OF_LINE = 6;// 下线

    /**
     * Values for isSign.
     */
    public static final int SIGN_NO = 0;// 用户没有报名
    public static final int SIGN_OK = 1;// 用户报名

    /**
     * Matches isAward's own comment, where 1 means awarded; there is no constant for 0.
     */
    public static final int AWARD_OK = 1;

    /**
     * Because ints default to 0, a newly built object reads as STATUS_HERALD, SIGN_NO and not
     * awarded.
     */
    private int status;// 班期状态
    private int isSign;// 用户是否报名
    private int sumGroup;// 组数完成有效组数
    private String cooperationRaceExpectID;// 班期ID
    /**
     * Each Date setter stores the reference it is given and the getter returns that same object,
     * so changing it changes this record.
     */
    private Date gameStartTime;// 比赛开始时间
    private Date sysTime;// 系统时间 状态是预告之前
    private Date publicityStartTime;// 公示开始时间 状态是下线( 状态3,4,5)
    private Date offlineTime;// 下线时间 状态下线
    private Date groupStartTime;// 分组开始时间 状态是分组
    private Date signStartTime;// 报名开始时间 状态是报名
    private Date onlineStartTime;// 预告开始时间 状态是预告或者报名
    private int peopleGroup;// 调用人所参与的组（即为第几组）
    private int signNum;// 已报名数量
    private int peopleNum;// 组数人数
    private int reachTargetGroupNum;// 组数完成
    /**
     * May be null; nothing in this class fills it in.
     */
    private CooperativeRaceStatusColorData statusColor;// 根据状态返回不同的颜色标识
    private int isAward;// 是否奖励（0=未奖励；1=已奖励）

    /**
     * The history list adds it to the title as "第<expectName>期".
     */
    private String expectName;//期卷
    /**
     * May be null; the history list checks both it and its name before building a title.
     */
    private CooperativeRaceTplData cooperationRaceTpl;
    /**
     * When null, the history list hides its result view.
     */
    private String explain; //描述信息（如果上机了，优胜了，则有描述信息）

    public String getExpectName() {
        return expectName;
    }

    public void setExpectName(String expectName) {
        this.expectName = expectName;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getPeopleGroup() {
        return peopleGroup;
    }

    public void setPeopleGroup(int peopleGroup) {
        this.peopleGroup = peopleGroup;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public CooperativeRaceStatusColorData getStatusColor() {
        return this.statusColor;
    }

    public void setStatusColor(CooperativeRaceStatusColorData statusColor) {
        this.statusColor = statusColor;
    }

    public Date getGameStartTime() {
        return gameStartTime;
    }

    public void setGameStartTime(Date gameStartTime) {
        this.gameStartTime = gameStartTime;
    }

    public Date getGroupStartTime() {
        return this.groupStartTime;
    }

    public void setGroupStartTime(Date groupStartTime) {
        this.groupStartTime = groupStartTime;
    }

    public Date getOfflineTime() {
        return this.offlineTime;
    }

    public void setOfflineTime(Date offlineTime) {
        this.offlineTime = offlineTime;
    }

    public Date getOnlineStartTime() {
        return this.onlineStartTime;
    }

    public void setOnlineStartTime(Date onlineStartTime) {
        this.onlineStartTime = onlineStartTime;
    }

    public Date getPublicityStartTime() {
        return this.publicityStartTime;
    }

    public void setPublicityStartTime(Date publicityStartTime) {
        this.publicityStartTime = publicityStartTime;
    }

    public Date getSignStartTime() {
        return this.signStartTime;
    }

    public void setSignStartTime(Date signStartTime) {
        this.signStartTime = signStartTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSumGroup() {
        return sumGroup;
    }

    public void setSumGroup(int sumGroup) {
        this.sumGroup = sumGroup;
    }

    public String getCooperationRaceExpectID() {
        return cooperationRaceExpectID;
    }

    public void setCooperationRaceExpectID(String cooperationRaceExpectID) {
        this.cooperationRaceExpectID = cooperationRaceExpectID;
    }

    public Date getSysTime() {
        return sysTime;
    }

    public void setSysTime(Date sysTime) {
        this.sysTime = sysTime;
    }

    public int getIsAward() {
        return isAward;
    }

    public void setIsAward(int isAward) {
        this.isAward = isAward;
    }

    public CooperativeRaceTplData getCooperationRaceTpl() {
        return cooperationRaceTpl;
    }

    public void setCooperationRaceTpl(CooperativeRaceTplData cooperationRaceTpl) {
        this.cooperationRaceTpl = cooperationRaceTpl;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getReachTargetGroupNum() {
        return reachTargetGroupNum;
    }

    public void setReachTargetGroupNum(int reachTargetGroupNum) {
        this.reachTargetGroupNum = reachTargetGroupNum;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
