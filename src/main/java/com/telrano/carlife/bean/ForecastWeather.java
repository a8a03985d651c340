/*
 * Holds current weather (icon, temperature, wind, air-quality index and label) plus a list of
 * forecast entries, and builds itself from a JSON string in parseJson. The list is created in the
 * constructor and parseJson appends to it in place through getForcasts.
 */
package com.telrano.carlife.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastWeather {
	private String icon;//天气图标
	private String temp;//当前温度
	private String wind;//风力
	private String aqi;//空气质量指数
	private String quality;//空气质量
	private List<Forecast> forecasts;//预报数据
	
	public ForecastWeather() {
		// Starting with an empty list lets parseJson and callers add entries without a null check.
		forecasts = new ArrayList<Forecast>();
	}
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
	public String getWind() {
		return wind;
	}
	public void setWind(String wind) {
		this.wind = wind;
	}
	public String getAqi() {
		return aqi;
	}
	public void setAqi(String aqi) {
		this.aqi = aqi;
	}
	public String getQuality() {
		return quality;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
	public List<Forecast> getForcasts() {
		return forecasts;
	}
	public void setForcasts(List<Forecast> forcasts) {
		this.forecasts = forcasts;
	}
	
	/**
	 * Reads five top-level strings, then maps the fa, fb, fc and fd keys of each forecast array
	 * object to day icon, night icon, day temperature and night temperature. A missing key or
	 * malformed input throws JSONException, which is only printed, so the caller gets an object
	 * filled up to the failing point; e.g. if the third forecast entry lacks fc, the five fields
	 * and two entries are returned.
	 */
	public static ForecastWeather parseJson(String json) {
		ForecastWeather forecastWeather = new ForecastWeather();
		try {
			JSONObject jsonObj = new JSONObject(json);
			
			forecastWeather.setAqi(jsonObj.getString("aqi"));
			forecastWeather.setIcon(jsonObj.getString("icon"));
			forecastWeather.setQuality(jsonObj.getString("quality"));
			forecastWeather.setTemp(jsonObj.getString("temp"));
			forecastWeather.setWind(jsonObj.getString("wind"));
			
			JSONArray forecastArray = jsonObj.getJSONArray("forecast");
			List<Forecast> forecasts = forecastWeather.getForcasts();
			
			for(int i = 0; i < forecastArray.length(); i++) {
				Forecast forecastTemp = new Forecast();
				JSONObject forecastObj = forecastArray.getJSONObject(i);
				forecastTemp.setDayIcon(forecastObj.getString("fa"));
				forecastTemp.setNightIcon(forecastObj.getString("fb"));
				forecastTemp.setDayTemp(forecastObj.getString("fc"));
				forecastTemp.setNightTemp(forecastObj.getString("fd"));
				forecasts.add(forecastTemp);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return forecastWeather;
	}
	@Override
	public String toString() {
		return "ForecastWeather [icon=" + icon + ", temp=" + temp + ", wind="
				+ wind + ", aqi=" + aqi + ", quality=" + quality
				+ ", forecasts=" + forecasts + "]";
	}
	
	
	
}
