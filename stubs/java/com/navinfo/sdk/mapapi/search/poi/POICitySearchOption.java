// Stand-in for the navinfo search SDK's city search option builder (sorting is ignored).
package com.navinfo.sdk.mapapi.search.poi;

import com.navinfo.sdk.mapapi.search.core.POISearchOrderBy;
import com.navinfo.sdk.mapapi.search.core.POISearchSortType;

public class POICitySearchOption {
	String keyword, city;
	int pageCapacity = 10, pageNum = 1;

	public POICitySearchOption keyword(String k) {
		keyword = k;
		return this;
	}

	public POICitySearchOption city(String code) {
		city = code;
		return this;
	}

	public POICitySearchOption pageCapacity(int n) {
		pageCapacity = n;
		return this;
	}

	public POICitySearchOption pageNum(int n) {
		pageNum = n;
		return this;
	}

	public POICitySearchOption sortType(POISearchSortType t) {
		return this;
	}

	public POICitySearchOption orderBy(POISearchOrderBy o) {
		return this;
	}
}
