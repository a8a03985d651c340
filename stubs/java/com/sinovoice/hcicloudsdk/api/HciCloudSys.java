// Stand-in for the sinovoice cloud SDK's HciCloudSys: init succeeds, the licence check always refuses.
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

import com.sinovoice.hcicloudsdk.common.AuthExpireTime;

public class HciCloudSys {
	private static final int ERR_AUTH_REFUSED = 101;

	public static int hciInit(String config, Context context) {
		return 0;
	}

	public static int hciRelease() {
		return 0;
	}

	public static int hciGetAuthExpireTime(AuthExpireTime expireTime) {
		return ERR_AUTH_REFUSED;
	}

	public static int hciCheckAuth() {
		return ERR_AUTH_REFUSED;
	}
}
