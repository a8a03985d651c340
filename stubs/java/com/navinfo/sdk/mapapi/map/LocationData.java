// Stand-in for the navinfo map SDK's LocationData: the device position for MyLocationOverlay.
package com.navinfo.sdk.mapapi.map;

import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

public class LocationData {
	public GeoPoint pt;
}
