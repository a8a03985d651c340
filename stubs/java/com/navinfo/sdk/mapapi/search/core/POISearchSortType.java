// Stand-in for the navinfo search SDK's sort type.
package com.navinfo.sdk.mapapi.search.core;

public enum POISearchSortType { COMPREHENSIVE, DISTANCE }
