// Stand-in for the navinfo SDK's Const: keeps the application context given at SDK start.
package com.navinfo.sdk.api;

import android.content.Context;

public class Const {
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context c) {
		appContext = c.getApplicationContext();
	}
}
