// Stand-in for the baidu map SDK's BMapManager: the key check always refuses (error 300).
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
	private static final int ERR_KEY_REFUSED = 300;

	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		listener.onGetPermissionState(ERR_KEY_REFUSED);
		return true;
	}
}
