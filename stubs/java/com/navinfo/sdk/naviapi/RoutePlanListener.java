// Stand-in for the navinfo navigator's route planning listener interface.
package com.navinfo.sdk.naviapi;

import com.navinfo.sdk.naviapi.routeplan.RoutePlanData;

public interface RoutePlanListener {
	void onRoutePlanListener(int status, RoutePlanData data, int dwError);
}
