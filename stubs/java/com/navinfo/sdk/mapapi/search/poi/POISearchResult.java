// Stand-in for the navinfo search SDK's result: status 0 with hits, 1 and null pois when none.
package com.navinfo.sdk.mapapi.search.poi;

import com.navinfo.sdk.mapapi.search.core.POIInfo;

import java.util.List;

public class POISearchResult {
	public int status;
	public List<POIInfo> pois;
}
