// Stand-in for the navinfo SDK's location options; only the interval is used.
package com.navinfo.sdk.location;

public class NavinfoLocationClientOption {
	public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

	LocationMode mode = LocationMode.Hight_Accuracy;
	int coordinateType, requestLevel, millis = 1000;

	public void setLocMode(LocationMode m) {
		mode = m;
	}

	public void setCoordinateType(int t) {
		coordinateType = t;
	}

	public void setRequestLevel(int l) {
		requestLevel = l;
	}

	public void setMillis(int ms) {
		millis = ms;
	}
}
