// Stand-in for the navinfo SDK's NavinfoLocation: an Android GPS fix plus the nearest city's name.
package com.navinfo.sdk.location;

import android.location.Location;

public class NavinfoLocation {
	private final double lat, lon;
	private final float accuracy, speed, bearing;
	private final String city;

	public NavinfoLocation(Location l, String city) {
		lat = l.getLatitude();
		lon = l.getLongitude();
		accuracy = l.getAccuracy();
		speed = l.getSpeed();
		bearing = l.getBearing();
		this.city = city;
	}

	public double getLatitude() {
		return lat;
	}

	public double getLongitude() {
		return lon;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public float getSpeed() {
		return speed;
	}

	public float getBearing() {
		return bearing;
	}

	public String getCity() {
		return city;
	}

	@Override
	public String toString() {
		return "NavinfoLocation[" + lat + "," + lon + " acc=" + accuracy + " speed=" + speed
				+ " bearing=" + bearing + " city=" + city + "]";
	}
}
