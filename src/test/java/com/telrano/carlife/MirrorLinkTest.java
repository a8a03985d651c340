/*
 * Checks the app's MirrorLink handling under CarLifeHostApplication, using the
 * CommonApiServerService test class that records the calls it receives. Starting the main activity
 * publishes the app, registers listeners, enables audio content and reports one framebuffer region
 * the size of the display. Pausing unregisters each listener once, and destroying reports the app
 * as stopping. Other tests cover unbinding after the server is lost and the TERMINATE intent.
 */
package com.telrano.carlife;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.mirrorlink.android.service.CommonApiServerService;
import com.telrano.carlife.host.CarLifeHostApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(application = CarLifeHostApplication.class)
public class MirrorLinkTest extends AppTest {

	@Test
	public void startPublishesTheAppAndPauseUnregisters() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// last is taken to be the service instance the app bound to during setup.
		CommonApiServerService ml = CommonApiServerService.last;
		assertEquals(Arrays.asList(app.getPackageName()), ml.startedPackages);
		assertTrue(!ml.connectionListeners.isEmpty() && !ml.contextListeners.isEmpty()
				&& !ml.deviceStatusListeners.isEmpty());
		assertTrue(ml.audioContent);
		Point display = new Point();
		((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(display);
		// Exactly one region is expected, and it must match the default display's width and
		// height.
		assertEquals(1, ml.framebufferRegions.size());
		Bundle rect = ml.framebufferRegions.get(0).getBundle("RECT");
		assertEquals(display.x, rect.getInt("WIDTH"));
		assertEquals(display.y, rect.getInt("HEIGHT"));
		main.pause();
		// Each of the three listener kinds is unregistered exactly once on pause.
		assertEquals(1, ml.connectionUnregisters);
		assertEquals(1, ml.contextUnregisters);
		assertEquals(1, ml.deviceStatusUnregisters);
		main.stop().destroy();
		assertEquals(Arrays.asList(app.getPackageName()), ml.stoppingPackages);
	}

	@Test
	public void closingAfterTheServerWentAwayStillUnbinds() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MyApplication application = MyApplication.getInstance();
		// Simulates the system reporting the service as lost. The binding still exists, so closing
		// must still unbind it.
		application.mlsConnection.onServiceDisconnected(null);
		main.pause().stop().destroy();
		assertTrue(shadowOf(application).getUnboundServiceConnections().contains(application.mlsConnection));
	}

	@Test
	public void terminateIntentFinishesTheApp() {
		// Launching with the TERMINATE action must finish the activity during setup.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent("com.mirrorlink.android.app.TERMINATE")).setup().get();
		assertTrue(main.isFinishing());
	}
}
