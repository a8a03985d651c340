/*
 * Checks start-up and the crash handler. The main activity signs in and stores a user id, shows
 * the weather tab first, and each tab button shows only its own fragment. The crash test calls the
 * installed default handler on a new thread and expects the error toast and a killed process.
 */
package com.telrano.carlife;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
	/**
	 * Same order as BUTTONS, so TABS[i] is the fragment that BUTTONS[i] must show.
	 */
	private static final String[] TABS = { "gasFragment", "parkFragment", "maintenanceFragment",
			"aboutFragment", "weatherFragment" };
	private static final int[] BUTTONS = { R.id.rb_tab_gas, R.id.rb_tab_parking,
			R.id.rb_tab_maintenance, R.id.rb_tab_about, R.id.rb_tab_weather };

	@Test
	public void startSignsInAndShowsEachTabAlone() throws Exception {
		final MainActivity main = startMain();
		// The result is not asserted. The assertions below fail anyway if sign-in never completed.
		idleUntil(new Check() {
			public boolean done() {
				return MyApplication.getInstance().getLoginUserId() != null;
			}
		});
		String userId = main.getSharedPreferences("sp_default", 0).getString("userId", "");
		assertTrue(userId.length() > 0);
		assertEquals(userId, MyApplication.getInstance().getLoginUserId());
		assertShownAlone(main, "weatherFragment");
		for (int i = 0; i < TABS.length; i++) {
			((RadioButton) main.findViewById(BUTTONS[i])).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertShownAlone(main, TABS[i]);
		}
	}

	private void assertShownAlone(MainActivity main, String shown) throws Exception {
		for (String tab : TABS) {
			// The fragments are private fields of MainActivity, so they are reached by reflection
			// using these names.
			Field field = MainActivity.class.getDeclaredField(tab);
			field.setAccessible(true);
			Fragment fragment = (Fragment) field.get(main);
			// The tab name is the failure message. Only the shown tab may be visible, and the
			// other four must not be.
			assertEquals(tab, tab.equals(shown), fragment.isVisible());
		}
	}

	@Test
	public void crashHandlerTellsTheUserAndEndsTheProcess() {
		// Clears kills from earlier tests so the check below sees only this crash.
		ShadowProcess.clearKilledProcesses();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"),
				new IllegalStateException("boom"));
		assertEquals(app.getString(R.string.app_exception), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
