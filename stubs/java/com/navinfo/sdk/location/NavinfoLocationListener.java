// Stand-in for the navinfo SDK's location listener interface.
package com.navinfo.sdk.location;

public interface NavinfoLocationListener {
	void onLocationChanged(NavinfoLocation location, int err, String msg);

	void onStatusUpdate(String provider, int status, String msg);
}
