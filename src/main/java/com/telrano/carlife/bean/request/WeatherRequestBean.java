/*
 * Carries the latitude and longitude of a weather request, each set separately.
 */
package com.telrano.carlife.bean.request;

public class WeatherRequestBean {
	private double lat;// 纬度
	private double lon;// 经度

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
