package com.jaldedor.m.apps.figure;

import java.io.Serializable;

/**
 * The body measurements the user submits (saveUserBaseInfo's userBaseInfo field). A failed save
 * is kept in the local cache file as a list of these.
 */
public class AppFigureDataUserBaseInfo implements Serializable
{
    private static final long serialVersionUID = -1772830614466593219L;
    private String userID;//用户编号
    private Double weight;//体重（公斤）
    private Double height;//身高（厘米）
    private Double waistline;//腰围（厘米）
    private Double bustline;//胸围（厘米）
    private Double hips;//臀围（厘米）
    
    public String getUserID()
    {
        return userID;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public Double getWeight()
    {
        return weight;
    }
    
    public void setWeight(Double weight)
    {
        this.weight = weight;
    }
    
    public Double getHeight()
    {
        return height;
    }
    
    public void setHeight(Double height)
    {
        this.height = height;
    }
    
    public Double getWaistline()
    {
        return waistline;
    }
    
    public void setWaistline(Double waistline)
    {
        this.waistline = waistline;
    }
    
    public Double getBustline()
    {
        return bustline;
    }
    
    public void setBustline(Double bustline)
    {
        this.bustline = bustline;
    }
    
    public Double getHips()
    {
        return hips;
    }
    
    public void setHips(Double hips)
    {
        this.hips = hips;
    }
}
