// Stand-in for the navinfo map SDK's PopupOverlay: remembers the shown bubble; a touch calls onTap.
package com.navinfo.sdk.mapapi.map;

import android.graphics.Bitmap;

import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final PopupClickListener listener;
	private Bitmap[] bitmaps;
	private GeoPoint point;
	private boolean visible;

	public PopupOverlay(MapView map, PopupClickListener listener) {
		this.listener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		visible = true;
	}

	public void hidePop() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public Bitmap[] getBitmaps() {
		return bitmaps;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public boolean onTap(int index) {
		if (!visible) {
			return false;
		}
		if (listener != null) {
			listener.onClickedPopup(index);
		}
		return true;
	}
}
