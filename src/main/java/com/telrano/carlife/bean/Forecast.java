/*
 * Holds one forecast day as four strings filled through setters, and joins the day and night
 * temperatures into one range label.
 */
package com.telrano.carlife.bean;

/**
 * One forecast day: icons and temperatures by day and by night.
 */
public class Forecast {
	private String dayIcon;
	private String nightIcon;
	private String dayTemp;
	private String nightTemp;

	public String getDayIcon() {
		return dayIcon;
	}

	public void setDayIcon(String dayIcon) {
		this.dayIcon = dayIcon;
	}

	public String getNightIcon() {
		return nightIcon;
	}

	public void setNightIcon(String nightIcon) {
		this.nightIcon = nightIcon;
	}

	public String getDayTemp() {
		return dayTemp;
	}

	public void setDayTemp(String dayTemp) {
		this.dayTemp = dayTemp;
	}

	public String getNightTemp() {
		return nightTemp;
	}

	public void setNightTemp(String nightTemp) {
		this.nightTemp = nightTemp;
	}

	/** 如 "25~15°" */
	public String getDayToNightTemp() {
		// No number parsing happens: dayTemp "29" and nightTemp "18" give "29~18°", and an unset
		// field shows as "null".
		return dayTemp + "~" + nightTemp + "°";
	}

	@Override
	public String toString() {
		return "Forecast [dayIcon=" + dayIcon + ", nightIcon=" + nightIcon + ", dayTemp=" + dayTemp
				+ ", nightTemp=" + nightTemp + "]";
	}
}
