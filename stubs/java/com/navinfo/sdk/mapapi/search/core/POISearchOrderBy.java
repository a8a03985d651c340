// Stand-in for the navinfo search SDK's sort order.
package com.navinfo.sdk.mapapi.search.core;

public enum POISearchOrderBy { ASC, DESC }
