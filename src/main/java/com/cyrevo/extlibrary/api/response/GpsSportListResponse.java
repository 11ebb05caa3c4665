/*
 * Holds one page of GPS sport records plus the current page and total page count. The values sit
 * in private fields behind plain getters and setters, not in public fields like the sibling
 * responses.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.GpsSportModel;

import java.util.List;

public class GpsSportListResponse extends Response {
	private List<GpsSportModel> data;

	private int page;
	private int totalPage;

	public List<GpsSportModel> getData() {
		return data;
	}

	public int getPage() {
		return page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setData(List<GpsSportModel> data) {
		this.data = data;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
