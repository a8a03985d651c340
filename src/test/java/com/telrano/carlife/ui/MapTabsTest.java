/*
 * Drives the gas, parking and maintenance map tabs of MainActivity under Robolectric and checks
 * their lists, markers, search and guidance hand-off, plus the parsing rules of the three place
 * beans. Each tab test goes through openTab, which sets a location fix, starts the main activity,
 * clicks the tab's radio button and idles until the tab's list has rows. The helpers then read
 * rows through the list's adapter and markers through myOverlays. Guidance is checked by taking
 * the next activity the main activity started, so each assertGuidesTo call uses up one started
 * intent.
 */
package com.telrano.carlife.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrano.carlife.AppTest;
import com.telrano.carlife.MainActivity;
import com.telrano.carlife.R;
import com.telrano.carlife.adapter.GasListAdapter;
import com.telrano.carlife.bean.GasStation;
import com.telrano.carlife.bean.MaintenanceBean;
import com.telrano.carlife.bean.ParkBean;
import com.telrano.carlife.utils.SearchUtil;
import com.telrano.carlife.utils.UserHabit;
import com.navinfo.sdk.mapapi.map.OverlayItem;
import com.navinfo.sdk.mapapi.search.core.POIInfo;
import com.navinfo.sdk.mapapi.search.poi.POISearchResult;
import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTabsTest extends AppTest {
	/**
	 * Set by openTab and read by assertGuidesTo and the habit checks, so in each test those must
	 * run after openTab.
	 */
	private MainActivity main;

	/** Opens a map tab at a fix in central Beijing and waits for its list. */
	private MapFragment openTab(int button) throws Exception {
		// Set before startMain; assertGuidesTo later expects this latitude as the guidance start.
		fix(39.9087, 116.3975, 10);
		main = startMain();
		((RadioButton) main.findViewById(button)).performClick();
		// Runs what the click posted to the main looper, so the fragment looked up next in
		// R.id.content is the newly chosen tab.
		shadowOf(Looper.getMainLooper()).idle();
		// The cast throws ClassCastException if the fragment in R.id.content is not a MapFragment.
		final MapFragment tab = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
		// The rows arrive after the tab opens, so the test waits until the list has at least one
		// row; a false result fails the test here.
		assertTrue(idleUntil(new Check() {
			public boolean done() {
				return list(tab).getCount() > 0;
			}
		}));
		return tab;
	}

	/**
	 * getView() is null until the fragment's view exists, so call this only after openTab has
	 * returned.
	 */
	private static ListView list(MapFragment tab) {
		return (ListView) tab.getView().findViewById(R.id.list);
	}

	/** The rows come nearest first, one marker each, and go on the first row guides to its place. */
	private void assertListedNearestFirstAndGo(MapFragment tab) throws Exception {
		ListView list = list(tab);
		// Each row must have exactly one marker, so the adapter count and the overlay count must
		// match.
		assertEquals(list.getCount(), tab.myOverlays.size());
		double last = 0;
		for (int i = 0; i < list.getCount(); i++) {
			Object place = list.getAdapter().getItem(i);
			// Reflection is used because the items are GasStation, ParkBean or MaintenanceBean
			// depending on the tab; getDistance must return a String holding a number, or the cast
			// or parseDouble throws.
			double distance = Double.parseDouble((String) place.getClass().getMethod("getDistance").invoke(place));
			// Each distance must be no less than the one before and at most 5000: 80 then 1234
			// passes, 1234 then 80 fails. Starting last at 0 also rejects a negative distance.
			assertTrue(distance >= last && distance <= 5000);
			last = distance;
		}
		// Builds a fresh view for row 0 and clicks its go button; guidance must head to marker 0,
		// which ties row order to marker order.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_go).performClick();
		assertGuidesTo(((OverlayItem) tab.myOverlays.getItem(0)).getPoint());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks one start; if
	 * nothing was started, guidance is null and the next line throws. Coordinates in the extras
	 * are ints, compared with the marker point exactly, with no tolerance.
	 */
	private void assertGuidesTo(GeoPoint end) {
		Intent guidance = shadowOf(main).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), guidance.getComponent().getClassName());
		assertEquals(end.getLatitude(), guidance.getIntExtra("endlat", 0));
		assertEquals(end.getLongitude(), guidance.getIntExtra("endlon", 0));
		// Only the start latitude is checked: 39.9087 × 3,600,000, about 143,671,320 once cast to
		// int, which is the fix set in openTab.
		assertEquals((int) (39.9087 * 3600000), guidance.getIntExtra("startlat", 0));
	}

	@Test
	public void gasTabListsAndMarksNearbyStationsAndGoesThere() throws Exception {
		MapFragment gas = openTab(R.id.rb_tab_gas);
		// Clicking android.R.id.button2 must hide tab1 and show tab2 before the list checks run.
		gas.getView().findViewById(android.R.id.button2).performClick();
		assertEquals(View.GONE, gas.getView().findViewById(R.id.tab1).getVisibility());
		assertEquals(View.VISIBLE, gas.getView().findViewById(R.id.tab2).getVisibility());
		assertListedNearestFirstAndGo(gas);
		// Tapping marker 1 must be handled and open the popup; tapping the popup then starts
		// guidance to that same marker.
		assertTrue(gas.myOverlays.onTap(1));
		assertTrue(gas.popupOverlay.isVisible());
		assertTrue(gas.popupOverlay.onTap(1));
		assertGuidesTo(((OverlayItem) gas.myOverlays.getItem(1)).getPoint());
		// The list, the marker tap and going there from the map must each leave their habit
		// constant, followed by UserHabit.KEY, in the stored habit data.
		String habits = UserHabit.readData(main);
		assertTrue(habits.contains(UserHabit.GAS_LIST + UserHabit.KEY));
		assertTrue(habits.contains(UserHabit.GAS_MAP_MARK + UserHabit.KEY));
		assertTrue(habits.contains(UserHabit.GAS_MAP_GOTHERE + UserHabit.KEY));
	}

	@Test
	public void parkTabListsNearbyParksAndGoesThere() throws Exception {
		// Same list, marker and go checks as the gas tab, without its tab switch, popup or habit
		// checks.
		assertListedNearestFirstAndGo(openTab(R.id.rb_tab_parking));
	}

	@Test
	public void maintenanceTabListsNearbyShopsAndGoesThere() throws Exception {
		assertListedNearestFirstAndGo(openTab(R.id.rb_tab_maintenance));
	}

	@Test
	public void searchMovesToTheFirstHitAndAsksAroundIt() throws Exception {
		final MapFragment gas = openTab(R.id.rb_tab_gas);
		// Kept by reference: the wait below ends once row 0 is a different object.
		final Object nearestToFix = list(gas).getAdapter().getItem(0);
		// An empty keyword must not record GAS_SEARCH in the habit data.
		search(gas, "");
		assertFalse(UserHabit.readData(main).contains(UserHabit.GAS_SEARCH));
		search(gas, "北京西站");
		assertTrue(idleUntil(new Check() {
			public boolean done() {
				return list(gas).getAdapter().getItem(0) != nearestToFix;
			}
		}));
		// Map centre coordinates are ints in 1/3,600,000 degree, so dividing gives degrees; the
		// centre must lie within 1e-6 degree of 39.8949, 116.3215.
		assertEquals(39.8949, gas.niMapView.getMapCenter().getLatitude() / 3600000.0, 1e-6);
		assertEquals(116.3215, gas.niMapView.getMapCenter().getLongitude() / 3600000.0, 1e-6);
		// Ids are compared as well as references, because a reloaded list could hold a new object
		// for the same station.
		assertFalse(((GasStation) list(gas).getAdapter().getItem(0)).getId().equals(((GasStation) nearestToFix).getId()));
	}

	@Test
	public void searchWithNoHitSaysSo() throws Exception {
		MapFragment park = openTab(R.id.rb_tab_parking);
		search(park, "不存在的地方");
		AlertDialog noHit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("暂无搜索结果", ((TextView) noHit.findViewById(R.id.message)).getText());
		POISearchResult emptyList = new POISearchResult();
		emptyList.pois = new ArrayList<POIInfo>();
		// Feeds SearchUtil an empty result directly, with null as its second argument; it must
		// show a new dialog, not the first one again, with the same message.
		new SearchUtil(main, null).onGetPOISearchResult(emptyList);
		assertNotSame(noHit, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("暂无搜索结果", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText());
	}

	/**
	 * Types the keyword and clicks the search icon; idling the main looper runs what the click
	 * posted before the caller checks.
	 */
	private static void search(MapFragment tab, String keyword) {
		((EditText) tab.getView().findViewById(R.id.edit_search)).setText(keyword);
		tab.getView().findViewById(R.id.seach_img).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gasRowsLabelPricesByWhatTheStationSells() throws Exception {
		MapFragment gas = openTab(R.id.rb_tab_gas);
		List<GasStation> stations = GasStation.parse("{\"data\":["
				+ "{\"gasPrice93\":\"7.1\",\"distance\":\"1234\",\"stationType\":\"中石油\",\"discount\":\"0.1\"},"
				+ "{\"distance\":\"80\",\"stationType\":\"x\",\"discount\":\"0\"},"
				+ "{\"gasPrice92\":\"7\",\"gasPrice97\":\"8\",\"distance\":\"5\",\"stationType\":\"中石化\"}]}");
		// The adapter is built over the parsed list as it stands, so rows are checked in parse
		// order, not by distance; the gas tab must be a GasFragment for this cast.
		GasListAdapter adapter = new GasListAdapter((GasFragment) gas, stations);
		// Labels follow which prices exist: 93# and 97# when only gasPrice93 is set, 92# and 95#
		// with no price, 92# and 97# with those two. A missing price reads 无. A distance of 1234
		// shows as 1.2千米, while 80 and 5 stay in 米.
		String[][] rows = { { "93#", "7.1元", "97#", "无", "1.2千米" }, { "92#", "无", "95#", "无", "80米" },
				{ "92#", "7元", "97#", "8元", "5米" } };
		int[] ids = { R.id.tv92, R.id.gas_92_price, R.id.tv95, R.id.gas_95_price, R.id.gas_distance };
		for (int i = 0; i < rows.length; i++) {
			View row = adapter.getView(i, null, list(gas));
			for (int j = 0; j < ids.length; j++) {
				assertEquals(rows[i][j], ((TextView) row.findViewById(ids[j])).getText().toString());
			}
			// Only the first station, with discount 0.1, shows the icon; discount 0 and a missing
			// discount leave it INVISIBLE, not GONE.
			assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.gas_discount_icon).getVisibility());
		}
	}

	@Test
	public void placeRulesPickLogosAndDiscounts() {
		List<GasStation> gas = GasStation.parse("{\"data\":[{\"stationType\":\"中石油\",\"discount\":\"0.0\"},"
				+ "{\"stationType\":\"中石化\",\"discount\":\"\"},{\"stationType\":\"壳牌\"}]}");
		// 中石油 and 中石化 get their own logos; any other station type gets the else logo.
		assertEquals(R.drawable.gas_logo_zsy, gas.get(0).getLogoResId());
		assertEquals(R.drawable.gas_logo_zsh, gas.get(1).getLogoResId());
		assertEquals(R.drawable.gas_logo_else, gas.get(2).getLogoResId());
		assertTrue(gas.get(0).isDiscount());
		// An empty or missing discount is not a discount.
		assertFalse(gas.get(1).isDiscount());
		assertFalse(gas.get(2).isDiscount());
		// Text that is not JSON, or whose data is an object rather than an array, parses to an
		// empty list instead of throwing.
		assertTrue(GasStation.parse("not json").isEmpty());
		assertTrue(GasStation.parse("{\"data\":{}}").isEmpty());

		// Keys are found in either case (KCW/ZCW and kcw/zcw). With 100 spaces in total, 10 free
		// gives green, 1 gives yellow and 0 gives red, for both the list logo and the marker logo.
		List<ParkBean> parks = ParkBean.parse("{\"data\":[{\"KCW\":\"10\",\"ZCW\":\"100\"},"
				+ "{\"kcw\":\"1\",\"zcw\":\"100\"},{\"kcw\":\"0\",\"zcw\":\"100\"}]}");
		int[][] parkLogos = { { R.drawable.park_logo_green, R.drawable.park_map_logo_green },
				{ R.drawable.park_logo_yellow, R.drawable.park_map_logo_yellow },
				{ R.drawable.park_logo_red, R.drawable.park_map_logo_red } };
		for (int i = 0; i < parkLogos.length; i++) {
			assertEquals(parkLogos[i][0], parks.get(i).getLogoResId());
			assertEquals(parkLogos[i][1], parks.get(i).getMarkerLogoResId());
		}

		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			ParkBean park = ParkBean.parse("{\"data\":[{\"CCID\":\"P1\",\"CCTP\":\"http://x/Park.PNG\"}]}").get(0);
			assertEquals("P1", park.getCcid());
			assertEquals("http://x/Park.PNG", park.getCctp());
		} finally {
			// Restores the default locale even when an assertion fails, so later tests are not
			// affected.
			Locale.setDefault(locale);
		}

		List<MaintenanceBean> shops = MaintenanceBean.parse("{\"data\":[{\"brand\":\"一汽大众\"},"
				+ "{\"brand\":\"上海大众\"},{\"brand\":\"大众进口\"}]}");
		// All three brands share the same two characters, yet each must still get its own logo.
		assertEquals(R.drawable.maintenance_logo_yiqidazhong, shops.get(0).getLogoResId());
		assertEquals(R.drawable.maintenance_logo_shanghaidazhong, shops.get(1).getLogoResId());
		assertEquals(R.drawable.maintenance_logo_dazhongjinkou, shops.get(2).getLogoResId());
	}
}
