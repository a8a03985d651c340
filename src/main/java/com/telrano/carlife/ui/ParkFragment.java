/*
 * Fills the park tab of the map screen built by MapFragment, with a search box. loadData asks
 * ParkManager for parks around a point and passes the base class's resultHandler. showResult
 * replaces the park list, adds one marker per park and refreshes the adapter. popupInfo shows a
 * park's name and two space counts.
 */
package com.telrano.carlife.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.adapter.ParkListAdapter;
import com.telrano.carlife.bean.ParkBean;
import com.telrano.carlife.bean.request.ParkRequestBean;
import com.telrano.carlife.common.ParkManager;
import com.telrano.carlife.utils.UserHabit;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车: car parks around the device with their free spaces, on the map and in a list.
 */
public class ParkFragment extends MapFragment {
	private List<ParkBean> parks = new ArrayList<ParkBean>();
	private ParkListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The adapter shares the parks list, so showResult only needs notifyDataSetChanged.
		adapter = new ParkListAdapter(this, parks);
		View root = initTab(inflater.inflate(R.layout.fragment_park, container, false), adapter,
				UserHabit.PARK_MAP, UserHabit.PARK_LIST, UserHabit.PARK_MAP_MARK, UserHabit.PARK_MAP_GOTHERE);
		initSearch(root, UserHabit.PARK_SEARCH);
		return root;
	}

	@Override
	protected void loadData(double lat, double lon) {
		// The request takes longitude before latitude, the reverse of this method's parameters,
		// and asks for page 1.
		ParkManager.getParkList(getActivity(), new ParkRequestBean(lon, lat, RADIUS, 1, PAGE_SIZE),
				resultHandler());
	}

	@Override
	protected void showResult(String responseString) {
		parks.clear();
		// Clearing before adding replaces the previous result. parse's output is added to the list
		// as it comes.
		parks.addAll(ParkBean.parse(responseString));
		for (ParkBean park : parks) {
			// Arguments follow the order of the other tabs' addMarker calls: two coordinates,
			// marker logo, id, then title.
			addMarker(park.getWd(), park.getJd(), park.getMarkerLogoResId(), park.getCcid(), park.getCcmc());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected View popupInfo(int index) {
		// index is read as a position in parks, which keeps the order the markers were added in.
		ParkBean park = parks.get(index);
		View info = View.inflate(getActivity(), R.layout.map_park_item_info, null);
		((TextView) info.findViewById(R.id.name)).setText(park.getCcmc());
		((TextView) info.findViewById(R.id.kcw)).setText(park.getKcw());
		((TextView) info.findViewById(R.id.zcw)).setText(park.getZcw());
		return info;
	}
}
