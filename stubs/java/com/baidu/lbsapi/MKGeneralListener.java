// Stand-in for the baidu map SDK's MKGeneralListener: the key check's answer.
package com.baidu.lbsapi;

public interface MKGeneralListener {
	void onGetPermissionState(int iError);
}
