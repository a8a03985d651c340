// Stand-in for the navinfo search SDK's result listener interface.
package com.navinfo.sdk.mapapi.search.poi;

public interface OnGetPOISearchResultListener {
	void onGetPOISearchResult(POISearchResult result);
}
