/*
 * Holds a group's description text and its member list for serialization. Both fields start null;
 * the setter keeps the caller's list itself rather than a copy.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;
import java.util.List;

public class CooperativeGroupData implements Serializable{
    private static final long serialVersionUID = -2329431490860585519L;

    private String  explain;            //	字符串	描述
    /**
     * Elements must also be serializable for the whole group to serialize;
     * CooperativeGroupInfoData implements Serializable.
     */
    private List<CooperativeGroupInfoData> members;        //	对象数组	成员列表,参照成员列表对象

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<CooperativeGroupInfoData> getMembers() {
        return members;
    }

    public void setMembers(List<CooperativeGroupInfoData> members) {
        this.members = members;
    }
}
