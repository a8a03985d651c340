/*
 * Stores user action records as one delimited string in private SharedPreferences and uploads them
 * to a server at most about once a day. Each writeCommentData call appends one record holding
 * device info, a timestamp, latitude, longitude, city and an event code. Fields are separated by
 * KEY and records by LINE. report compares the stored upload time with now, and once a whole day
 * has passed, send posts the whole string from a background thread. writeCommentData and the
 * success branch of send both lock UserHabit.class, so an append and the removal of sent records
 * cannot interleave.
 */
package com.telrano.carlife.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telrano.carlife.common.Api;
import com.telrano.carlife.common.Commons;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class UserHabit {
	public static final String PREFERENCE_NAME = "userhabit";
	public static final String PREFERENCE_DATA = "data";
	public static final String PREFERENCE_TIME = "time";
	/**
	 * One day in milliseconds is 86,400,000, which fits in int before it is widened to long.
	 */
	public static final long DAY = 1000 * 60 * 60 * 24;
	public static final String LINE = "#`";
	public static final String KEY = "@`";



	//日志代码
	public static final String START = "10000";
	public static final String GAS = "20000";
	public static final String GAS_MAP = "20001";
	public static final String GAS_MAP_GOTHERE = "20007";
	public static final String GAS_MAP_DETAIL = "20006";
	public static final String GAS_MAP_MARK = "20005";
	public static final String GAS_LIST = "20002";
	public static final String GAS_LIST_GOTHERE = "20003";
	public static final String GAS_LIST_DETAIL= "20004";
	public static final String GAS_SEARCH = "20008";
	public static final String GAS_DEATIL_GOTHERE = "21000";
	public static final String GAS_DEATIL_BACK = "21001";
//维修日志
	public static final String MAINTENANCE = "40000";
	public static final String MAINTENANCE_MAP = "40001";
	public static final String MAINTENANCE_MAP_GOTHERE = "40007";
	public static final String MAINTENANCE_MAP_DETAIL = "40006";
	public static final String MAINTENANCE_MAP_MARK = "40005";
	public static final String MAINTENANCE_LIST = "40002";
	public static final String MAINTENANCE_LIST_GOTHERE = "40003";
	public static final String MAINTENANCE_LIST_DETAIL= "40004";
	public static final String MAINTENANCE_DEATIL_GOTHERE = "41000";
	public static final String MAINTENANCE_DEATIL_BACK = "41001";
//停车日志
	public static final String PARK = "30000";
	public static final String PARK_MAP = "30001";
	public static final String PARK_MAP_GOTHERE = "30007";
	public static final String PARK_MAP_DETAIL = "30006";
	public static final String PARK_MAP_MARK = "30005";
	public static final String PARK_LIST = "30002";
	public static final String PARK_LIST_GOTHERE = "30003";
	public static final String PARK_LIST_DETAIL= "30004";
	public static final String PARK_SEARCH = "30008";
	public static final String PARK_DEATIL_GOTHERE = "31000";
	public static final String PARK_DEATIL_BACK = "31001";

	public static final String ABOUT= "50000";

	/**
	 * With no device info and no location, code 20000 written at time t gives
	 * @`@`@`t@`@`@`@`20000. The missing parts become empty fields.
	 */
	public static synchronized void writeCommentData(Context mContext, String str) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String data = mySharedPreferences.getString(PREFERENCE_DATA, "");
		String strTmp="";
		if(Commons.DeviceInfo!=null){
			strTmp = Commons.DeviceInfo+KEY+System.currentTimeMillis();
		}else{
			strTmp = KEY+KEY+KEY+System.currentTimeMillis();
		}
		if (Commons.niLocation != null) {
			strTmp += (KEY+Commons.niLocation.getLatitude()+KEY+Commons.niLocation.getLongitude()+KEY+Commons.GetCity());
		}else{
			strTmp +=KEY+KEY+KEY;
		}
		strTmp +=(KEY+str);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// The first record is stored alone, and later ones follow a LINE separator, so records A
		// then B give A#`B. commit writes synchronously before returning.
		editor.putString(PREFERENCE_DATA, data.equals("") ? strTmp : data + LINE + strTmp);
		editor.commit();
	}

	public static void clearData(Context mContext) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// An empty string reads the same as a value that was never written, because readData
		// defaults to empty.
		editor.putString(PREFERENCE_DATA, "");
		editor.commit();
	}


	public static String readData(Context mContext) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return mySharedPreferences.getString(PREFERENCE_DATA, "");
	}

	public static void wirteTime(Context mContext) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong(PREFERENCE_TIME, System.currentTimeMillis());
		editor.commit();
	}

	public static Long getTime(Context mContext) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// A value of 0 means no upload time has been stored yet.
		return mySharedPreferences.getLong(PREFERENCE_TIME, 0);
	}

	public static Long formatDay(Long start, Long end) {
		// This counts whole days and discards the remainder, so 23 hours gives 0 and 25 hours
		// gives 1.
		return (end - start) / DAY;
	}

	/**
	 *上报入口
	 */

	public static void report(Context mContext) {
		// The first call starts the clock, so nothing is sent until a full day later.
		if(getTime(mContext)==0){
			wirteTime(mContext);
		}
		Log.i("test","----------"+formatDay(getTime(mContext), System.currentTimeMillis()));
		// The stored time changes only after a 200 response, so once a day has passed every report
		// call starts a send.
		if (formatDay(getTime(mContext), System.currentTimeMillis()) > 0){
			send(mContext);

		}

	}



	/**
	 * 在后台线程上报采集的数据
	 */

	public static void send(final Context mContext) {
		// Each call starts its own thread and returns at once, and the outcome is only logged.
		new Thread() {
			public void run(){
				super.run();
				try {
					HttpPost httpRequest = new HttpPost(Api.USER_ACTION);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// This snapshot is what the success branch later cuts from the front of the
					// stored data.
					String sent = readData(mContext);
					Log.i("test","readData(context)="+sent);
					// All records go as a single form field, data, URL-encoded as UTF-8.
					params.add(new BasicNameValuePair("data", sent));
					httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					int responseCode=httpResponse.getStatusLine().getStatusCode();

					// Only a 200 response clears the records it sent and restarts the day count;
					// records written meanwhile stay. Any other code or exception keeps both, so the
					// next report() call sends all records again at once.
					if(responseCode==200) {
						Log.i("test","userHabit sucess");
						synchronized (UserHabit.class) {
							String rest = readData(mContext);
							// Records appended after the snapshot sit after it, so cutting the
							// snapshot and then one LINE keeps them: a sent A with stored A#`B
							// leaves B. If the data no longer starts with the snapshot, as after
							// clearData, it is kept unchanged.
							rest = rest.startsWith(sent) ? rest.substring(sent.length()) : rest;
							mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(
									PREFERENCE_DATA, rest.startsWith(LINE) ? rest.substring(LINE.length()) : rest).commit();
						}
						wirteTime(mContext);
					}else{
						Log.i("test","userHabit false responseCode="+responseCode);
					}
				} catch (Exception e) {
					Log.i("test","userHabit false");
				}
			}
		}.start();
	}
}
