// Stand-in for the navinfo map SDK's OverlayItem: a marker's point, texts and icon.
package com.navinfo.sdk.mapapi.map;

import android.graphics.drawable.Drawable;

import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	private final GeoPoint point;
	private final String title, snippet;
	private Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setMarker(Drawable d) {
		marker = d;
	}

	public Drawable getMarker() {
		return marker;
	}
}
