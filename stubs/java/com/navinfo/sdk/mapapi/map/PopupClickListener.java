// Stand-in for the navinfo map SDK's popup click listener interface.
package com.navinfo.sdk.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
