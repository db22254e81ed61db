/*
 * Mutable settings holder for a sleep drawing: a thickness, a text size and four colors (sleep,
 * waking, font, background). Every field is 0 until its setter is called.
 */
package com.jaldedor.widget;

public class SleepParticularConfig
{
	private float thickness;
	
	/**
	 * Colors are plain ints; nothing here checks or converts them.
	 */
	private int sleepcolor;
	private int wakingcolor;
	private int fontcolor;
	private int backgroundcolor;
	
	private float textsize;
	
	public float getThickness() 
	{
		return thickness;
	}
	
	public void setThickness(float thickness) 
	{
		this.thickness = thickness;
	}
	
	public int getSleepcolor() 
	{
		return sleepcolor;
	}
	
	public void setSleepcolor(int sleepcolor) 
	{
		this.sleepcolor = sleepcolor;
	}
	
	public int getWakingcolor() 
	{
		return wakingcolor;
	}
	
	public void setWakingcolor(int wakingcolor) 
	{
		this.wakingcolor = wakingcolor;
	}
	
	public int getFontcolor() 
	{
		return fontcolor;
	}
	
	public void setFontcolor(int fontcolor) 
	{
		this.fontcolor = fontcolor;
	}
	
	public int getBackgroundcolor()
	{
		return backgroundcolor;
	}
	
	public void setBackgroundcolor(int backgroundcolor)
	{
		this.backgroundcolor = backgroundcolor;
	}
	
	public float getTextsize() 
	{
		return textsize;
	}
	
	public void setTextsize(float textsize) 
	{
		this.textsize = textsize;
	}
}
