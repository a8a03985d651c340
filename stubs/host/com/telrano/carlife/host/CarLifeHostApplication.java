// Stand-in for the device around CarLife under Robolectric: before the app's own onCreate it grants the
// location permission, gives the GPS provider a fix (carlife.lat / carlife.lon, default central Beijing)
// and makes the MirrorLink stand-in server answer the app's Common API bind, as Android would with a
// MirrorLink server installed.
package com.telrano.carlife.host;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.mirrorlink.android.service.CommonApiServerService;
import com.telrano.carlife.MyApplication;

import static org.robolectric.Shadows.shadowOf;

public class CarLifeHostApplication extends MyApplication {

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(System.getProperty("carlife.lat", "39.9087")));
		fix.setLongitude(Double.parseDouble(System.getProperty("carlife.lon", "116.3975")));
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) getSystemService(LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Intent bind = new Intent(CommonApiServerService.ACTION_BIND).setPackage(CommonApiServerService.PACKAGE);
		shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(CommonApiServerService.PACKAGE, CommonApiServerService.class.getName()),
				new CommonApiServerService().onBind(bind));
		super.onCreate();
	}
}
