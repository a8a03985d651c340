// Stand-in for a shared-map container: one MapView per application, shown by the last switchTo() caller.
package com.navinfo.sdk.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SharedMapView extends FrameLayout {
	private static MapView map;
	final List<Overlay> overlays = new ArrayList<Overlay>();

	public SharedMapView(Context c) {
		this(c, null);
	}

	public SharedMapView(Context c, AttributeSet a) {
		super(c, a);
		Context app = c.getApplicationContext();
		if (map == null || map.getContext() != app) {
			map = new MapView(app);
			switchTo();
		}
	}

	public MapView getMapView() {
		return map;
	}

	public void switchTo() {
		ViewGroup old = (ViewGroup) map.getParent();
		if (old != this) {
			if (old != null) {
				old.removeView(map);
			}
			addView(map, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		map.holder = this;
	}

	public void refresh() {
		map.refresh();
	}

	public void onPause() {
		map.onPause();
	}

	public void onResume() {
		map.onResume();
	}
}
