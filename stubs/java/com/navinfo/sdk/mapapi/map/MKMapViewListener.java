// Stand-in for the navinfo map SDK's map event listener interface.
package com.navinfo.sdk.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	void onMapMoveFinish();

	void onClickMapPoi(MapPoi poi);

	void onGetCurrentMap(Bitmap map);

	void onMapAnimationFinish();

	void onMapLoadFinish();

	void onMapAnimationCancel();

	void onMapCompass();

	void onMapMoveStart();
}
