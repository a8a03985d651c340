package com.telrano.carlife.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrano.carlife.MainActivity;
import com.telrano.carlife.MyApplication;
import com.telrano.carlife.R;
import com.telrano.carlife.common.Commons;
import com.telrano.carlife.common.WeatherManager;
import com.telrano.carlife.utils.DebugLog;
import com.navinfo.sdk.mapapi.map.ItemizedOverlay;
import com.navinfo.sdk.mapapi.map.LocationData;
import com.navinfo.sdk.mapapi.map.MapController;
import com.navinfo.sdk.mapapi.map.MapView;
import com.navinfo.sdk.mapapi.map.MyLocationOverlay;
import com.navinfo.sdk.mapapi.map.PopupOverlay;
import com.navinfo.sdk.mapapi.map.SharedMapView;
import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * Base for the map tabs. Every method that touches sharedMapView checks it for null first, because
 * it is only supplied through setSharedMapView.
 */
public abstract class MapFragment extends Fragment implements MainActivity.MyLocationCallBack {
    MapView niMapView;
    MapController mMapController;
    ItemizedOverlay myOverlays = null;
    PopupOverlay popupOverlay; // 泡泡图层，点击弹出气泡使用
    MyLocationOverlay myLocationOverlay;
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
    	progressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressDialog);
    	progressDialog.setCancelable(false); 
    	progressDialog.setTitle("提示"); 
    	progressDialog.setMessage("数据正在加载中"); 
    	// The user cannot cancel the loading dialog. It closes only through closeDialog or when
    	// the fragment is hidden.
    	progressDialog.show();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        WeatherManager.initHeadView(this);
        // Location updates arrive only between onStart and onStop, because onStop removes this
        // callback again.
        MyApplication.getInstance().addMyLocationCallBack(this);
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
			// The shared map is paused before the fragment's own pause and resumed after its own
			// resume, so the two orders mirror each other.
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
		// Degrees are scaled to integer thousandths of an arc second, for example 39.9 × 3600 ×
		// 1000 = 143,640,000. The cast truncates toward zero.
		final GeoPoint p = new GeoPoint(
				(int) (Commons.niLocation.getLatitude() * 3600 * 1e3),
				(int) (Commons.niLocation.getLongitude() * 3600 * 1e3));

		moveToGeoPoint(p);
	}
    
    protected void moveToSearchedLocation(String[] lnglat) {
		// lnglat holds longitude at index 0 and latitude at index 1, but GeoPoint takes latitude
		// first. A non-numeric entry throws NumberFormatException.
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
            // Zoom and center are saved on hide so that the next show restores the same view.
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

            // A zoom of 0 means no hide has saved one yet. Gas, Park and Maintenance fragments
            // then get their own starting zoom, and any other subclass keeps 0.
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
            // mapCenter is the value saved by the last hide, unless a subclass has set it.
            mMapController.setCenter(mapCenter);
        }
        super.onHiddenChanged(hidden);
	}

    @Override
    public void updateMyLocationOverlay(LocationData locationData) {
        // Updates that arrive before the map has finished loading are dropped, not queued.
        if (mMapController != null && mMapController.isMapLoadFinish()) {
            myLocationOverlay.setData(locationData);
        }
    }

	protected void closeDialog() {
		if( progressDialog != null &&  progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
