/*
 * Plain serializable bean. Its numbers are primitive doubles, so a field never set reads as 0.0
 * rather than null, and modifyDate stays text that the bean never parses.
 */
package com.jaldedor.m.apps.figure;

import java.io.Serializable;

/**
 * One saved set of body measurements, as the history curve returns it. modifyDate is the
 * server's "yyyy-MM-dd HH:mm:ss" text; lengths are in centimetres, weight in kilograms.
 */
public class AppFigureDataRecord implements Serializable
{
    /**
     * A fixed version id keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 4920388245714360017L;
    private String userBaseInfoID;//记录编号
    private String userID;//用户编号
    /**
     * This fixed-width, zero-padded text sorts as a string in time order, so records can be
     * ordered without parsing.
     */
    private String modifyDate;//记录时间
    private double weight;//体重
    private double height;//身高
    private double waistline;//腰围
    private double bustline;//胸围
    private double hips;//臀围
    
    public String getUserBaseInfoID()
    {
        return userBaseInfoID;
    }
    
    public void setUserBaseInfoID(String userBaseInfoID)
    {
        this.userBaseInfoID = userBaseInfoID;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public String getModifyDate()
    {
        return modifyDate;
    }
    
    public void setModifyDate(String modifyDate)
    {
        this.modifyDate = modifyDate;
    }
    
    public double getWeight()
    {
        return weight;
    }
    
    public void setWeight(double weight)
    {
        this.weight = weight;
    }
    
    /**
     * A return of 0.0 can mean the value never came, because a double field cannot be null.
     */
    public double getHeight()
    {
        return height;
    }
    
    public void setHeight(double height)
    {
        this.height = height;
    }
    
    public double getWaistline()
    {
        return waistline;
    }
    
    public void setWaistline(double waistline)
    {
        this.waistline = waistline;
    }
    
    public double getBustline()
    {
        return bustline;
    }
    
    public void setBustline(double bustline)
    {
        this.bustline = bustline;
    }
    
    /**
     * The same rule applies here: 0.0 when no hips value was set.
     */
    public double getHips()
    {
        return hips;
    }
    
    public void setHips(double hips)
    {
        this.hips = hips;
    }
}
