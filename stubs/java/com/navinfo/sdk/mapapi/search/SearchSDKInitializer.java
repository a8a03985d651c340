// Stand-in for the navinfo search SDK's initializer: records the context.
package com.navinfo.sdk.mapapi.search;

import android.content.Context;

import com.navinfo.sdk.api.Const;

public class SearchSDKInitializer {
	public static void initialize(Context c) {
		Const.setAppContext(c);
	}
}
