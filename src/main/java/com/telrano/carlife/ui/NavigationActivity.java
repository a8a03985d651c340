/*
 * Gives full-screen turn-by-turn guidance between two points passed in the starting intent.
 * onCreate configures the map view, the navigation manager and a speech player, then planRound
 * requests a route, and when planning reports success onRoutePlanListener launches the navigator.
 * From then on each location callback with good accuracy feeds the position to the navigator, and
 * each navigation callback updates the turn icon, remaining time and road names and speaks the
 * cue. The navigator is marked voice-busy while a cue is spoken and released when the player
 * reports the end of playback. onDestroy quits navigation and tears down the player and the
 * location registration.
 */
package com.telrano.carlife.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrano.carlife.MainActivity;
import com.telrano.carlife.MyApplication;
import com.telrano.carlife.R;
import com.telrano.carlife.common.Commons;
import com.telrano.carlife.utils.DebugLog;
import com.telrano.carlife.utils.TTSPlayerController;
import com.navinfo.sdk.api.Const;
import com.navinfo.sdk.location.NavinfoLocation;
import com.navinfo.sdk.mapapi.map.LocationData;
import com.navinfo.sdk.mapapi.map.MKMapStatus;
import com.navinfo.sdk.mapapi.map.MKMapViewListener;
import com.navinfo.sdk.mapapi.map.MapPoi;
import com.navinfo.sdk.mapapi.map.MapView;
import com.navinfo.sdk.naviapi.NaviInfo;
import com.navinfo.sdk.naviapi.NaviManager;
import com.navinfo.sdk.naviapi.NavigationListener;
import com.navinfo.sdk.naviapi.RoutePlanListener;
import com.navinfo.sdk.naviapi.routeplan.MKRoute;
import com.navinfo.sdk.naviapi.routeplan.RoutePlanData;
import com.navinfo.sdk.naviapi.setting.SettingManager;
import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;
import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

import java.text.NumberFormat;

public class NavigationActivity extends Activity implements
        MKMapViewListener, RoutePlanListener, NavigationListener,
        TTSPlayerListener, MainActivity.MyLocationCallBack
{

	private ImageButton imageButton;
private ImageView quitImag;
	/**
	 * Units for convertMeters: index 0 for metres, index 1 for kilometres.
	 */
	private String[] mMeasures = { "米", "公里" };
	/**
	 * Hour, minute and second suffixes used by convertTime in that order.
	 */
	private String[] mMeasuretime={"小时","分","秒"};
	private MapView mMapView = null; // 地图View
	private NaviManager mNaviManager = null;
	/**
	 * Start and end coordinates in the map's integer GeoPoint scale; a missing intent extra leaves
	 * 0.
	 */
	double mLon1 = 0.0;
    double mLat1 = 0.0;
    double mLon2 = 0.0;
    double mLat2 = 0.0;
	private TextView textRound = null;
	private TextView textNextRound = null;
	private TextView textTimeValue = null;
	private TextView textState = null;
	private TTSPlayerController mTTSPlayer = null;
	private int mPlanMode = SettingManager.NAVIPLANMODE_DRIVE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as the activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_navigation);
		
   		mMapView = (MapView)findViewById(R.id.mMapView);
		// Paired with deleteMyLocationCallBack in onDestroy.
		MyApplication.getInstance().addMyLocationCallBack(this);

        textRound = (TextView) findViewById(R.id.text_nowround_name);
        textNextRound = (TextView) findViewById(R.id.text_nextround_name);
        textTimeValue = (TextView) findViewById(R.id.text_time_value);
        textState = (TextView) findViewById(R.id.text_state);
        quitImag=(ImageView)findViewById(R.id.quit);
        quitImag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NavigationActivity.this.finish();
			}
		});

		imageButton = (ImageButton) findViewById(R.id.imageButton1);
		// 增加观察者
   		mMapView.regMapViewListener(this);
        WindowManager manager = (WindowManager) Const.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
    	//设置路况条位置为右上角
        mMapView.ShowTrafficControl(true);
        // The second argument is the screen width minus the icon width minus 10 pixels, e.g. 1080
        // wide with a 60-pixel icon gives 1010; onConfigurationChanged recomputes it after
        // rotation.
        mMapView.setTrafficControlPosition(10, dm.widthPixels-mMapView.getTrafficControlIconWdith()-10);

        //隐藏指南针控件
        mMapView.ShowCompassControl(false);
        mMapView.setCompassResponseTouch(false);
        //隐藏比例尺控件
        mMapView.ShowScaleControl(false);
        //隐藏缩放控件
        mMapView.ShowBuiltInZoomControls(false);
        
		
		Context context = this.getBaseContext();
		mNaviManager = new NaviManager(mMapView,context); // 初始化导航
        mNaviManager.regNavigationListener(this);
        mNaviManager.regRoutePlanListener(this);
        mNaviManager.setDrawRouteProperty(0 , 100 , 200 , 30);
		SettingManager cfg = SettingManager.getInstance();
		// Routes are planned for fastest time in the mode held by mPlanMode, driving by default,
		// and the whole settings object is handed to the manager.
		cfg.setRoutePlanParam(SettingManager.NAVIPLANTYPE_FASTESTTIME, false, mPlanMode);
		mNaviManager.setNaviSetPlanParamemter(cfg);

		// This activity is the player's listener, so end-of-speech events come back to
		// onPlayerEventStateChange.
		mTTSPlayer = new TTSPlayerController(context,this);

        Intent intent = getIntent();
        // The extras must already be integers in GeoPoint scale, since planRound only casts them;
        // an extra stored as a double reads back here as 0.
        mLon1 = intent.getIntExtra("startlon", 0);
        mLat1 = intent.getIntExtra("startlat", 0);
        mLon2 = intent.getIntExtra("endlon", 0);
        mLat2 = intent.getIntExtra("endlat", 0);

		// Planning starts here; guidance does not start until the plan callback reports status 2.
		planRound();
	}

	public void planRound() {
		/**
		 * 设置起点和终点，GeoPoint 的参数依次为纬度、经度
		 */
		GeoPoint ps = new GeoPoint((int)mLat1,(int)mLon1);
		GeoPoint pe = new GeoPoint((int)mLat2,(int)mLon2);

		MKRoute mRoute = new MKRoute();

		mRoute.customizeRoute(ps,pe,null);
		mNaviManager.showRoute(mRoute);
	}

	@Override
	protected void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		/**
		 * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// Guidance ends with the screen. The player is stopped before it is destroyed and then set
		// to null, so later player callbacks skip it through their null checks.
		mNaviManager.quitNavigator();
		mTTSPlayer.TTSPlayerStop();
		mTTSPlayer.destroy();
		mTTSPlayer = null;

		MyApplication.getInstance().deleteMyLocationCallBack(this);

		super.onDestroy();
	}


    @Override
    public void onMapAnimationCancel() {

    }

    @Override
    public void onGetCurrentMap(Bitmap arg0) {

    }

    @Override
    public void onMapCompass() {

    }

    @Override
    public void onMapMoveStart() {

    }

    @Override
	public void onMapMoveFinish() {

	}

    @Override
    public void onClickMapPoi(MapPoi mapPoiInfo) {

    }

    @Override
	public void onMapAnimationFinish() {

	}

    @Override
    public void onMapLoadFinish() {

    }



	@Override
	public void onRoutePlanListener(int status, RoutePlanData data,int dwError) {
		// The summary built from distance and time is replaced by the status text in every branch
		// of the switch, so only the first log line carries the distance and time.
		String str = null;
		
		if( data != null ) {
			DebugLog.e("navigation:"+data.toString());
			str = "路程：" + convertMeters(data.commonDistance) + ",时间：" + convertTime(data.commonTime);
		}
		DebugLog.d("test  str="+str);
		switch (status) {
		case 0:
			DebugLog.e("CCCCCCCCCCAAA--callback 0");
			str = "状态：" + "规划开始......";
			break;
		case 1:
			str = "状态：" + "规划结束";
			break;
		case 2: {
			str = "状态：" + "规划成功";

			// Status 2 is the only case that starts guidance; false is passed straight to
			// launchNavigator.
			mNaviManager.launchNavigator(false);
		}
			break;
		case 7:

			str = "状态：" + "error";
			break;
		default:
			str = "状态：" + "其他状态";
			break;
		}

		DebugLog.d("test  str="+str);
	}



	@Override
	public void onNavigationListener(int status, final NaviInfo data,int dwError) {
		if( data != null ) {
			// A negative cueIcon leaves the current turn image in place; otherwise the icon is
			// looked up by name.
			if (data.cueIcon >= 0) {
				int id = GetNaviCrossingIconTypeID(data.cueIcon);
				imageButton.setImageResource(id);
			}

			String str = convertTime(data.surplusTime);
			textTimeValue.setText(str);
			str = data.routeName;
			textRound.setText(str);
			str = data.nextRouteName;
			textNextRound.setText(str);


			// The voice flag is raised only when speech actually starts, and
			// onPlayerEventStateChange clears it when playback ends.
			if (data.voiceString != null && mTTSPlayer != null) {
				mTTSPlayer.TTSPlayerStart(data.voiceString);
				mNaviManager.setNavigatorVoicePlayerBusy(true);
			}

		}
	}

	public int GetNaviCrossingIconTypeID(int id){
		// Builds a name such as "<package>:drawable/navigation3"; getIdentifier returns 0 when no
		// drawable has that name, and setImageResource(0) leaves the button without an image.
		String pngName = getPackageName()+":drawable/navigation"+id;
		return getResources().getIdentifier(pngName, null, null);
	}

	public int GetWeatherIconTypeID(int id){
		// Same lookup by name, with the weather prefix.
		String pngName = getPackageName()+":drawable/weather"+id;
		return getResources().getIdentifier(pngName, null, null);
	}

	/**
	 * 将长度单位从"米"转换为"km" or "米" （如果小于1000米，单位为米，反之则为千米）
	 * 如：100m -> 100米 ; 1200m -> 1.2公里
	 * @param Meters 长度
	 */
	private String convertMeters(int Meters) {

		String MetersDisplayed = String.valueOf(Meters);
		String measure = mMeasures[0];
		// Below 1000 the raw metres are shown; from 1000 up the value is divided by 1000 with at
		// most one decimal, e.g. 999 gives 999米 and 1200 gives 1.2公里.
		if( Meters >= 1000) {
			NumberFormat nFormat = NumberFormat.getInstance();
			nFormat.setMaximumFractionDigits(1);
			MetersDisplayed = nFormat.format((double)Meters/1000);
			measure = mMeasures[1];
		}
		
		return MetersDisplayed + measure;
	}
	/**
	 * 将时间由秒转换为小时 分 秒
	 * @param time 秒数
	 */
	private String convertTime(int time){
		String hour  = mMeasuretime[0];
		String min = mMeasuretime[1];
		String second = mMeasuretime[2];
		int total = time;
		
		NumberFormat nFormat = NumberFormat.getInstance();
		String resultH = "";
		String resultM = "";
		String resultS = "";
		// Each unit appears only when non-zero, e.g. 3725 seconds gives 1小时2分5秒 and 3600 gives
		// 1小时; 0 or a negative time gives an empty string.
		if(total >= 3600){
			int h = total/3600;
			resultH = nFormat.format(h) + hour;
			total = total-(h*3600);
		}
		if(total >= 60){
			int m = total/60;
			resultM = nFormat.format(m) + min;
			total = total-(m*60);
		}
		if(total > 0){
             resultS = nFormat.format(total) + second;
		}
		
		return resultH + resultM + resultS;
	}

	   @Override
	      public void onConfigurationChanged(Configuration newConfig) {
		        DebugLog.e("caiywsize------------------0");
	        super.onConfigurationChanged(newConfig);
	        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        	DebugLog.e("caiywsize------------------1");
	        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        	DebugLog.e("caiywsize------------------2");
	        }
	        
	        // After a configuration change the traffic control's offset is recomputed from the new
	        // screen width, with the same formula as onCreate.
	        WindowManager manager = (WindowManager) Const.getAppContext().getSystemService(Context.WINDOW_SERVICE);
	        DisplayMetrics dm = new DisplayMetrics();
	        manager.getDefaultDisplay().getMetrics(dm);
	    	//设置路况条位置为右上角
	        mMapView.setTrafficControlPosition(10, dm.widthPixels-mMapView.getTrafficControlIconWdith()-10);

	    }

	@Override
	public void onPlayerEventPlayerError(
			TTSCommonPlayer.PlayerEvent playerEvent, int errorCode) {

	}

	@Override
	public void onPlayerEventProgressChange(
			TTSCommonPlayer.PlayerEvent playerEvent, int start, int end) {

	}

	@Override
	public void onPlayerEventStateChange(
			TTSCommonPlayer.PlayerEvent playerEvent) {
		// Only the end-of-playback event matters; a null player means onDestroy has already
		// released it.
		if ((mTTSPlayer != null)
				&& (playerEvent
					.equals(TTSCommonPlayer.PlayerEvent.PLAYER_EVENT_END))) {
			// The navigator is freed for the next cue only when the player is back in its normal
			// state.
			if (mTTSPlayer.TTSPlayerGetState() == mTTSPlayer.TTSPLAY_NORMAL) {
				mNaviManager.setNavigatorVoicePlayerBusy(false);
			}
		}
	}

	@Override
	public void updateMyLocationOverlay(LocationData locationData) {
		// Reads the shared location rather than the passed LocationData; Commons.niLocation must
		// be set before this callback, since it is dereferenced at once.
		NavinfoLocation location = Commons.niLocation;
		DebugLog.d("定位信息返回：" + location.toString());
		// Updates are dropped while the activity is finishing or before the views and manager
		// exist.
		if (textState != null && mNaviManager != null && !NavigationActivity.this.isFinishing()) {
			// An accuracy under 31 counts as a usable fix; the position goes to the navigator
			// longitude first, scaled by 3,600,000 like the GeoPoint units, with speed and
			// bearing.
			if(location.getAccuracy() < 31) {
				textState.setVisibility(View.GONE);
				
				mNaviManager.setNavigatorGPS(location.getLongitude() * 3600 * 1e3 , location.getLatitude() * 3600 * 1e3,
						location.getSpeed(), location.getBearing());
				
			}else {
				String str = "GPS信号弱。请到室外，打开GPS！";
				DebugLog.d("test  str="+str);
				textState.setVisibility(View.VISIBLE);
				textState.setText(str);
			}
		}
	}
	private void exit() {
		// Builds a confirmation dialog from its own layout; it is not cancelable, so it closes
		// only through its two buttons.
		View v = getLayoutInflater().inflate(R.layout.dlg_exit,null);
		  Button btnOk = (Button) v.findViewById(R.id.btn_ok);
          Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
          ((TextView) v.findViewById(R.id.message)).setText(R.string.nav_exit_content);
          
	      final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.tips).setView(v).setCancelable(false).create();
      	  btnOk.setOnClickListener(new View.OnClickListener() {
      	      @Override
      	      public void onClick(View v) {
      	        // OK stops guidance and speech, returns the map rotation to 0, clears the turn
      	        // icon and closes the screen; Cancel only dismisses the dialog.
      	        dialog.dismiss();
          		mNaviManager.quitNavigator();
          		mTTSPlayer.TTSPlayerStop();
          		
          		MKMapStatus status = mMapView.getMapStatus();
          		status.mRotate = 0;//复原地图角度
                mMapView.getController().setMapStatus(status);
          		
          		imageButton.setImageResource(0);
          		NavigationActivity.this.finish();
      	      }
      	  });
          btnCancel.setOnClickListener(new View.OnClickListener() {

      	      @Override
      	      public void onClick(View v) {

      	        dialog.dismiss();
      	      }
      	  });
      	  dialog.show();
	}
}
