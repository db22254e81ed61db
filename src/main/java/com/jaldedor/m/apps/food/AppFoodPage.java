package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged server list. The items stay untyped here: callers serialise getContent()
 * again and parse it as a list of the bean they expect.
 */
public class AppFoodPage implements Serializable {

	private static final long serialVersionUID = -3390576917180453306L;
	//当前页
	private int pageNum;
	//每页记录数
	private int pageSize;
	//总页数
	private int totalPage;
	//总记录数
	private int totalSize;
	//本页数据
	private List<Object> content;

	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public List<Object> getContent() {
		return content;
	}
	public void setContent(List<Object> content) {
		this.content = content;
	}
}
