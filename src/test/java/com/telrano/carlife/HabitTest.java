/*
 * Tests the user-habit records. It checks how records are written with device and location parts,
 * that the debug screen and the daily report send them to the test server, that a failed send
 * keeps them, and that UserActionManager posts them. Sending completes asynchronously, so
 * delivered polls the server through idleUntil.
 */
package com.telrano.carlife;

import android.content.Intent;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrano.carlife.bean.request.UserActionData;
import com.telrano.carlife.common.Commons;
import com.telrano.carlife.common.DefaultHttpResopnseHandler;
import com.telrano.carlife.common.UserActionManager;
import com.telrano.carlife.ui.DebugActivity;
import com.telrano.carlife.utils.UserHabit;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HabitTest extends AppTest {

	private boolean delivered(final String data) throws Exception {
		return idleUntil(new Check() {
			public boolean done() {
				List<String> stored = server.userActions();
				// Only the newest stored record is compared, so records left on the shared server
				// by earlier tests do not matter.
				return !stored.isEmpty() && stored.get(stored.size() - 1).equals(data);
			}
		});
	}

	@Test
	public void aboutTabShowsTheVersionAndItsButtonLeaves() {
		MainActivity main = startMain();
		((RadioButton) main.findViewById(R.id.rb_tab_about)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("V1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
		main.findViewById(R.id.btn_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void debugScreenSendsTheRecordsNow() throws Exception {
		MainActivity main = startMain();
		Menu menu = shadowOf(main).getOptionsMenu();
		assertEquals("debug", menu.getItem(0).getTitle());
		main.onOptionsItemSelected(menu.getItem(0));
		Intent debug = shadowOf(main).getNextStartedActivity();
		assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
		DebugActivity screen = Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
		String records = UserHabit.readData(app);
		// Starting the main screen is expected to have written a record with this code already.
		assertTrue(records.contains("10000@`@`"));
		screen.findViewById(R.id.button1).performClick();
		assertTrue(delivered(records));
		assertTrue(idleUntil(new Check() {
			public boolean done() {
				return UserHabit.readData(app).isEmpty();
			}
		}));
	}

	@Test
	public void reportSendsOnceADayHasPassed() throws Exception {
		UserHabit.writeCommentData(app, "20000@`@`");
		UserHabit.report(app);
		String records = UserHabit.readData(app);
		// The first report call happens before the stored time is moved two days back. The second
		// call is then due to send.
		app.getSharedPreferences(UserHabit.PREFERENCE_NAME, 0).edit()
				.putLong(UserHabit.PREFERENCE_TIME, System.currentTimeMillis() - 2 * UserHabit.DAY).commit();
		UserHabit.report(app);
		assertTrue(delivered(records));
		// A successful report stores a new send time within the last day.
		assertTrue(System.currentTimeMillis() - UserHabit.getTime(app) < UserHabit.DAY);
	}

	@Test
	public void recordsCarryDeviceAndPlaceWhenKnown() {
		UserHabit.clearData(app);
		UserHabit.writeCommentData(app, "20000@`@`");
		Commons.DeviceInfo = "imei@`model@`15";
		fix(39.9087, 116.3975, 10);
		UserHabit.writeCommentData(app, "30000@`@`");
		String[] records = UserHabit.readData(app).split(UserHabit.LINE);
		assertEquals(2, records.length);
		// Without DeviceInfo or a fix, the device and location fields stay empty and only the
		// separators and the time remain.
		assertTrue(records[0].matches("@`@`@`\\d+@`@`@`@`20000@`@`"));
		assertTrue(records[1].matches("imei@`model@`15@`\\d+@`39.9087@`116.3975@`北京市@`30000@`@`"));
	}

	@Test
	public void failedSendKeepsTheRecords() throws Exception {
		int port = server.port();
		// The port is kept so that finally can restart the shared server at the same address for
		// the tests that follow.
		server.stop();
		try {
			UserHabit.writeCommentData(app, "20000@`@`");
			String records = UserHabit.readData(app);
			UserHabit.send(app);
			// A fixed wait, because a failed send leaves nothing on the server to poll for.
			Thread.sleep(1500);
			assertEquals(records, UserHabit.readData(app));
		} finally {
			startServer(port);
		}
	}

	@Test
	public void userActionManagerPostsTheRecordsAsJson() throws Exception {
		UserActionManager.sendUserAction(app, new UserActionData("50000@`北京市"), new DefaultHttpResopnseHandler() {
			public void onSuccess(String responseString) {
			}
		});
		// The posted text must reach the server unchanged, Chinese characters included.
		assertTrue(delivered("50000@`北京市"));
	}
}
