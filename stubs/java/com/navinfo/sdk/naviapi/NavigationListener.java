// Stand-in for the navinfo navigator's guidance listener interface.
package com.navinfo.sdk.naviapi;

public interface NavigationListener {
	void onNavigationListener(int status, NaviInfo data, int dwError);
}
