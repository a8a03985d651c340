/*
 * Carries lon, lat, r, page and pageSize for a gas station list request. GasManager passes an
 * instance unchanged to HttpUtils.post, and the fields match ParkRequestBean one for one.
 */
package com.telrano.carlife.bean.request;

public class GasRequestBean {
	private double lon;// 经度
	private double lat;// 纬度
	private int r;// 搜索半径
	private int page;// 分页码
	private int pageSize;// 分页条数

	/**
	 * Leaves every field at zero until the setters are called.
	 */
	public GasRequestBean() {

	}

	/**
	 * Takes lon before lat, and both are doubles, so swapped arguments compile without complaint.
	 * No value is range-checked.
	 */
	public GasRequestBean(double lon, double lat, int r, int page, int pageSize) {
		super();
		this.lon = lon;
		this.lat = lat;
		this.r = r;
		this.page = page;
		this.pageSize = pageSize;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getR() {
		return r;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setR(int r) {
		this.r = r;
	}
	
	

	@Override
	public String toString() {
		return "GasRequestBean [lon=" + lon + ", lat=" + lat + ", r=" + r
				+ ", page=" + page + ", pageSize=" + pageSize + "]";
	}
}
