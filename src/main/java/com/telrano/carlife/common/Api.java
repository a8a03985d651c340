/*
 * Collects the service endpoint addresses as interface constants. Every constant except WEATHER is
 * built by prefixing HOST; WEATHER is a bare path segment.
 */
package com.telrano.carlife.common;

public interface Api {

	/** 域名 */
	String HOST = System.getProperty("carlife.host", "http://service.example/CarLifeServiceInterface/");

	/** 用户登陆 */
	String USER_LOGIN = HOST + "user/login.json";

	/** 上报用户操作 */
	String USER_ACTION = HOST + "userAction/getUserAction.json";

	/** 车场列表 */
	String PARK_LIST = HOST + "parkList/getParkList.json";

	/** 加油站 */
	String GAS_LIST = HOST + "gasStation/getGasStation.json";

	/** 维修保养 */
	String MAINTENANCE_LIST = HOST + "maintenanceNew/getMaintenanceNew.json";

	/** 天气预报 */
	String WEATHER_FORECAST = HOST + "weather/getForecastWeather.json";

	/** 天气 */
	String WEATHER = "weather/";
}
