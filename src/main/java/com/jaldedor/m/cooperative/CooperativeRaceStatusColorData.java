/*
 * The two colour strings for the left and right side of a race card's top bar, chosen by race
 * status. They are kept as text, for example "#FF7141", and are not parsed here.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;

/**
 * 赛事卡片顶部按状态显示的颜色，如 "#FF7141"
 */
public class CooperativeRaceStatusColorData implements Serializable {
    private static final long serialVersionUID = -4380519846925313371L;

    private String leftColor;   //	字符串	左侧颜色
    private String rightColor;  //	字符串	右侧颜色

    public String getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(String leftColor) {
        this.leftColor = leftColor;
    }

    public String getRightColor() {
        return rightColor;
    }

    public void setRightColor(String rightColor) {
        this.rightColor = rightColor;
    }
}
