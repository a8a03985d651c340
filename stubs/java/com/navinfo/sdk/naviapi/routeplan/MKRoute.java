// Stand-in for the navinfo navigator's MKRoute: a route's start and end points.
package com.navinfo.sdk.naviapi.routeplan;

import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKRoute {
	private GeoPoint start, end;

	public void customizeRoute(GeoPoint start, GeoPoint end, List<GeoPoint> via) {
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
