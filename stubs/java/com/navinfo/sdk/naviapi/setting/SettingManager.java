// Stand-in for the navinfo navigator's settings; plan parameters are accepted and ignored.
package com.navinfo.sdk.naviapi.setting;

public class SettingManager {
	public static final int NAVIPLANMODE_DRIVE = 0, NAVIPLANTYPE_FASTESTTIME = 1;
	private static final SettingManager INSTANCE = new SettingManager();

	public static SettingManager getInstance() {
		return INSTANCE;
	}

	public void setRoutePlanParam(int planType, boolean avoidToll, int planMode) {
	}
}
