// Stand-in for the navinfo SDK's location client: passes on Android's GPS fixes.
package com.navinfo.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class NavinfoLocationClient {
	private final LocationManager lm;
	private NavinfoLocationClientOption option = new NavinfoLocationClientOption();
	private NavinfoLocationListener listener;
	private final LocationListener gps = new LocationListener() {
		@Override
		public void onLocationChanged(Location l) {
			deliver(l);
		}
	};

	public NavinfoLocationClient(Context c) {
		lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(NavinfoLocationClientOption o) {
		option = o;
	}

	public void setNiLocationListener(NavinfoLocationListener l) {
		listener = l;
	}

	public void start() {
		try {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.millis, 0, gps,
					Looper.getMainLooper());
			Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last != null) {
				deliver(last);
			}
		} catch (RuntimeException e) { // no permission, no GPS provider
			if (listener != null) {
				listener.onLocationChanged(null, 167, "location unavailable: " + e.getMessage());
			}
		}
	}

	public void stop() {
		if (lm != null) {
			lm.removeUpdates(gps);
		}
	}

	private void deliver(Location l) {
		if (listener != null) {
			listener.onLocationChanged(
					new NavinfoLocation(l, Cities.nearest(l.getLatitude(), l.getLongitude())), 0, "ok");
		}
	}
}
