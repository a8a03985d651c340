// Stand-in for the navinfo navigator: plans a straight great-circle route at 40 km/h and reports guidance.
package com.navinfo.sdk.naviapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.navinfo.sdk.mapapi.map.MapView;
import com.navinfo.sdk.naviapi.routeplan.MKRoute;
import com.navinfo.sdk.naviapi.routeplan.RoutePlanData;
import com.navinfo.sdk.naviapi.setting.SettingManager;
import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

public class NaviManager {
	private static final double SPEED = 40 / 3.6; // metres a second
	private static final int CUE_STRAIGHT = 2, CUE_ARRIVED = 51;
	private NavigationListener naviListener;
	private RoutePlanListener planListener;
	private MKRoute route;
	private boolean guiding, voiceBusy;

	public NaviManager(MapView map, Context c) {
	}

	public void regNavigationListener(NavigationListener l) {
		naviListener = l;
	}

	public void regRoutePlanListener(RoutePlanListener l) {
		planListener = l;
	}

	public void setDrawRouteProperty(int a, int b, int c, int d) {
	}

	public void setNaviSetPlanParamemter(SettingManager s) {
	}

	public void showRoute(final MKRoute r) {
		route = r;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (planListener == null) {
					return;
				}
				planListener.onRoutePlanListener(0, null, 0);
				GeoPoint s = r.getStart(), e = r.getEnd();
				RoutePlanData d = new RoutePlanData();
				d.commonDistance = (int) meters(s.getLatitude(), s.getLongitude(), e.getLatitude(), e.getLongitude());
				d.commonTime = (int) (d.commonDistance / SPEED);
				planListener.onRoutePlanListener(2, d, 0);
			}
		});
	}

	public void launchNavigator(boolean simulate) {
		guiding = true;
	}

	public void setNavigatorGPS(double lonE36, double latE36, float speed, float bearing) {
		if (!guiding || route == null || naviListener == null) {
			return;
		}
		GeoPoint e = route.getEnd();
		int left = (int) meters(latE36, lonE36, e.getLatitude(), e.getLongitude());
		boolean arrived = left < 30;
		NaviInfo i = new NaviInfo();
		i.surplusDistance = left;
		i.surplusTime = (int) (left / SPEED);
		i.cueIcon = arrived ? CUE_ARRIVED : CUE_STRAIGHT;
		i.routeName = "当前道路";
		i.nextRouteName = "目的地";
		if (!voiceBusy) {
			i.voiceString = arrived ? "已到达目的地，本次导航结束"
					: "沿当前道路直行，距目的地还有" + (left < 1000 ? left + "米" : String.format("%.1f公里", left / 1000.0));
		}
		naviListener.onNavigationListener(0, i, 0);
	}

	public void setNavigatorVoicePlayerBusy(boolean busy) {
		voiceBusy = busy;
	}

	public void quitNavigator() {
		guiding = false;
	}

	private static double meters(double lat1E36, double lon1E36, double lat2E36, double lon2E36) {
		double la1 = Math.toRadians(lat1E36 / 3600000), la2 = Math.toRadians(lat2E36 / 3600000);
		double dLo = Math.toRadians((lon2E36 - lon1E36) / 3600000);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
