// Stand-in for the navinfo search SDK's POIInfo; location is WKT "POINT(lon lat)".
package com.navinfo.sdk.mapapi.search.core;

public class POIInfo {
	public String name, address, cityCode, location;
}
