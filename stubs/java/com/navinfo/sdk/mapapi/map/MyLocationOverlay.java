// Stand-in for the navinfo map SDK's MyLocationOverlay: holds the device position shown on the map.
package com.navinfo.sdk.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView map) {
	}

	public void setData(LocationData d) {
		data = d;
	}

	public LocationData getMyLocation() {
		return data;
	}
}
