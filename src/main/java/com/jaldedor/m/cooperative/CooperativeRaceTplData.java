/*
 * A race template holding its name, picture path and rule description as plain strings with
 * getters and setters. It carries no state beyond these three values.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;

/**
 * 赛事模板：名称、图片和规则说明
 */
public class CooperativeRaceTplData implements Serializable {
    private static final long serialVersionUID = 8153520736913146228L;

    private String name;        //	字符串	赛事名称
    /**
     * Only a path is stored here, with no host, so a caller must build the full address before
     * loading the picture.
     */
    private String racePhoto;   //	字符串	赛事图片路径（以"/"开头）
    private String descp;       //	字符串	赛事介绍、规则

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRacePhoto() {
        return racePhoto;
    }

    public void setRacePhoto(String racePhoto) {
        this.racePhoto = racePhoto;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }
}
