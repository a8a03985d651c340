package com.telrano.carlife;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.telrano.carlife.common.Commons;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubs.server.CarLifeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one stand-in server for the run (Api.HOST is read once), device fixes fed
 * through Android's LocationManager, and running the main looper while answers come.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static CarLifeServer server = startServer(0);
	private static long fixTime = System.currentTimeMillis();

	protected static CarLifeServer startServer(int port) {
		try {
			server = CarLifeServer.start(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("carlife.host", server.host());
		return server;
	}

	protected interface Check {
		boolean done() throws Exception;
	}

	protected Context app;

	@Before
	public void resetShared() {
		app = RuntimeEnvironment.getApplication();
		Commons.niLocation = null;
		Commons.ForecastWeather = null;
		Commons.DeviceInfo = null;
	}

	/** Runs the main looper until the check holds, for ten seconds at most. */
	protected static boolean idleUntil(Check check) throws Exception {
		for (int i = 0; i < 500 && !check.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return check.done();
	}

	/** A GPS fix, as the device's receiver would give it. */
	protected void fix(double lat, double lon, float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(accuracy);
		fixTime += 2000;
		location.setTime(fixTime);
		location.setElapsedRealtimeNanos(fixTime * 1000000L);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
}
