// Stand-in for the navinfo SDK's GeoPoint: a point in degrees x 3,600,000 (latitude first).
package com.navinfo.sdk.platform.comapi.basestruct;

public class GeoPoint {
	private final int lat, lon;

	public GeoPoint(int latE36, int lonE36) {
		lat = latE36;
		lon = lonE36;
	}

	public int getLatitude() {
		return lat;
	}

	public int getLongitude() {
		return lon;
	}
}
