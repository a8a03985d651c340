// Stand-in for the navinfo map SDK's MapController: sets the MapView's centre, zoom and rotation.
package com.navinfo.sdk.mapapi.map;

import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint p) {
		if (p != null) {
			map.center = p;
			map.invalidate();
		}
	}

	public void setZoom(float z) {
		map.zoom = Math.max(3, Math.min(18, z));
		map.invalidate();
	}

	public boolean zoomIn() {
		if (map.zoom >= 18) {
			return false;
		}
		setZoom(map.zoom + 1);
		return true;
	}

	public boolean zoomOut() {
		if (map.zoom <= 3) {
			return false;
		}
		setZoom(map.zoom - 1);
		return true;
	}

	public boolean isMapLoadFinish() {
		return map.loaded;
	}

	public void setMapStatus(MKMapStatus s) {
		map.rotate = s.mRotate;
	}
}
