package com.jaldedor.m.plan;

import java.util.List;

/**
 * One page of a paged list from the server: {pageNum, totalPage, content:[…]}. pageNum starts at
 * 1; more pages follow while pageNum < totalPage. Callers read it with an anonymous subclass
 * (new PageWrapper<Plan>(){}.getClass()) so that JsonTool knows the element type.
 */
public class PageWrapper<T> {

	private int pageNum;
	private int totalPage;
	private List<T> content;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<T> getContent() {
		return content;
	}

	public void setContent(List<T> content) {
		this.content = content;
	}
}
