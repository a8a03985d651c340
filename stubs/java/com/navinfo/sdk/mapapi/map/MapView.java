// Stand-in for the navinfo map SDK's MapView: a plain view holding map state; draws nothing.
package com.navinfo.sdk.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final List<MKMapViewListener> listeners = new ArrayList<MKMapViewListener>();
	SharedMapView holder;
	boolean loaded;
	float zoom = 12, rotate;
	GeoPoint center = new GeoPoint(143668800, 419029200); // Tiananmen, Beijing

	public MapView(Context c) {
		super(c);
	}

	public MapView(Context c, AttributeSet a) {
		super(c, a);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The load callback fires on the first attach to a window, with no map data fetched,
		// unlike the SDK's map view, which reports a finished load only after the map has loaded.
		if (!loaded) {
			loaded = true;
			for (MKMapViewListener l : new ArrayList<MKMapViewListener>(listeners)) {
				l.onMapLoadFinish();
			}
		}
	}

	public MapController getController() {
		return controller;
	}

	public void refresh() {
		invalidate();
	}

	public float getZoomLevel() {
		return zoom;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public List<Overlay> getOverlays() {
		return holder != null ? holder.overlays : overlays;
	}

	public void regMapViewListener(MKMapViewListener l) {
		listeners.add(l);
	}

	public MKMapStatus getMapStatus() {
		MKMapStatus s = new MKMapStatus();
		s.mRotate = rotate;
		return s;
	}

	/**
	 * This and the control, pause and resume methods below have empty bodies, so no traffic,
	 * compass, scale or zoom control ever appears and pausing changes nothing, unlike the SDK's
	 * map view.
	 */
	public void ShowTrafficControl(boolean show) {
	}

	public void setTrafficControlPosition(int x, int y) {
	}

	public int getTrafficControlIconWdith() {
		return 60;
	}

	public void ShowCompassControl(boolean show) {
	}

	public void setCompassResponseTouch(boolean on) {
	}

	public void ShowScaleControl(boolean show) {
	}

	public void ShowBuiltInZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
