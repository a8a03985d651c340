/*
 * Shows nearby results as markers on a shared map and in a list, as the base of the map tabs. A
 * subclass passes its layout to initTab, which wires the map, overlays, zoom buttons and map/list
 * switch. loadAroundMe then runs loadData once, on activity creation or on the first location
 * callback, whichever first finds both a location and a map. The handler from resultHandler clears
 * old markers, lets showResult add new ones through addMarker, and closes the progress dialog
 * opened in onCreateView. Tapping a marker builds a two-part popup, and tapping its right part
 * opens navigation to that marker.
 */
package com.telrano.carlife.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.telrano.carlife.MainActivity;
import com.telrano.carlife.MyApplication;
import com.telrano.carlife.R;
import com.telrano.carlife.common.Commons;
import com.telrano.carlife.common.DefaultHttpResopnseHandler;
import com.telrano.carlife.common.WeatherManager;
import com.telrano.carlife.utils.DebugLog;
import com.telrano.carlife.utils.MapUtils;
import com.telrano.carlife.utils.SearchUtil;
import com.telrano.carlife.utils.UserHabit;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.navinfo.sdk.mapapi.map.ItemizedOverlay;
import com.navinfo.sdk.mapapi.map.LocationData;
import com.navinfo.sdk.mapapi.map.MapController;
import com.navinfo.sdk.mapapi.map.MapView;
import com.navinfo.sdk.mapapi.map.MyLocationOverlay;
import com.navinfo.sdk.mapapi.map.OverlayItem;
import com.navinfo.sdk.mapapi.map.PopupClickListener;
import com.navinfo.sdk.mapapi.map.PopupOverlay;
import com.navinfo.sdk.mapapi.map.SharedMapView;
import com.navinfo.sdk.mapapi.search.core.POIInfo;
import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

public abstract class MapFragment extends Fragment implements MainActivity.MyLocationCallBack {
    /**
     * Set by initTab from the shared map view and null until then, which loadAroundMe checks
     * before loading.
     */
    MapView niMapView;
    MapController mMapController;
    ItemizedOverlay myOverlays = null;
    PopupOverlay popupOverlay; // 泡泡图层，点击弹出气泡使用
    MyLocationOverlay myLocationOverlay;
    /**
     * Zoom and centre are saved when the tab is hidden and restored when it is shown; zoomLevel
     * stays 0 until the first hide, which onHiddenChanged reads as "use the subclass default".
     */
    float zoomLevel;
    GeoPoint mapCenter;
    ProgressDialog progressDialog;

    private SharedMapView sharedMapView = null;

    public SharedMapView getSharedMapView() {
        return sharedMapView;
    }

    public void setSharedMapView(SharedMapView sharedMapView) {
        this.sharedMapView = sharedMapView;
    }

	public void switchTo(){
		if(sharedMapView != null){
			sharedMapView.switchTo();
		}
	}
	public void refresh(){
		if(sharedMapView != null){
			sharedMapView.refresh();
		}
	}

	/**
	 * Removes every marker and redraws both the inner map and the shared wrapper, so a new result
	 * set never mixes with the previous one.
	 */
	public void clearOverlay(){
		if(myOverlays != null){
			myOverlays.removeAll();
		}
		if(niMapView != null){
			niMapView.refresh();
		}
		if(sharedMapView != null){
			sharedMapView.refresh();
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The non-cancelable dialog opens as soon as the view is created and stays until
    	// closeDialog runs after a response or on view destruction, or until the tab is hidden;
    	// subclasses that call super here get it.
    	progressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressDialog);
    	progressDialog.setCancelable(false); 
    	progressDialog.setTitle("提示"); 
    	progressDialog.setMessage("数据正在加载中"); 
    	progressDialog.show();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        WeatherManager.initHeadView(this);
        // Registration here is paired with removal in onStop, so location updates reach the
        // fragment only while it is started.
        MyApplication.getInstance().addMyLocationCallBack(this);
    }
    
    @Override
    public void onDestroyView() {
    	closeDialog();
    	super.onDestroyView();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	DebugLog.d("onDestroy");
    }
    
    @Override
    public void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		if(sharedMapView != null){
			sharedMapView.onPause();
		}
		super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getInstance().deleteMyLocationCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
		 * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		if(sharedMapView != null){
			sharedMapView.onResume();
		}
    }
    
    protected void moveToMyLocation() {
		// Location degrees are scaled by 3,600,000 into the map's integer units, latitude first;
		// e.g. 31.2 degrees becomes 112,320,000.
		final GeoPoint p = new GeoPoint(
				(int) (Commons.niLocation.getLatitude() * 3600 * 1e3),
				(int) (Commons.niLocation.getLongitude() * 3600 * 1e3));

		moveToGeoPoint(p);
	}
    
    protected void moveToSearchedLocation(String[] lnglat) {
		// The array is in longitude, latitude order, so index 1 becomes the GeoPoint's latitude; a
		// non-numeric entry makes parseDouble throw NumberFormatException.
		final GeoPoint p = new GeoPoint(
				(int) (Double.parseDouble(lnglat[1]) * 3600 * 1e3),
				(int) (Double.parseDouble(lnglat[0]) * 3600 * 1e3));

		moveToGeoPoint(p);
	}

    protected void moveToGeoPoint(GeoPoint point) {
		mMapController.setCenter(point);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
        DebugLog.d("isActivated : " + niMapView.isActivated());
        DebugLog.d("isShown: " + niMapView.isShown());
        DebugLog.d("isEnabled: " + niMapView.isEnabled());


        if(hidden) {
            // Hiding saves the current view and closes the popup and dialog so they do not linger
            // over another tab.
            zoomLevel = niMapView.getZoomLevel();
            mapCenter = niMapView.getMapCenter();
            DebugLog.d("hide zoomLevel：" + zoomLevel);
            if(popupOverlay != null) {
                if(popupOverlay.isVisible()){
                    popupOverlay.hidePop();
                }
            }
            if(progressDialog != null){
                progressDialog.dismiss();
            }
        } else {
            DebugLog.d("show zoomLevel：" + zoomLevel);

            // Zero means no zoom was ever saved, so a default is picked by subclass type: 10.5 for
            // GasFragment, 12 for ParkFragment, 8 for MaintenanceFragment; any other subclass
            // keeps 0.
            if(zoomLevel == 0) {
                if(this instanceof GasFragment) {
                    zoomLevel = 10.5f;
                    DebugLog.d("gasfragment");
                } else if(this instanceof ParkFragment) {
                    zoomLevel = 12f;
                    DebugLog.d("ParkFragment");
                } else if(this instanceof MaintenanceFragment) {
                    zoomLevel = 8f;
                    DebugLog.d("MaintenanceFragment");
                }
            }
            mMapController.setZoom(zoomLevel);
            // The centre comes from the value saved by an earlier hide.
            mMapController.setCenter(mapCenter);
        }
        super.onHiddenChanged(hidden);
	}

    @Override
    public void updateMyLocationOverlay(LocationData locationData) {
        // Each location update first tries the one-time nearby load, then moves the location
        // marker only once the map has finished loading.
        loadAroundMe();
        if (mMapController != null && mMapController.isMapLoadFinish()) {
            myLocationOverlay.setData(locationData);
        }
    }

	protected void closeDialog() {
		// The isShowing check lets this be reached from onFinish, onDestroyView and other paths in
		// any order.
		if( progressDialog != null &&  progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 查询半径(米)和每页条数 */
	static final int RADIUS = 5000;
	static final int PAGE_SIZE = 20;
	/**
	 * True once loadAroundMe has run loadData, so later location fixes do not reload around the
	 * user.
	 */
	private boolean loaded;
	/**
	 * UserHabit codes recorded on a marker tap and on the popup's navigate tap, both set by
	 * initTab.
	 */
	private String markCode;
	private String goCode;

	/** 按位置查询这一页的数据 */
	protected abstract void loadData(double lat, double lon);

	/** 解析结果，填充列表并用addMarker标注 */
	protected abstract void showResult(String responseString);

	/** 气泡中第index个结果的信息视图 */
	protected abstract View popupInfo(int index);

	/**
	 * Joins the shared map, the zoom buttons, the map/list modes and the list of a map tab's
	 * layout. The codes are the UserHabit codes of map mode, list mode, marker tap and map go.
	 */
	protected View initTab(View root, BaseAdapter adapter, final String mapCode, final String listCode,
			String markCode, String goCode) {
		// Must run before markers or popups are used, since it creates the overlays that
		// addMarker, showPopup and goToPopup call into.
		this.markCode = markCode;
		this.goCode = goCode;
		setSharedMapView((SharedMapView) root.findViewById(R.id.sharedMapView));
		switchTo();
		niMapView = getSharedMapView().getMapView();
		mMapController = niMapView.getController();
		myLocationOverlay = new MyLocationOverlay(niMapView);
		// The marker overlay has no default drawable; each item gets its own marker in addMarker,
		// and a tap routes to showPopup with the item's index.
		myOverlays = new ItemizedOverlay<OverlayItem>(null, niMapView) {
			@Override
			public boolean onTap(int index) {
				showPopup(index);
				return true;
			}
		};
		popupOverlay = new PopupOverlay(niMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				// Index 1 is the second bitmap passed by showPopup, the right-hand part built from
				// map_item_right, so only that part starts navigation.
				if (index == 1) {
					goToPopup();
				}
			}
		});
		niMapView.getOverlays().add(myLocationOverlay);
		niMapView.getOverlays().add(myOverlays);
		niMapView.getOverlays().add(popupOverlay);
		root.findViewById(R.id.zoom_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMapController.zoomIn();
			}
		});
		root.findViewById(R.id.zoom_out).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMapController.zoomOut();
			}
		});
		final View map = root.findViewById(R.id.tab1);
		final View list = root.findViewById(R.id.tab2);
		((RadioGroup) root.findViewById(android.R.id.tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// button1 selects map mode and any other checked id shows the list; the habit
				// entry carries two empty fields, the code followed by KEY twice.
				boolean mapMode = checkedId == android.R.id.button1;
				map.setVisibility(mapMode ? View.VISIBLE : View.GONE);
				list.setVisibility(mapMode ? View.GONE : View.VISIBLE);
				UserHabit.writeCommentData(getActivity(), (mapMode ? mapCode : listCode) + UserHabit.KEY + UserHabit.KEY);
			}
		});
		ListView listView = (ListView) root.findViewById(R.id.list);
		// ListView shows the empty view whenever the adapter has no rows.
		listView.setEmptyView(root.findViewById(R.id.empty));
		listView.setAdapter(adapter);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A location already known when the activity is ready triggers the nearby load here;
		// otherwise the first location callback does.
		loadAroundMe();
	}

	/** 首次得到定位后，查询周边一次 */
	private void loadAroundMe() {
		// All three conditions must hold; a call before initTab or before any fix just returns and
		// leaves loaded false, so a later call can try again.
		if (!loaded && Commons.niLocation != null && niMapView != null) {
			loaded = true;
			moveToMyLocation();
			loadData(Commons.niLocation.getLatitude(), Commons.niLocation.getLongitude());
		}
	}

	/** 结果到达(或失败)时关闭加载框 */
	protected AsyncHttpResponseHandler resultHandler() {
		// Markers are cleared before parsing, so showResult must add every marker for the
		// response; niMapView.refresh then draws them.
		return new DefaultHttpResopnseHandler() {
			@Override
			public void onSuccess(String responseString) {
				clearOverlay();
				showResult(responseString);
				niMapView.refresh();
			}

			@Override
			public void onFinish() {
				// onFinish runs after success or failure, so the dialog closes either way.
				super.onFinish();
				closeDialog();
			}
		};
	}

	protected void addMarker(double lat, double lon, int logoResId, String id, String name) {
		// The title holds the name and the snippet the id; showPopup and goToPopup log them as id
		// then name.
		OverlayItem item = new OverlayItem(new GeoPoint((int) (lat * 3600000),
				(int) (lon * 3600000)), name, id);
		item.setMarker(getResources().getDrawable(logoResId));
		myOverlays.addItem(item);
	}

	/**
	 * Index of the marker whose popup is open, read by goToPopup when the popup is tapped later.
	 */
	private int popupIndex;

	private void showPopup(int index) {
		popupIndex = index;
		OverlayItem item = (OverlayItem) myOverlays.getItem(index);
		UserHabit.writeCommentData(getActivity(), markCode + UserHabit.KEY + item.getSnippet()
				+ UserHabit.KEY + item.getTitle());
		// The info view from popupInfo goes inside the left layout, and both halves are rendered
		// to bitmaps because the popup overlay takes images, not live views.
		LinearLayout left = (LinearLayout) View.inflate(getActivity(), R.layout.map_item_left, null);
		left.addView(popupInfo(index));
		View right = View.inflate(getActivity(), R.layout.map_item_right, null);
		popupOverlay.showPopup(new Bitmap[] { MapUtils.getBitmapFromView(left),
				MapUtils.getBitmapFromView(right) }, item.getPoint(), 32);
	}

	private void goToPopup() {
		popupOverlay.hidePop();
		OverlayItem item = (OverlayItem) myOverlays.getItem(popupIndex);
		UserHabit.writeCommentData(getActivity(), goCode + UserHabit.KEY + item.getSnippet()
				+ UserHabit.KEY + item.getTitle());
		// Dividing by 3,600,000.0 turns the marker's integer coordinates back into degrees, the
		// inverse of addMarker.
		MapUtils.OpenNavi(getActivity(), item.getPoint().getLatitude() / 3600000.0,
				item.getPoint().getLongitude() / 3600000.0);
	}

	/** 搜索关键字：移到第一个结果并在其周边重新查询 */
	protected void initSearch(View root, final String searchCode) {
		final EditText edit = (EditText) root.findViewById(R.id.edit_search);
		final SearchUtil searchUtil = new SearchUtil(getActivity(), new SearchUtil.GetPoiResultCallBack() {
			@Override
			public void onGetPoiResultFinish(POIInfo poi) {
				// parseWKTPoint yields longitude then latitude; null leaves the map and results
				// unchanged.
				String[] lnglat = MapUtils.parseWKTPoint(poi.location);
				if (lnglat != null) {
					moveToSearchedLocation(lnglat);
					loadData(Double.parseDouble(lnglat[1]), Double.parseDouble(lnglat[0]));
				}
			}
		});
		root.findViewById(R.id.seach_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = edit.getText().toString().trim();
				// The keyword is trimmed, and an empty one neither logs nor searches; the search
				// is scoped to Commons.GetCity().
				if (keyword.length() > 0) {
					UserHabit.writeCommentData(getActivity(), searchCode + UserHabit.KEY
							+ UserHabit.KEY + keyword);
					searchUtil.seach(keyword, Commons.GetCity());
				}
			}
		});
	}
}
