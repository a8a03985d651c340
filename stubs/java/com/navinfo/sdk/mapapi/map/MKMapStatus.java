// Stand-in for the navinfo map SDK's MKMapStatus: the map's rotation.
package com.navinfo.sdk.mapapi.map;

public class MKMapStatus {
	public float mRotate;
}
