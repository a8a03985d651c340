// Stand-in for the navinfo navigator's planned route summary.
package com.navinfo.sdk.naviapi.routeplan;

public class RoutePlanData {
	public int commonDistance; // metres
	public int commonTime; // seconds

	@Override
	public String toString() {
		return "RoutePlanData[distance=" + commonDistance + "m, time=" + commonTime + "s]";
	}
}
