/*
 * Binds ParkBean entries into item_park rows, showing the getCcmc text as the name, the kcw and
 * zcw values, a formatted distance and a logo. The go button logs the tap with the entry's getCcid
 * and getCcmc values through UserHabit, then passes getWd and getJd to MapUtils.OpenNavi.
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
import com.telrano.carlife.bean.ParkBean;
import com.telrano.carlife.ui.ParkFragment;
import com.telrano.carlife.utils.MapUtils;
import com.telrano.carlife.utils.UserHabit;
import com.telrano.carlife.utils.ViewHolder;

import java.util.List;

public class ParkListAdapter extends BaseAdapter{
	private ParkFragment parkFragment;
	private LayoutInflater mInflater;
	private List<ParkBean> parks;

	/**
	 * Leaves the fragment, inflater and list null; only the two-argument constructor yields an
	 * adapter that can serve rows.
	 */
	public ParkListAdapter() {
	}

	public ParkListAdapter(ParkFragment parkFragment, List<ParkBean> parks) {
		this.parkFragment = parkFragment;
		mInflater = LayoutInflater.from(parkFragment.getActivity());
		this.parks = parks;
	}

	@Override
	public int getCount() {
		return parks.size();
	}

	@Override
	public Object getItem(int position) {
		return parks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ParkBean park = parks.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_park, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView kcw = ViewHolder.get(convertView, R.id.kcw);
		TextView zcw = ViewHolder.get(convertView, R.id.zcw);
		TextView distance = ViewHolder.get(convertView, R.id.distance);
		ImageButton btnGo = ViewHolder.get(convertView, R.id.btn_go);
		ImageView logo = ViewHolder.get(convertView, R.id.park_logo);
		
		name.setText(park.getCcmc());
		// parseDouble throws if the distance string is null or not numeric.
		distance.setText(MapUtils.formatDistance(Double.parseDouble(park.getDistance())));
		// Appending an empty string converts whatever getKcw returns into text for setText.
		kcw.setText(park.getKcw() + "");
		zcw.setText(park.getZcw() + "");
		// Set on every bind so a recycled row's button targets the park now displayed.
		btnGo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserHabit.writeCommentData(parkFragment.getActivity(), UserHabit.PARK_LIST_GOTHERE + UserHabit.KEY + park.getCcid() + UserHabit.KEY + park.getCcmc());
				MapUtils.OpenNavi(parkFragment.getActivity(), park.getWd(), park.getJd());
			}
		});
		logo.setImageResource(park.getLogoResId());
		return convertView;
	}

}
