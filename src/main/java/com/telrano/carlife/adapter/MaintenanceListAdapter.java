/*
 * Binds a list of MaintenanceBean entries into item_maintenance rows for a ListView, showing name,
 * phone, formatted distance and logo. The go button logs a tap through UserHabit and opens
 * navigation to the entry's latitude and longitude via MapUtils, using the MaintenanceFragment's
 * Activity.
 */
package com.telrano.carlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.bean.MaintenanceBean;
import com.telrano.carlife.ui.MaintenanceFragment;
import com.telrano.carlife.utils.MapUtils;
import com.telrano.carlife.utils.UserHabit;
import com.telrano.carlife.utils.ViewHolder;

import java.util.List;

public class MaintenanceListAdapter extends BaseAdapter{
	private MaintenanceFragment maintenanceFragment;
	private LayoutInflater mInflater;
	private List<MaintenanceBean> maintenances;

	public MaintenanceListAdapter(MaintenanceFragment maintenanceFragment, List<MaintenanceBean> maintenances) {
		this.maintenanceFragment = maintenanceFragment;
		// Requires the fragment to be attached, since its Activity supplies the inflater context.
		mInflater = LayoutInflater.from(maintenanceFragment.getActivity());
		this.maintenances = maintenances;
	}


	@Override
	public int getCount() {
		return maintenances.size();
	}

	@Override
	public Object getItem(int position) {
		return maintenances.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MaintenanceBean maintenance = maintenances.get(position);
		// Inflate only when the list offers no recycled row; every field is rewritten below
		// because a reused row still holds the previous entry's values.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_maintenance, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView telphone = ViewHolder.get(convertView, R.id.telphone);
		TextView distance = ViewHolder.get(convertView, R.id.distance);
		ImageButton btnGo = ViewHolder.get(convertView, R.id.btn_go);
		ImageView logo = ViewHolder.get(convertView, R.id.logo);
		
		name.setText(maintenance.getName());
		telphone.setText(maintenance.getTelphone());
		// parseDouble throws NumberFormatException when the distance string is null or not
		// numeric.
		distance.setText(MapUtils.formatDistance(Double.parseDouble(maintenance.getDistance())));
		logo.setImageResource(maintenance.getLogoResId());
		// Re-binding the listener each time ties the button to the entry currently shown in a
		// recycled row.
		btnGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserHabit.writeCommentData(maintenanceFragment.getActivity(), UserHabit.MAINTENANCE_LIST_GOTHERE + UserHabit.KEY + UserHabit.KEY);
				MapUtils.OpenNavi(maintenanceFragment.getActivity(), maintenance.getLat(), maintenance.getLon());
			}
		});
		
		return convertView;
	}

}
