/*
 * Searches points of interest by keyword within a city and reports the first hit. A city name
 * becomes a code by matching it against R.array.city and taking the same index from R.array.code.
 * Results arrive asynchronously in onGetPOISearchResult, which passes the top POI to the callback
 * or shows a one-button "no results" dialog.
 */
package com.telrano.carlife.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.navinfo.sdk.mapapi.search.core.POIInfo;
import com.navinfo.sdk.mapapi.search.core.POISearchOrderBy;
import com.navinfo.sdk.mapapi.search.core.POISearchSortType;
import com.navinfo.sdk.mapapi.search.poi.OnGetPOISearchResultListener;
import com.navinfo.sdk.mapapi.search.poi.POICitySearchOption;
import com.navinfo.sdk.mapapi.search.poi.POISearchResult;
import com.navinfo.sdk.mapapi.search.poi.POISearcher;

public class SearchUtil implements OnGetPOISearchResultListener {
	private POISearcher mSearch = null;
	Context mContext;
	private GetPoiResultCallBack callBack;
	public interface GetPoiResultCallBack{
		public void onGetPoiResultFinish(POIInfo poi);
	}
	/**
	 * Registers this object as the searcher's listener, so every search answer comes back here.
	 */
	public SearchUtil(Context mContext,GetPoiResultCallBack callBack) {
		mSearch = POISearcher.newInstance();
		mSearch.setOnGetPOISearchResultListener(this);
		this.mContext = mContext;
		this.callBack = callBack; 
	}

	/**
	 * Asks for page 1 with up to ten results; the return value only tells whether the search was
	 * sent, and results come later.
	 */
	public boolean seach(String keyword,String city) {

		String cityCode = getCityCode( city);
		DebugLog.d("city:"+city);
		DebugLog.d("cityCode:"+cityCode);
		return mSearch.searchInCity((new POICitySearchOption()).keyword(keyword)
						.city(cityCode).pageCapacity(10).pageNum(1)
						.sortType(POISearchSortType.COMPREHENSIVE)
						.orderBy(POISearchOrderBy.ASC));
	}

	public String getCityCode( String city) {
		String[] citys = mContext.getResources().getStringArray(R.array.city);
		String[] code = mContext.getResources().getStringArray(R.array.code);
		// Prefix match where the first hit wins; an empty city matches the first entry, a null
		// city throws, and the code array must keep the same order.
		for (int i = 0; i < citys.length; i++) {
			if (citys[i].startsWith(city)) {
				return code[i];
			}
		}
		return "110000";// 默认北京 
	}
	public void destory() {

	}

	@Override
	public void onGetPOISearchResult(POISearchResult result) {
		// Success means status 0 and a list with at least one element, for get(0).
		if (result.status == 0	&& result.pois != null && !result.pois.isEmpty()) {
			final POIInfo poi = result.pois.get(0);
			callBack.onGetPoiResultFinish(poi);
		} else {
			// Reuses the exit dialog layout with its cancel button hidden, so only OK or the back
			// key closes it.
			View v = View.inflate(mContext, R.layout.dlg_exit,null);
			((TextView)v.findViewById(R.id.message)).setText("暂无搜索结果");
			final Button btnOk = (Button) v.findViewById(R.id.btn_ok);
			final Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
			btnCancel.setVisibility(View.GONE);
			AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
			final AlertDialog dialog = ab.setTitle(R.string.tips).setView(v).setCancelable(true).create();
			
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
	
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
}
