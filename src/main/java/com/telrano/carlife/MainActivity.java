/*
 * Main screen that hosts five tab fragments under a RadioGroup and ties startup and shutdown to
 * the app-wide MyApplication object. onCreate resolves the user id (from SharedPreferences or a
 * login call), calls UserHabit and Commons, then builds the fragments and opens the weather tab.
 * Each tab change runs one FragmentTransaction that hides every added fragment, then adds the
 * chosen one on first use or shows it again later. The lifecycle methods call the MyApplication
 * handler, unregister and disconnect, and onDestroy kills the process.
 */
package com.telrano.carlife;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.telrano.carlife.common.Commons;
import com.telrano.carlife.common.DefaultHttpResopnseHandler;
import com.telrano.carlife.common.UserManager;
import com.telrano.carlife.ui.AboutFragment;
import com.telrano.carlife.ui.DebugActivity;
import com.telrano.carlife.ui.GasFragment;
import com.telrano.carlife.ui.MaintenanceFragment;
import com.telrano.carlife.ui.MapFragment;
import com.telrano.carlife.ui.ParkFragment;
import com.telrano.carlife.ui.WeatherFragment;
import com.telrano.carlife.utils.DebugLog;
import com.telrano.carlife.utils.UserHabit;
import com.navinfo.sdk.mapapi.map.LocationData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragments are created once in onCreate and reused, so each tab keeps its state while hidden.
 */
public class MainActivity extends FragmentActivity {

	private FragmentManager fragmentManager;
	private GasFragment gasFragment;
	private ParkFragment parkFragment;
	private WeatherFragment weatherFragment;

	private MaintenanceFragment maintenanceFragment;
	private AboutFragment aboutFragment;
	/**
	 * Assigned before setTabSelection runs, so the MapFragment check in setTabSelection sees the
	 * tab being opened, not the one being left.
	 */
	private Fragment currentFragment;
	private RadioGroup rg_tabs;
	/**
	 * Tab indexes for setTabSelection's switch only; they are separate from the RadioButton ids
	 * that onCheckedChanged maps onto them.
	 */
	public static final int TAB_GAS = 0;
	public static final int TAB_PARK = 1;
	public static final int TAB_WEATHER = 2;

	public static final int TAB_MAINTENANCE = 3;
	public static final int TAB_ABOUT = 4;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setUserId();
		UserHabit
				.writeCommentData(MainActivity.this.getApplicationContext(),
						UserHabit.START + UserHabit.KEY + UserHabit.KEY);
		Commons.getDeviceInfo(MainActivity.this.getApplicationContext());
		// 用户习惯上报
		UserHabit.report(getApplicationContext());
		fragmentManager = getSupportFragmentManager();
		gasFragment = new GasFragment();
		parkFragment = new ParkFragment();
		weatherFragment = new WeatherFragment();
		maintenanceFragment = new MaintenanceFragment();
		aboutFragment = new AboutFragment();
		rg_tabs = (RadioGroup) findViewById(R.id.rg_tabs);
		rg_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_tab_gas:
					currentFragment = gasFragment;
					setTabSelection(TAB_GAS);
					break;
				case R.id.rb_tab_parking:
					currentFragment = parkFragment;
					setTabSelection(TAB_PARK);
					break;
				case R.id.rb_tab_weather:
					currentFragment = weatherFragment;
					setTabSelection(TAB_WEATHER);
					break;

				case R.id.rb_tab_maintenance:
					currentFragment = maintenanceFragment;
					setTabSelection(TAB_MAINTENANCE);
					break;
				case R.id.rb_tab_about:
					currentFragment = aboutFragment;
					setTabSelection(TAB_ABOUT);
					break;
				}
			}
		});
		// On this first call currentFragment is still null, so the MapFragment branch is skipped;
		// weather is shown without checking a RadioButton.
		setTabSelection(TAB_WEATHER);
		//当天气天气为默认页面的时候，fragment与RadioButton的初始状态未关联上
		currentFragment = weatherFragment;
	}

	/**
	 * 设置userid
	 */
	private void setUserId() {
		// A stored id skips the wait for a login response; an empty or missing value forces a
		// login that supplies and saves a new one.
		SharedPreferences sp = getSharedPreferences("sp_default", MODE_PRIVATE);
		userId = sp.getString("userId", "");
		if (TextUtils.isEmpty(userId)) {
			UserManager.login(this, new DefaultHttpResopnseHandler() {
				public void onSuccess(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// The id is written to preferences with commit(), so later launches take
						// the else branch.
						userId = (String) jsonObject.get("userId");
						SharedPreferences sp = getSharedPreferences(
								"sp_default", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("userId", userId).commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				};

				public void onFinish() {
					super.onFinish();
					// Runs after success or failure, so MyApplication may receive an empty id if
					// parsing failed.
					MyApplication.getInstance().setUserId(userId);
				};
			});
		} else {
			// Logs in again with the known id, but hands the stored value to MyApplication at once
			// rather than waiting for the response.
			UserManager.login(this, new DefaultHttpResopnseHandler() {
				public void onSuccess(String response) {
					DebugLog.d("登陆成功");
				};
			});
			MyApplication.getInstance().setUserId(userId);
		}
	}

	public interface MyLocationCallBack {
		public void updateMyLocationOverlay(LocationData data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent lets the onResume that follows check the newest action instead of
		// the launch intent.
		setIntent(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		MyApplication.getInstance().handler.sendEmptyMessage(0);
		Intent i = getIntent();
		if (i != null && i.getAction() != null) {
			// A TERMINATE action closes this activity and every activity below it in the same
			// task.
			if (i.getAction().equals("com.mirrorlink.android.app.TERMINATE")) {
				DebugLog.d("ml ");
				finishAffinity();
			}
		}

	}

	/* 设置tab的状态 设置当前显示的fragment*/
	private void setTabSelection(int index) {
		// All hide, add and show calls share this one transaction and take effect together at
		// commit.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideAll(ft);
      //若当前fragment为地图，则切换并刷新地图
		if (currentFragment instanceof MapFragment) {
			((MapFragment) currentFragment).switchTo();
			((MapFragment) currentFragment).refresh();
		}
		// An index outside 0 to 4 matches no case, so everything is hidden and the content area is
		// left empty.
		switch (index) {
		case TAB_GAS:
			UserHabit.writeCommentData(this.getApplicationContext(),
					UserHabit.GAS + UserHabit.KEY + UserHabit.KEY);
			// isAdded decides between the first add into R.id.content and showing an existing
			// fragment; adding the same fragment twice would throw.
			if (!gasFragment.isAdded()) {
				ft.add(R.id.content, gasFragment);
			} else {
				ft.show(gasFragment);
			}
			break;
		case TAB_PARK:
			UserHabit.writeCommentData(this.getApplicationContext(),
					UserHabit.PARK + UserHabit.KEY + UserHabit.KEY);
			if (!parkFragment.isAdded()) {
				ft.add(R.id.content, parkFragment);
			} else {
				ft.show(parkFragment);
			}
			break;
		case TAB_WEATHER:
			UserHabit.writeCommentData(this.getApplicationContext(),
					UserHabit.START + UserHabit.KEY + UserHabit.KEY);
			if (!weatherFragment.isAdded()) {
				ft.add(R.id.content, weatherFragment);
			} else {
				ft.show(weatherFragment);
			}
			break;
		case TAB_MAINTENANCE:
			UserHabit.writeCommentData(this.getApplicationContext(),
					UserHabit.MAINTENANCE + UserHabit.KEY + UserHabit.KEY);
			if (!maintenanceFragment.isAdded()) {
				ft.add(R.id.content, maintenanceFragment);
			} else {
				ft.show(maintenanceFragment);
			}
			break;
		case TAB_ABOUT:
			UserHabit.writeCommentData(this.getApplicationContext(),
					UserHabit.ABOUT + UserHabit.KEY + UserHabit.KEY);
			if (!aboutFragment.isAdded()) {
				ft.add(R.id.content, aboutFragment);
			} else {
				ft.show(aboutFragment);
			}
			break;
		}
		ft.commit();
	}

	private void hideAll(FragmentTransaction ft) {
		// The isAdded checks skip tabs never opened; only fragments already attached to this
		// manager are hidden.
		if (gasFragment != null && gasFragment.isAdded()) {
			ft.hide(gasFragment);
		}
		if (parkFragment != null && parkFragment.isAdded()) {
			ft.hide(parkFragment);
		}
		if (weatherFragment != null && weatherFragment.isAdded()) {
			ft.hide(weatherFragment);
		}
		if (maintenanceFragment != null && maintenanceFragment.isAdded()) {
			ft.hide(maintenanceFragment);
		}
		if (aboutFragment != null && aboutFragment.isAdded()) {
			ft.hide(aboutFragment);
		}
	}

	public void exit(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.getInstance().unregister();
	}

	@Override
	protected void onDestroy() {
		DebugLog.d("退出主程序");
		// Disconnect runs before super.onDestroy, and killProcess then ends the process, so no
		// code runs after this method.
		MyApplication.getInstance().disconnect();
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item has no id, so onOptionsItemSelected finds it by its "debug" title.
		menu.add("debug");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 判断点击的是那个item
		if (item.getTitle().equals("debug")) {
			startActivity(new Intent(this, DebugActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

}
