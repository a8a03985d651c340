/*
 * Checks the guidance screen. A route is requested from the main activity with MapUtils.OpenNavi,
 * and the intent that call starts is used to build NavigationActivity. New fixes then drive its
 * remaining-time text, direction icon and weak-signal warning. Private members of
 * NavigationActivity and TTSUtil are reached by reflection. The last test calls the speech and map
 * helpers directly, without opening guidance.
 */
package com.telrano.carlife.ui;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrano.carlife.AppTest;
import com.telrano.carlife.MainActivity;
import com.telrano.carlife.R;
import com.telrano.carlife.utils.MapUtils;
import com.telrano.carlife.utils.TTSPlayerController;
import com.telrano.carlife.utils.TTSUtil;
import com.navinfo.sdk.naviapi.NaviManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest {
	/**
	 * Kept so a test can take the activity through pause, stop and destroy after quitting.
	 */
	private ActivityController<NavigationActivity> guidance;

	private NavigationActivity openGuidance() {
		fix(39.9087, 116.3975, 10);
		MainActivity main = startMain();
		// The destination is due north of the fix on the same longitude, so later fixes at 39.9100
		// and 39.9250 approach it.
		MapUtils.OpenNavi(main, 39.9300, 116.3975);
		// getNextStartedActivity must return the intent OpenNavi started; setup() takes the
		// activity through creation to a resumed, visible state.
		guidance = Robolectric.buildActivity(NavigationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		NavigationActivity navigation = guidance.get();
		shadowOf(Looper.getMainLooper()).idle();
		return navigation;
	}

	@Test
	public void guidanceFollowsGoodFixesToTheEnd() throws Exception {
		NavigationActivity navigation = openGuidance();
		TextView remaining = (TextView) navigation.findViewById(R.id.text_time_value);
		fix(39.9100, 116.3975, 10);
		// Read right after the fix at 39.9100; it must end in 秒, as convertTime's output does, and
		// must change once the fix moves to 39.9250.
		String far = remaining.getText().toString();
		assertTrue(far.endsWith("秒"));
		fix(39.9250, 116.3975, 10);
		assertNotEquals(far, remaining.getText().toString());
		// The direction icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.navigation2, shadowOf(((ImageButton) navigation.findViewById(R.id.imageButton1))
				.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, navigation.findViewById(R.id.text_state).getVisibility());
		navigation.findViewById(R.id.quit).performClick();
		assertTrue(navigation.isFinishing());
		guidance.pause().stop().destroy();
		String left = remaining.getText().toString();
		Field navigator = NavigationActivity.class.getDeclaredField("mNaviManager");
		navigator.setAccessible(true);
		((NaviManager) navigator.get(navigation)).setNavigatorGPS(116.3975 * 3600000, 39.9150 * 3600000, 10, 0);
		assertEquals(left, remaining.getText().toString());
	}

	@Test
	public void weakFixShowsTheWarningInstead() {
		NavigationActivity navigation = openGuidance();
		// The third argument is 50 rather than 10; the warning must show and the remaining time
		// must stay empty.
		fix(39.9100, 116.3975, 50);
		TextView state = (TextView) navigation.findViewById(R.id.text_state);
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals("GPS信号弱。请到室外，打开GPS！", state.getText().toString());
		assertEquals("", ((TextView) navigation.findViewById(R.id.text_time_value)).getText().toString());
	}

	@Test
	public void timesAndDistancesReadAsTheirCommentsSay() throws Exception {
		NavigationActivity navigation = openGuidance();
		Method time = NavigationActivity.class.getDeclaredMethod("convertTime", int.class);
		Method meters = NavigationActivity.class.getDeclaredMethod("convertMeters", int.class);
		time.setAccessible(true);
		meters.setAccessible(true);
		// 3725 s is 1 h, 2 min and 5 s. A whole hour drops the zero minutes and seconds, and 0
		// gives an empty string.
		assertEquals("1小时2分5秒", time.invoke(navigation, 3725));
		assertEquals("1小时", time.invoke(navigation, 3600));
		assertEquals("1分5秒", time.invoke(navigation, 65));
		assertEquals("", time.invoke(navigation, 0));
		// Below 1000, metres show in 米; from 1000 up they show in 公里 with one decimal, which is
		// dropped when zero: 1234 gives 1.2 and 2000 gives 2.
		assertEquals("999米", meters.invoke(navigation, 999));
		assertEquals("1.2公里", meters.invoke(navigation, 1234));
		assertEquals("2公里", meters.invoke(navigation, 2000));
	}

	@Test
	public void voiceStaysSilentWithoutALicence() {
		NavigationActivity navigation = openGuidance();
		// TTSPlayerStart must return false here; the controller is built straight from app and the
		// open activity.
		assertFalse(new TTSPlayerController(app, navigation).TTSPlayerStart("前方直行"));
	}

	@Test
	public void libraryCallsSpeakMeasureAndConvert() throws Exception {
		TTSUtil.getTTSUtil(app).speak("前方直行");
		// The engine outlives a test (static), so read it rather than the shadow's last instance.
		Field engine = TTSUtil.class.getDeclaredField("speak");
		engine.setAccessible(true);
		assertEquals("前方直行", shadowOf((TextToSpeech) engine.get(null)).getLastSpokenText());
		// After shutdown, getTTSUtil must give a working engine again: the static field must hold
		// one that is not shut down and that speaks the new text.
		TTSUtil.shutdown();
		TTSUtil.getTTSUtil(app).speak("到达");
		assertFalse(shadowOf((TextToSpeech) engine.get(null)).isShutdown());
		assertEquals("到达", shadowOf((TextToSpeech) engine.get(null)).getLastSpokenText());
		// At the equator, 0.005 degree along one axis is about 556 m, shown in 米; one degree of
		// latitude is about 111.2 km, shown in 千米 with one decimal.
		assertEquals("556米", MapUtils.getDistance(0, 0, 0, 0.005));
		assertEquals("111.2千米", MapUtils.getDistance(0, 0, 1, 0));
		double[] baidu = MapUtils.getBaiduLatLon(39.9087, 116.3975);
		// The Baidu conversion shifts this point by about +0.0060 latitude and +0.0065 longitude,
		// checked to within 0.001.
		assertEquals(39.9087 + 0.0060, baidu[0], 0.001);
		assertEquals(116.3975 + 0.0065, baidu[1], 0.001);
	}
}
