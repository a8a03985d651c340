/*
 * Fills the gas tab of the map screen built by MapFragment. loadData asks GasManager for stations
 * around a point and passes the base class's resultHandler. showResult replaces the station list,
 * adds one marker per station and refreshes the adapter. popupInfo builds a marker's info view
 * from a station's position in that same list.
 */
package com.telrano.carlife.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.adapter.GasListAdapter;
import com.telrano.carlife.bean.GasStation;
import com.telrano.carlife.bean.request.GasRequestBean;
import com.telrano.carlife.common.GasManager;
import com.telrano.carlife.utils.UserHabit;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油: gas stations around the device, on the map and in a list.
 */
public class GasFragment extends MapFragment {
	private List<GasStation> gasStations = new ArrayList<GasStation>();
	private GasListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The adapter shares the gasStations list, so showResult only has to refresh it.
		adapter = new GasListAdapter(this, gasStations);
		// Passes this tab's UserHabit codes for the map, list, marker and go-there actions.
		View root = initTab(inflater.inflate(R.layout.fragment_gas, container, false), adapter,
				UserHabit.GAS_MAP, UserHabit.GAS_LIST, UserHabit.GAS_MAP_MARK, UserHabit.GAS_MAP_GOTHERE);
		initSearch(root, UserHabit.GAS_SEARCH);
		return root;
	}

	@Override
	protected void loadData(double lat, double lon) {
		// The request takes longitude before latitude, the reverse of this method's parameters,
		// and asks for page 1.
		GasManager.getGasList(getActivity(), new GasRequestBean(lon, lat, RADIUS, 1, PAGE_SIZE),
				resultHandler());
	}

	@Override
	protected void showResult(String responseString) {
		// Clearing first replaces the previous result instead of appending to it.
		gasStations.clear();
		gasStations.addAll(GasStation.parse(responseString));
		for (GasStation gas : gasStations) {
			addMarker(gas.getSlat(), gas.getSlon(), gas.getLogoResId(), gas.getId(), gas.getName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected View popupInfo(int index) {
		// index is read as a position in gasStations, which holds the stations in the order their
		// markers were added.
		GasStation gas = gasStations.get(index);
		View info = View.inflate(getActivity(), R.layout.map_gas_item_info, null);
		((TextView) info.findViewById(R.id.gas_name)).setText(gas.getName());
		((TextView) info.findViewById(R.id.gas_92_price)).setText(gas.getGasPrice92());
		((TextView) info.findViewById(R.id.gas_95_price)).setText(gas.getGasPrice95());
		return info;
	}
}
