// Stand-in for the navinfo POI search: name and city code match over navinfo-poi.json.
package com.navinfo.sdk.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.navinfo.sdk.mapapi.search.core.POIInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class POISearcher {
	private static JSONArray data;
	private OnGetPOISearchResultListener listener;

	public static POISearcher newInstance() {
		return new POISearcher();
	}

	public void setOnGetPOISearchResultListener(OnGetPOISearchResultListener l) {
		listener = l;
	}

	public boolean searchInCity(POICitySearchOption o) {
		if (o == null || o.keyword == null || o.keyword.length() == 0 || listener == null) {
			return false;
		}
		if (data == null) {
			try {
				data = new JSONObject(new Scanner(POISearcher.class.getResourceAsStream("/navinfo-poi.json"),
						"UTF-8").useDelimiter("\\A").next()).getJSONArray("pois");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		List<POIInfo> hits = new ArrayList<POIInfo>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject p = data.optJSONObject(i);
			if (p.optString("name").contains(o.keyword) && p.optString("cityCode").equals(o.city)) {
				POIInfo poi = new POIInfo();
				poi.name = p.optString("name");
				poi.address = p.optString("address");
				poi.cityCode = p.optString("cityCode");
				poi.location = "POINT(" + p.optDouble("lon") + " " + p.optDouble("lat") + ")";
				hits.add(poi);
			}
		}
		int from = Math.max(0, (o.pageNum - 1) * o.pageCapacity);
		final POISearchResult r = new POISearchResult();
		r.status = 1;
		if (from < hits.size()) {
			r.status = 0;
			r.pois = new ArrayList<POIInfo>(hits.subList(from, Math.min(hits.size(), from + o.pageCapacity)));
		}
		final OnGetPOISearchResultListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onGetPOISearchResult(r);
			}
		});
		return true;
	}
}
