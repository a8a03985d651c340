// Stand-in for the navinfo map SDK's NIMapManager: records the context; init always succeeds.
package com.navinfo.sdk.mapapi;

import android.content.Context;

import com.navinfo.sdk.api.Const;

public class NIMapManager {
	public NIMapManager(Context c) {
		Const.setAppContext(c);
	}

	public boolean init() {
		return true;
	}
}
