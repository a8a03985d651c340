/*
 * Fills the maintenance tab of the map screen built by MapFragment. It sets up no search. loadData
 * asks MaintenanceManager for shops around a point and passes the base class's resultHandler.
 * showResult replaces the shop list, adds one marker per shop and refreshes the adapter. popupInfo
 * shows a shop's name and phone.
 */
package com.telrano.carlife.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.adapter.MaintenanceListAdapter;
import com.telrano.carlife.bean.MaintenanceBean;
import com.telrano.carlife.bean.request.MaintenanceRequestBean;
import com.telrano.carlife.common.MaintenanceManager;
import com.telrano.carlife.utils.UserHabit;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修保养: car service shops around the device, on the map and in a list.
 */
public class MaintenanceFragment extends MapFragment {
	private List<MaintenanceBean> maintenances = new ArrayList<MaintenanceBean>();
	private MaintenanceListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The adapter shares the maintenances list, so showResult only needs notifyDataSetChanged.
		adapter = new MaintenanceListAdapter(this, maintenances);
		return initTab(inflater.inflate(R.layout.fragment_maintenance, container, false), adapter,
				UserHabit.MAINTENANCE_MAP, UserHabit.MAINTENANCE_LIST, UserHabit.MAINTENANCE_MAP_MARK,
				UserHabit.MAINTENANCE_MAP_GOTHERE);
	}

	@Override
	protected void loadData(double lat, double lon) {
		// The request takes longitude before latitude, the reverse of this method's parameters,
		// and asks for page 1.
		MaintenanceManager.getMaintenanceList(getActivity(),
				new MaintenanceRequestBean(lon, lat, RADIUS, 1, PAGE_SIZE), resultHandler());
	}

	@Override
	protected void showResult(String responseString) {
		maintenances.clear();
		// parse never returns null, so an unreadable answer leaves the list empty and adds no
		// markers.
		maintenances.addAll(MaintenanceBean.parse(responseString));
		for (MaintenanceBean shop : maintenances) {
			addMarker(shop.getLat(), shop.getLon(), shop.getLogoResId(), shop.getId(), shop.getName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected View popupInfo(int index) {
		// index is read as a position in maintenances, which keeps the order the markers were
		// added in.
		MaintenanceBean shop = maintenances.get(index);
		View info = View.inflate(getActivity(), R.layout.map_maintenance_item_info, null);
		((TextView) info.findViewById(R.id.name)).setText(shop.getName());
		((TextView) info.findViewById(R.id.telphone)).setText(shop.getTelphone());
		return info;
	}
}
