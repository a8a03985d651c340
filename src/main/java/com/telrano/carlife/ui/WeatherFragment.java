/*
 * Shows current weather and a four-day forecast, using a forecast cached in the static
 * Commons.ForecastWeather or fetching one when that cache is empty. A fetch first needs network
 * and a location in Commons.niLocation; a missing location is polled through the handler every 500
 * ms, and a found one is sent to WeatherManager. The HTTP callback stores the parsed result in the
 * cache and posts UPDATE_UI, so updateUi runs again on the handler's thread and now takes the fill
 * branch. A non-cancelable progress dialog covers the screen from onCreateView until data shows,
 * the request finishes or a failure dialog appears.
 */
package com.telrano.carlife.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.bean.Forecast;
import com.telrano.carlife.bean.ForecastWeather;
import com.telrano.carlife.bean.request.WeatherRequestBean;
import com.telrano.carlife.common.Commons;
import com.telrano.carlife.common.DefaultHttpResopnseHandler;
import com.telrano.carlife.common.WeatherManager;
import com.telrano.carlife.utils.DatetimeUtil;
import com.telrano.carlife.utils.DebugLog;
import com.navinfo.sdk.location.NavinfoLocation;

import java.util.List;

import org.apache.http.Header;

public class WeatherFragment extends Fragment {
	protected static final int GET_LOCATION = 0;
	protected static final int UPDATE_UI = 1;
	protected static final int GET_WEATHER_DATA_FAILED = 2;

	private ProgressDialog progressDialog;

	private ImageView icon;
	private TextView text;
	private TextView temp;
	private TextView aqi;
	private TextView tips;
	private TextView datetime;

	private ImageView icons[] = new ImageView[4];
	private TextView dayOfWeeks[] = new TextView[4];
	private TextView temps[] = new TextView[4];
	/**
	 * Built without a Looper, so it runs messages on the thread that creates the fragment; network
	 * callbacks go through it to reach the views on that thread.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Delayed location retry queued by getWeatherData; calling it again re-checks both
			// network and location.
			case GET_LOCATION:
				getWeatherData(getActivity());

				DebugLog.d("获取位置信息");
				break;
			case UPDATE_UI:
				updateUi();
				break;
			}
		}
	};
	/**
	 * Counts down location polls and is never reset, so the fragment gets at most ten delayed
	 * retries (about five seconds) over its whole lifetime, including fetches started again from
	 * onHiddenChanged.
	 */
	private int retryTtimes = 10;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_weather, container,
				false);
		findViews(root);
		progressDialog = new ProgressDialog(getActivity(),
				R.style.CustomProgressDialog);
		progressDialog.setCancelable(false);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("数据正在加载中");
		progressDialog.show();
		// This either fills the views from cached data or starts a fetch. The non-cancelable
		// dialog stays up until data arrives, the request finishes or the fragment is destroyed.
		updateUi();

		return root;

	}

	/**
	 * 更新ui 如果数据采集后更新到ui
	 */
	private void updateUi() {
		
		// A non-null cache fills the views; null starts a fetch whose success comes back here
		// through UPDATE_UI.
		if (Commons.ForecastWeather != null) {
			progressDialog.dismiss();
			DebugLog.d("更新ui数据");
			// The map value is unboxed for setImageResource, so an unknown icon code would throw;
			// the containsKey check skips the image instead.
			if (WeatherManager.weatherIconMap.containsKey(Commons.ForecastWeather.getIcon())) {
				icon.setImageResource(WeatherManager.weatherIconMap
						.get(Commons.ForecastWeather.getIcon()));
			}
			text.setText(WeatherManager.weatherTextMap.get(Commons.ForecastWeather
					.getIcon()));
			temp.setText(Commons.ForecastWeather.getTemp());
			aqi.setText("空气指数 " + Commons.ForecastWeather.getAqi());
			datetime.setText(DatetimeUtil
					.formatCurrentDatetime("MM/dd")
					+ " " + DatetimeUtil.getDayOfWeekZh(0));
			tips.setText("当前温度 " + Commons.ForecastWeather.getTemp() + "°");
			// The loop reads indices 0 to 3, so this list needs at least four entries.
			List<Forecast> forecasts = Commons.ForecastWeather.getForcasts();

			for (int i = 0; i < dayOfWeeks.length; i++) {

				temps[i].setText(forecasts.get(i).getDayToNightTemp());

				// An icon code missing from the map makes the unboxing of the null value throw;
				// the catch logs it and leaves that day's image unchanged.
				try {
					if (DatetimeUtil.isDay()) {
						icons[i].setImageResource(WeatherManager.weatherIconMap
								.get(forecasts.get(i).getDayIcon()));

					} else {
						icons[i].setImageResource(WeatherManager.weatherIconMap
								.get(forecasts.get(i).getNightIcon()));

					}
				} catch (Exception e) {
					DebugLog.e("error………………………………");
				}

			}
			DebugLog.d("更新ui完成");
		} else {
			getWeatherData(getActivity());

		}

	}

	private void findViews(View root) {
		DebugLog.d("初始化视图");
		icon = (ImageView) root.findViewById(R.id.position);
		text = (TextView) root.findViewById(R.id.text);
		temp = (TextView) root.findViewById(R.id.temp);
		aqi = (TextView) root.findViewById(R.id.aqi);
		datetime = (TextView) root.findViewById(R.id.datetime);
		tips = (TextView) root.findViewById(R.id.tips);

		// Each day container repeats the same child ids, so lookups scoped to the container find
		// only its own views.
		View[] days = { root.findViewById(R.id.day0),
				root.findViewById(R.id.day1), root.findViewById(R.id.day2),
				root.findViewById(R.id.day3) };
		for (int i = 0; i < days.length; i++) {
			dayOfWeeks[i] = (TextView) days[i].findViewById(R.id.dayOfWeek);

			// Labels are set once here, each offset i days from today.
			dayOfWeeks[i].setText(DatetimeUtil.getDayOfWeekZh(i));
			icons[i] = (ImageView) days[i].findViewById(R.id.position);
			temps[i] = (TextView) days[i].findViewById(R.id.temp);
		}
	}

	private void getWeatherData(final Context context) {

		// Without network there is no retry; the user gets the no_net dialog instead.
		if (!Commons.isNetworkConnected(getActivity())) {
			closeDialog();
			Commons.showExitDialog(getActivity(), R.string.no_net);

		} else {
			if (Commons.niLocation == null) {
				// Post-decrement means counts 10 down to 1 pass, so ten retries are queued before
				// 0 ends polling with the location_failure dialog.
				if ((retryTtimes--) > 0) {
					handler.sendEmptyMessageDelayed(GET_LOCATION, 500);
					return;
				} else {
					closeDialog();
					Commons.showExitDialog(getActivity(),
							R.string.location_failure);
					return;
				}
			} else {
				// A local copy keeps the request on one location even if the shared field changes
				// meanwhile.
				final NavinfoLocation location = Commons.niLocation;

				DebugLog.d("获取天气数据");
				WeatherRequestBean request = new WeatherRequestBean();
				request.setLat(location.getLatitude());
				request.setLon(location.getLongitude());
				WeatherManager.getForecastWeather(getActivity(), request,
						new DefaultHttpResopnseHandler() {
							@Override
							public void onSuccess(String responseString) {
								DebugLog.d("获取天气数据成功");
								// Writes the shared cache before posting UPDATE_UI, so updateUi
								// finds it non-null.
								Commons.ForecastWeather = ForecastWeather.parseJson(responseString);
								handler.sendEmptyMessage(UPDATE_UI);

							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								super.onFailure(statusCode, headers,
										responseString, throwable);
								handler.sendEmptyMessage(GET_WEATHER_DATA_FAILED);
								DebugLog.d("获取天气数据失败");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Closes the dialog after either outcome; on success updateUi has
								// usually dismissed it already.
								closeDialog();

							}
						});

			}
		}
	}

	/**
	 * 检查ui 更新数据
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only refetches when nothing is cached; views already showing cached data are left as
		// they are.
		if (!hidden) {
			if (Commons.ForecastWeather == null) {
				updateUi();
			}
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Queued location retries need the activity, which is gone now.
		handler.removeCallbacksAndMessages(null);
		closeDialog();
	}

	/**
	 * Guards against a missing or already closed dialog, since several paths call this.
	 */
	private void closeDialog(){
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

}
