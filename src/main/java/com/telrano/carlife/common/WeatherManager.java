/*
 * Holds static lookup tables for weather condition codes and wind levels, fills a shared header
 * view from the forecast cached in Commons.ForecastWeather, and sends forecast requests. The
 * static block builds the tables once, and they are public mutable HashMaps, so any caller can
 * change them for every other caller. initHeadView only reads the cached forecast and never
 * fetches one, so a forecast must be stored before the header can show anything. initHeadView
 * touches views, so it must run on the UI thread.
 */
package com.telrano.carlife.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.bean.ForecastWeather;
import com.telrano.carlife.bean.request.WeatherRequestBean;
import com.telrano.carlife.utils.DatetimeUtil;
import com.telrano.carlife.utils.DebugLog;
import com.telrano.carlife.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class WeatherManager {

	/**
	 * Keys are two-digit strings from "00" to "31", plus "53" and "99". A code without its leading
	 * zero, such as "7", finds nothing.
	 */
	public static Map<String, String> weatherTextMap;
	/**
	 * Uses exactly the same 34 keys as weatherTextMap, so any code with text also has an icon.
	 */
	public static Map<String, Integer> weatherIconMap;
	/**
	 * Keyed by the single digits "0" to "9".
	 */
	public static Map<String, String> windStrengthMap;

	static {
		
		windStrengthMap = new HashMap<String, String>();
		windStrengthMap.put("0", "微风");
		windStrengthMap.put("1", "3-4级 ");
		windStrengthMap.put("2", "4-5级");
		windStrengthMap.put("3", "5-6级");
		windStrengthMap.put("4", "6-7级");
		windStrengthMap.put("5", "7-8级");
		windStrengthMap.put("6", "8-9级");
		windStrengthMap.put("7", "9-10级");
		windStrengthMap.put("8", "10-11级");
		windStrengthMap.put("9", "11-12级");
		
		/** 初始化天气实况文本 */
		weatherTextMap = new HashMap<String, String>();
		weatherTextMap.put("00", "晴");
		weatherTextMap.put("01", "多云");
		weatherTextMap.put("02", "阴");
		weatherTextMap.put("03", "阵雨");
		weatherTextMap.put("04", "雷阵雨");
		weatherTextMap.put("05", "雷阵雨伴有冰雹");
		weatherTextMap.put("06", "雨夹雪");
		weatherTextMap.put("07", "小雨");
		weatherTextMap.put("08", "中雨");
		weatherTextMap.put("09", "大雨");
		weatherTextMap.put("10", "暴雨");
		weatherTextMap.put("11", "大暴雨");
		weatherTextMap.put("12", "特大暴雨");
		weatherTextMap.put("13", "阵雪");
		weatherTextMap.put("14", "小雪");
		weatherTextMap.put("15", "中雪");
		weatherTextMap.put("16", "大雪");
		weatherTextMap.put("17", "暴雪");
		weatherTextMap.put("18", "雾");
		weatherTextMap.put("19", "冻雨");
		weatherTextMap.put("20", "沙尘暴");
		weatherTextMap.put("21", "小到中雨");
		weatherTextMap.put("22", "中到大雨");
		weatherTextMap.put("23", "大到暴雨");
		weatherTextMap.put("24", "暴雨到大暴雨");
		weatherTextMap.put("25", "大暴雨到特大暴雨");
		weatherTextMap.put("26", "小到中雪");
		weatherTextMap.put("27", "中到大雪");
		weatherTextMap.put("28", "大到暴雪");
		weatherTextMap.put("29", "浮尘");
		weatherTextMap.put("30", "扬沙");
		weatherTextMap.put("31", "强沙尘暴");
		weatherTextMap.put("53", "霾");
		weatherTextMap.put("99", "无");

		/** 初始化天气实况图标 */
		weatherIconMap = new HashMap<String, Integer>();
		weatherIconMap.put("00", R.drawable.ic_weather_00);
		weatherIconMap.put("01", R.drawable.ic_weather_01);
		weatherIconMap.put("02", R.drawable.ic_weather_02);
		weatherIconMap.put("03", R.drawable.ic_weather_03);
		weatherIconMap.put("04", R.drawable.ic_weather_04);
		weatherIconMap.put("05", R.drawable.ic_weather_05);
		weatherIconMap.put("06", R.drawable.ic_weather_06);
		weatherIconMap.put("07", R.drawable.ic_weather_07);
		weatherIconMap.put("08", R.drawable.ic_weather_08);
		weatherIconMap.put("09", R.drawable.ic_weather_09);
		weatherIconMap.put("10", R.drawable.ic_weather_10);
		weatherIconMap.put("11", R.drawable.ic_weather_11);
		weatherIconMap.put("12", R.drawable.ic_weather_12);
		weatherIconMap.put("13", R.drawable.ic_weather_13);
		weatherIconMap.put("14", R.drawable.ic_weather_14);
		weatherIconMap.put("15", R.drawable.ic_weather_15);
		weatherIconMap.put("16", R.drawable.ic_weather_16);
		weatherIconMap.put("17", R.drawable.ic_weather_17);
		weatherIconMap.put("18", R.drawable.ic_weather_18);
		weatherIconMap.put("19", R.drawable.ic_weather_19);
		weatherIconMap.put("20", R.drawable.ic_weather_20);
		weatherIconMap.put("21", R.drawable.ic_weather_21);
		weatherIconMap.put("22", R.drawable.ic_weather_22);
		weatherIconMap.put("23", R.drawable.ic_weather_23);
		weatherIconMap.put("24", R.drawable.ic_weather_24);
		weatherIconMap.put("25", R.drawable.ic_weather_25);
		weatherIconMap.put("26", R.drawable.ic_weather_26);
		weatherIconMap.put("27", R.drawable.ic_weather_27);
		weatherIconMap.put("28", R.drawable.ic_weather_28);
		weatherIconMap.put("29", R.drawable.ic_weather_29);
		weatherIconMap.put("30", R.drawable.ic_weather_30);
		weatherIconMap.put("31", R.drawable.ic_weather_31);
		weatherIconMap.put("53", R.drawable.ic_weather_53);
		weatherIconMap.put("99", R.drawable.ic_weather_99);
	}

	/**
	 * Accepts a support-library Fragment or an Activity and silently ignores anything else. A
	 * Fragment's view must already exist, because getView() is dereferenced directly. The layout
	 * must contain a header view holding weather_icon, aqi_icon, temp, time and aqi.
	 */
	public static void initHeadView(Object obj) {
		View headView = null;
		if (obj instanceof Fragment) {
			DebugLog.d("obj instanceof View");
			headView = ((Fragment) obj).getView().findViewById(R.id.header);
		} else if (obj instanceof Activity) {
			DebugLog.d("obj instanceof Activity");
			headView = ((Activity) obj).findViewById(R.id.header);
		} else {
			return;
		}
		ImageView weather_icon = (ImageView) headView
				.findViewById(R.id.weather_icon);
		ImageView aqi_icon = (ImageView) headView.findViewById(R.id.aqi_icon);
		TextView temp_tv = (TextView) headView.findViewById(R.id.temp);
		TextView time_tv = (TextView) headView.findViewById(R.id.time);
		TextView aqi_tv = (TextView) headView.findViewById(R.id.aqi);

		// Checked only after the views are found, so a missing forecast leaves the header exactly
		// as it was.
		ForecastWeather forecastWeather = Commons.ForecastWeather;
		if (forecastWeather == null) {
			return;
		}
		// An unknown code gives null, and the icon is left unchanged.
		String weather = weatherTextMap.get(forecastWeather.getIcon());
		if (!TextUtils.isEmpty(weather)) {
			// The order of the tests matters. Code "06" maps to "雨夹雪", which contains both 雪 and
			// 雨, and it gets the snow icon only because snow is tested before rain. Text with none
			// of the three characters, such as codes "18" and "53", gets the fog icon.
			if (weather.contains("晴")) {
				weather_icon.setImageResource(R.drawable.header_weather_sunny);
			} else if (weather.contains("雪")) {
				weather_icon.setImageResource(R.drawable.header_weahter_snow);
			} else if (weather.contains("雨")) {
				weather_icon.setImageResource(R.drawable.header_weather_rain);
			} else {
				weather_icon.setImageResource(R.drawable.header_weather_fog);

			}
		}
		// Catches only NullPointerException, thrown when the forecast list or its first entry is
		// null; the temperature text then stays as it was.
		try {
			temp_tv.setText(forecastWeather.getForcasts().get(0)
					.getDayToNightTemp());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		String quality = forecastWeather.getQuality();
		// A null or empty quality leaves the icon untouched. Any other text that is not one of the
		// four exact values gets header_aqi_1, the same icon as 优.
		if (!TextUtils.isEmpty(quality)) {
			if ("优".equals(quality)) {
				aqi_icon.setImageResource(R.drawable.header_aqi_1);
			} else if ("良".equals(quality)) {
				aqi_icon.setImageResource(R.drawable.header_aqi_2);
			} else if ("污染".equals(quality)) {
				aqi_icon.setImageResource(R.drawable.header_aqi_3);
			} else if ("重度污染".equals(quality)) {
				aqi_icon.setImageResource(R.drawable.header_aqi_4);
			} else {
				aqi_icon.setImageResource(R.drawable.header_aqi_1);
			}
		}
		aqi_tv.setText(forecastWeather.getAqi());
		// Set on each call that gets past the null forecast check.
		time_tv.setText(DatetimeUtil.getCurrentTime());
	}

	/** 获取天气预报 */
	public static void getForecastWeather(Context context,
			WeatherRequestBean params, AsyncHttpResponseHandler responseHandler) {
		// Hands Api.WEATHER_FORECAST and the request bean to HttpUtils.post. The reply goes to the
		// caller's handler, and this method does not store it in Commons.ForecastWeather.
		HttpUtils.post(context, Api.WEATHER_FORECAST, params, responseHandler);
	}

}
