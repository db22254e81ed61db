/*
 * Serializable holder for one assessment paper's detail: name, description, score, counts, tag,
 * fit text, icon, paper size, version id and a picture field. Every value, including the score and
 * the counts, is kept as a String with plain getters and setters, so callers parse numbers
 * themselves. Every field is null until it is set, and nothing here validates input. The nested
 * DescPic pairs a picture address with an order number and is Comparable by that number, so a list
 * of them can be sorted into display order with Collections.sort.
 */
package com.jaldedor.m.assessment.home;

import java.io.Serializable;

public class ExmationDetail implements Serializable
{
	/**
	 * Fixing the id keeps earlier serialized instances readable while the fields stay compatible.
	 * Changing it makes those serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -3068809871038406035L;

	/**
	 * 简述
	 */
	private String description;
	/**
	 * 测评名称
	 */
	private String examinationPaperName;
	/**
	 * 予估用时
	 */
	private String spendTime;
	/**
	 * 分数
	 */
	private String score;
	/**
	 * 评论数
	 */
	private String commentCount;
	/**
	 * 使用人数
	 */
	private String useCount;
	/**
	 * 简述标签
	 */
	private String tag;
	/**
	 * 适用范围简述
	 */
	private String fitStr;
	/**
	 * 左侧图标
	 */
	private String icon;
	/**
	 * 问卷大小
	 */
	private String paperSize;

	private String examPaperVersionInfoID;

	/**
	 * A single string, separate from the nested DescPic type; nothing in this class converts
	 * between the two.
	 */
	private String descPic;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getExaminationPaperName()
	{
		return examinationPaperName;
	}

	public void setExaminationPaperName(String examinationPaperName)
	{
		this.examinationPaperName = examinationPaperName;
	}

	public String getSpendTime()
	{
		return spendTime;
	}

	public void setSpendTime(String spendTime)
	{
		this.spendTime = spendTime;
	}

	public String getScore()
	{
		return score;
	}

	public void setScore(String score)
	{
		this.score = score;
	}

	public String getCommentCount()
	{
		return commentCount;
	}

	public void setCommentCount(String commentCount)
	{
		this.commentCount = commentCount;
	}

	public String getUseCount()
	{
		return useCount;
	}

	public void setUseCount(String useCount)
	{
		this.useCount = useCount;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public String getFitStr()
	{
		return fitStr;
	}

	public void setFitStr(String fitStr)
	{
		this.fitStr = fitStr;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getPaperSize()
	{
		return paperSize;
	}

	public void setPaperSize(String paperSize)
	{
		this.paperSize = paperSize;
	}

	public String getDescPic()
	{
		return descPic;
	}

	public void setDescPic(String descPic)
	{
		this.descPic = descPic;
	}

	/**
	 * Sorts pictures by ascending order value, so orders 3, 1, 2 come out as 1, 2, 3. Equal orders
	 * compare as 0, so a stable sort such as Collections.sort keeps them in their input order.
	 */
	public static class DescPic implements Serializable,
			Comparable<DescPic>
	{
		private static final long serialVersionUID = 8649300710028702652L;
		private String picAddr;
		private int order;

		public String getPicAddr()
		{
			return picAddr;
		}

		public void setPicAddr(String picAddr)
		{
			this.picAddr = picAddr;
		}

		public int getOrder()
		{
			return order;
		}

		public void setOrder(int order)
		{
			this.order = order;
		}

		@Override
		public int compareTo(DescPic another)
		{
			// A null argument counts as equal (0) instead of raising an exception.
			if (another == null)
				return 0;
			// Direct comparisons are used instead of subtraction, so extreme values, such as
			// Integer.MIN_VALUE against a positive order, cannot overflow into the wrong sign.
			return this.order > another.getOrder() ? 1
					: (this.order == another.getOrder() ? 0 : -1);
		}
	}

	public String getExamPaperVersionInfoID()
	{
		return examPaperVersionInfoID;
	}

	public void setExamPaperVersionInfoID(String examPaperVersionInfoID)
	{
		this.examPaperVersionInfoID = examPaperVersionInfoID;
	}
}
