// Stand-in for the navinfo navigator's guidance report.
package com.navinfo.sdk.naviapi;

public class NaviInfo {
	public int cueIcon, surplusTime, surplusDistance;
	public String routeName, nextRouteName, voiceString;
}
