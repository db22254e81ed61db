/*
 * Describes one member's entry in a race group: the period and group IDs, award and target flags,
 * sex, daily target and unit, the member's user data and a result text. Each value comes through
 * plain accessors with no checks. Serializable, with the nested user object serializable too.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;

public class CooperativeGroupInfoData implements Serializable{
    private static final long serialVersionUID = 6317244056838479160L;

    private String cooperationRaceExpectID;//	字符串	竞赛期号ID
    private String groupID;            //	小组ID
    /**
     * isAward, reachTarget and sex are primitive ints, so they read as 0 when never set.
     */
    private int isAward;            //	数值	是否中奖(0默认 1中奖)
    private int reachTarget;        //	数值	是否达标
    private int sex;                //	数值	性别
    /**
     * Kept as text, together with a separate unit string, so no numeric comparison against a
     * target is done here.
     */
    private String targetVal;        //	字符	每日竞赛目标值
    private String unit;            //	字符	竞赛单位(步、趟)
    /**
     * Serialized along with this object; CooperativeGroupUserData also implements Serializable.
     */
    private CooperativeGroupUserData user;                //	对象	用户信息
    /**
     * Free-form text; nothing in this class relates it to reachTarget or isAward.
     */
    private String result;          //结果

    public String getCooperationRaceExpectID() {
        return cooperationRaceExpectID;
    }

    public void setCooperationRaceExpectID(String cooperationRaceExpectID) {
        this.cooperationRaceExpectID = cooperationRaceExpectID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getIsAward() {
        return isAward;
    }

    public void setIsAward(int isAward) {
        this.isAward = isAward;
    }

    public int getReachTarget() {
        return reachTarget;
    }

    public void setReachTarget(int reachTarget) {
        this.reachTarget = reachTarget;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTargetVal() {
        return targetVal;
    }

    public void setTargetVal(String targetVal) {
        this.targetVal = targetVal;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public CooperativeGroupUserData getUser() {
        return user;
    }

    public void setUser(CooperativeGroupUserData user) {
        this.user = user;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
