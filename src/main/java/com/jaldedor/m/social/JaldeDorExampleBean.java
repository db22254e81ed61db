/*
 * Holds one page of User records with its page number, page size, total pages and total records,
 * and copies each figure into a class-wide static field. Each setter writes both the instance
 * field and its static twin, so the statics keep whatever value any instance set last. ReSet puts
 * only the static page number and size back to 1 and 20.
 */
package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.io.Serializable;
import java.util.List;

public class JaldeDorExampleBean implements Serializable{
	private static final long serialVersionUID = 3974911215428932750L;
	
	/**
	 * 当前分页（第几页,默认1）
	 */
	public static final int OriginalPageNum=1;
	public static int mpageNum = OriginalPageNum;
	/**
	 * A new instance starts at 1 and does not read mpageNum, so a page number set on another
	 * instance does not carry over.
	 */
	public int pageNum = OriginalPageNum;

	/**
	 * 每页记录数,默认20条
	 */
	public static final int OriginalPageSize=20;
	public static int mpageSize = OriginalPageSize;
	public int pageSize = OriginalPageSize;
	
	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
		mpageNum=pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		mpageSize=pageSize;
	}

	/**
	 * 总页数
	 */
	public int totalPage;
	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		mtotalPage=totalPage;
	}

	/**
	 * 总记录数
	 */
	public int totalSize;
	
	
	public static int mtotalPage;
	public static int mtotalSize;
	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
		mtotalSize=totalSize;
	}

	/**
	 * 数据
	 */
	private List<User> content;

	/**
	 * 记录数据
	 */
	public List<User> getContent() {
		return content;
	}

	public void setContent(List<User> content) {
		this.content = content;
	}
	/**
	 * 初始化数据
	 */
	public static void ReSet(){
		// mtotalPage, mtotalSize and all instance fields are left as they are.
		mpageNum 	= OriginalPageNum;
		mpageSize	= OriginalPageSize;
	}

}
