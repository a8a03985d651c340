// Stand-in for the navinfo map SDK's Overlay: base of the map layers.
package com.navinfo.sdk.mapapi.map;

public abstract class Overlay {
}
