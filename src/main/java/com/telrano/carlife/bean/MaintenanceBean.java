/*
 * Describes a car service shop read from a JSON answer. parse takes the object's "data" array,
 * lets Gson bind each element to the private fields by name, and returns the shops in order.
 * getLogoResId picks a drawable from the brand text.
 */
package com.telrano.carlife.bean;

import com.telrano.carlife.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A car service shop. Field names match the JSON keys, because Gson binds them by name.
 */
public class MaintenanceBean {
	private String id;
	private String name;// 店名
	private String telphone;// 电话
	private String address;// 地址
	private String brand;// 品牌
	private String distance;// 距离(米)
	private double lat;// 纬度
	private double lon;// 经度

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getDistance() {
		return distance;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	// 按品牌返回logo
	public int getLogoResId() {
		if ("一汽大众".equals(brand)) {
			return R.drawable.maintenance_logo_yiqidazhong;
		} else if ("上海大众".equals(brand)) {
			return R.drawable.maintenance_logo_shanghaidazhong;
		}
		// Any other brand, including null, gets this logo.
		return R.drawable.maintenance_logo_dazhongjinkou;
	}

	/** 解析维修保养的json数据, never null */
	public static List<MaintenanceBean> parse(String jsonString) {
		// Created before parsing, so a failure in either parser still returns an empty list, not
		// null.
		List<MaintenanceBean> maintenances = new ArrayList<MaintenanceBean>();
		try {
			// Throws JSONException when the text is not a JSON object or has no "data" array,
			// which leaves the list empty.
			String valueArray = new JSONObject(jsonString).getJSONArray("data").toString();
			List<MaintenanceBean> temp = new Gson().fromJson(valueArray,
					new TypeToken<List<MaintenanceBean>>() {
					}.getType());
			maintenances.addAll(temp);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return maintenances;
	}
}
