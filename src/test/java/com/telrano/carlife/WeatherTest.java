/*
 * Checks the weather screen and header. It covers values from the server's answer for a GPS fix,
 * partial and unknown data in parseJson, the icon chosen per weather code and air quality, and the
 * dialogs shown for no fix, for closing early and for no network. text and drawable read a view's
 * text or the resource a drawable came from.
 */
package com.telrano.carlife;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrano.carlife.bean.ForecastWeather;
import com.telrano.carlife.common.Commons;
import com.telrano.carlife.common.WeatherManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherTest extends AppTest {

	@Test
	public void weatherTabShowsTheServersWeatherForTheFix() throws Exception {
		// The fix is given before the activity starts, so a location is already known when the app
		// asks for weather.
		fix(39.95, 116.40, 10);
		final MainActivity main = startMain();
		assertTrue(idleUntil(new Check() {
			public boolean done() {
				return Commons.ForecastWeather != null;
			}
		}));
		// One more idle so the screen is updated after the weather arrives.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("多云", text(main, R.id.text));
		assertEquals("26", text(main, R.id.temp));
		assertEquals("空气指数 85", text(main, R.id.aqi));
		// Each entry is a forecast day's day~night range from Forecast.getDayToNightTemp, in day0
		// to day3 order.
		String[] days = { "29~18°", "31~19°", "24~17°", "27~16°" };
		int[] dayIds = { R.id.day0, R.id.day1, R.id.day2, R.id.day3 };
		for (int i = 0; i < days.length; i++) {
			assertEquals(days[i], ((TextView) main.findViewById(dayIds[i]).findViewById(R.id.temp)).getText());
		}
	}

	@Test
	public void parseJsonKeepsWhatWasReadBeforeAMissingKey() {
		// The JSON has no "temp" key. The assertions show that values read before it are kept and
		// later ones stay empty.
		ForecastWeather weather = ForecastWeather.parseJson(
				"{\"aqi\":\"50\",\"icon\":\"00\",\"quality\":\"优\",\"forecast\":[]}");
		assertEquals("50", weather.getAqi());
		assertEquals("优", weather.getQuality());
		assertNull(weather.getTemp());
		assertTrue(weather.getForcasts().isEmpty());
	}

	@Test
	public void headerPicksIconsByWeatherKindAndQuality() {
		MainActivity main = startMain();
		((RadioButton) main.findViewById(R.id.rb_tab_gas)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pairs of weather code and quality text. The last pair expects the fog icon and the first
		// air-quality icon.
		String[][] cases = { { "00", "优" }, { "14", "良" }, { "07", "污染" }, { "18", "重度污染" }, { "53", "轻度" } };
		int[][] icons = { { R.drawable.header_weather_sunny, R.drawable.header_aqi_1 },
				{ R.drawable.header_weahter_snow, R.drawable.header_aqi_2 },
				{ R.drawable.header_weather_rain, R.drawable.header_aqi_3 },
				{ R.drawable.header_weather_fog, R.drawable.header_aqi_4 },
				{ R.drawable.header_weather_fog, R.drawable.header_aqi_1 } };
		for (int i = 0; i < cases.length; i++) {
			Commons.ForecastWeather = ForecastWeather.parseJson("{\"aqi\":\"1\",\"icon\":\"" + cases[i][0]
					+ "\",\"quality\":\"" + cases[i][1] + "\",\"temp\":\"1\",\"wind\":\"0\",\"forecast\":[{\"fa\":\"00\",\"fb\":\"01\",\"fc\":\"9\",\"fd\":\"2\"}]}");
			WeatherManager.initHeadView(main);
			assertEquals(icons[i][0], drawable(main, R.id.weather_icon));
			assertEquals(icons[i][1], drawable(main, R.id.aqi_icon));
			// The header shows the first forecast day's fc~fd range, here 9 and 2.
			assertEquals("9~2°", ((TextView) main.findViewById(R.id.header).findViewById(R.id.temp)).getText());
		}
	}

	@Test
	public void noFixAfterTheRetriesShowsTheLocationFailure() {
		startMain();
		// Six seconds of idle time let the location retries run out with no fix given.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(app.getString(R.string.location_failure), dialogMessage());
	}

	@Test
	public void unknownWeatherCodeStillShowsTheRest() {
		// Code 98 is used as a weather code the app has no icon for. Four forecast days are built,
		// three from the repeated entry plus the final one.
		Commons.ForecastWeather = ForecastWeather.parseJson("{\"aqi\":\"1\",\"icon\":\"98\",\"quality\":\"优\",\"temp\":\"5\","
				+ "\"wind\":\"0\",\"forecast\":[" + "{\"fa\":\"98\",\"fb\":\"98\",\"fc\":\"9\",\"fd\":\"2\"},".repeat(3)
				+ "{\"fa\":\"98\",\"fb\":\"98\",\"fc\":\"9\",\"fd\":\"2\"}]}");
		MainActivity main = startMain();
		assertEquals("5", text(main, R.id.temp));
		// day3 shows the fourth forecast entry, so an unknown code must not stop the later days
		// from being filled.
		assertEquals("9~2°", ((TextView) main.findViewById(R.id.day3).findViewById(R.id.temp)).getText());
	}

	@Test
	public void closingBeforeAFixStopsTheRetries() {
		// The activity is closed before any fix arrives. The retries must then show no failure
		// dialog in the next six seconds.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noNetworkShowsTheNoNetDialog() {
		// No active network makes Commons.isNetworkConnected return false at start.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		startMain();
		assertEquals(app.getString(R.string.no_net), dialogMessage());
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Reads the message view of the latest alert dialog's layout, where showExitDialog puts
		// its text.
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static int drawable(MainActivity main, int id) {
		// Compares the resource id the drawable was created from, not its pixels.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
