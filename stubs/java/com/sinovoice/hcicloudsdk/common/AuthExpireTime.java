// Stand-in for the sinovoice cloud SDK's AuthExpireTime: no licence here, so no expiry time (0).
package com.sinovoice.hcicloudsdk.common;

public class AuthExpireTime {
	public long getExpireTime() {
		return 0;
	}
}
