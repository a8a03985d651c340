/*
 * Keeps app-wide static state that other classes read and write directly, without locking: the
 * latest location, the weather, a device-info string and the channel. It also wraps the telephony
 * and connectivity services and builds a modal exit dialog. Nothing in this class sets DeviceInfo
 * except getDeviceInfo, so that call has to come before the string is read.
 */
package com.telrano.carlife.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.bean.ForecastWeather;
import com.telrano.carlife.utils.UserHabit;
import com.navinfo.sdk.location.NavinfoLocation;

/**
 * Shared state of the app: the last location fix, the weather, the device info of the
 * user-habit records, and a few device helpers.
 */
public class Commons {
	/** 最近一次定位 */
	public static NavinfoLocation niLocation;
	/** 天气数据 */
	public static ForecastWeather ForecastWeather;
	/** imei, 机型, 系统版本, joined by UserHabit.KEY */
	public static String DeviceInfo;
	/** 渠道 */
	public static String channel = "carlife";

	public static void getDeviceInfo(Context context) {
		String imei = getIMEI(context);
		// A null IMEI becomes "", so the string always has three parts in the order IMEI, model,
		// release, joined by UserHabit.KEY.
		DeviceInfo = (imei == null ? "" : imei) + UserHabit.KEY + Build.MODEL + UserHabit.KEY
				+ Build.VERSION.RELEASE;
	}

	public static String getIMEI(Context context) {
		try {
			// Without the phone-state permission this throws SecurityException, which becomes an
			// empty string. The platform may also return null, which getDeviceInfo turns into "".
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 当前定位所在城市，未知时为"" */
	public static String GetCity() {
		// Both a missing fix and a fix with no city give "", so callers never get null.
		if (niLocation == null || niLocation.getCity() == null) {
			return "";
		}
		return niLocation.getCity();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/** 提示对话框，确定退出程序 */
	public static void showExitDialog(final Activity activity, int msgRes) {
		View v = View.inflate(activity, R.layout.dlg_exit, null);
		((TextView) v.findViewById(R.id.message)).setText(msgRes);
		// Not cancelable, so Back or a tap outside does not close it. Only the two buttons do.
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.tips)
				.setView(v).setCancelable(false).create();
		((Button) v.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Finishing the activity that was passed in is how the OK button leaves.
				activity.finish();
			}
		});
		((Button) v.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
