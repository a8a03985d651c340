/*
 * Supplies a ListView with one row per GasStation from a list held by reference, inflating
 * item_gas only when no recycled view is given and rewriting every widget on each bind. Rows show
 * the name, two price slots chosen by a grade fallback, a formatted distance, a logo and a
 * discount badge. The go button logs the tap through UserHabit, then passes the station's
 * coordinates to MapUtils for navigation, both using the GasFragment's Activity.
 */
package com.telrano.carlife.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.bean.GasStation;
import com.telrano.carlife.ui.GasFragment;
import com.telrano.carlife.utils.MapUtils;
import com.telrano.carlife.utils.UserHabit;
import com.telrano.carlife.utils.ViewHolder;

import java.util.List;

public class GasListAdapter extends BaseAdapter{
	private GasFragment gasFragment;
	private LayoutInflater mInflater;
	private List<GasStation> gasStations;

	public GasListAdapter(GasFragment gasFragment, List<GasStation> gasStations) {
		this.gasFragment = gasFragment;
		// The fragment must be attached here, because its Activity is the inflater context.
		mInflater = LayoutInflater.from(gasFragment.getActivity());
		this.gasStations = gasStations;
	}


	@Override
	public int getCount() {
		return gasStations.size();
	}

	@Override
	public Object getItem(int position) {
		return gasStations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow a station if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GasStation gasStation = gasStations.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gas, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.gas_name);
		TextView price92 = ViewHolder.get(convertView, R.id.gas_92_price);
		TextView price95 = ViewHolder.get(convertView, R.id.gas_95_price);
		TextView tv92 = ViewHolder.get(convertView, R.id.tv92);
		TextView tv95 = ViewHolder.get(convertView, R.id.tv95);
		TextView distance = ViewHolder.get(convertView, R.id.gas_distance);
		ImageButton btnGo = ViewHolder.get(convertView, R.id.btn_go);
		ImageView logo = ViewHolder.get(convertView, R.id.gas_logo);
		ImageView discount = ViewHolder.get(convertView, R.id.gas_discount_icon);
		// A new listener is attached on every bind so a recycled row's button targets the station
		// now shown, not the one it first held.
		btnGo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserHabit.writeCommentData(gasFragment.getActivity(), UserHabit.GAS_LIST_GOTHERE + UserHabit.KEY + gasStation.getId() + UserHabit.KEY + gasStation.getName());
				MapUtils.OpenNavi(gasFragment.getActivity(), gasStation.getSlat(), gasStation.getSlon());
			}
		});
		
		name.setText(gasStation.getName());
		// The first slot prefers 92, falls back to 93 with its label changed, and otherwise shows
		// placeholder text; e.g. 92 empty and 93 "7.1" gives label 93# and "7.1" plus the currency
		// suffix.
		if(!TextUtils.isEmpty(gasStation.getGasPrice92())) {//如果92有价格
			tv92.setText("92#");
			price92.setText(gasStation.getGasPrice92() + "元");
		} else if(!TextUtils.isEmpty(gasStation.getGasPrice93())){//如果93有价格
			tv92.setText("93#");
			price92.setText(gasStation.getGasPrice93() + "元");
		} else {//完全没有价格
			tv92.setText("92#");
			price92.setText("无");
		}
		
		if(!TextUtils.isEmpty(gasStation.getGasPrice95())) {//如果95有价格
			tv95.setText("95#");
			price95.setText(gasStation.getGasPrice95() + "元");
		} else if(!TextUtils.isEmpty(gasStation.getGasPrice97())) {//如果97有价格
			tv95.setText("97#");
			price95.setText(gasStation.getGasPrice97() + "元");
		} else {//完全没有价格
			// With neither 95 nor 97 priced, the label still depends on whether a 93 price exists.
			if(!TextUtils.isEmpty(gasStation.getGasPrice93())) {
				tv95.setText("97#");
			} else {
				tv95.setText("95#");
			}
			price95.setText("无");
		}
		// parseDouble throws if the distance string is null or not numeric.
		distance.setText(MapUtils.formatDistance(Double.parseDouble(gasStation.getDistance())));
		logo.setImageResource(gasStation.getLogoResId());
		if(gasStation.isDiscount()) {
			discount.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the badge's space, so rows with and without a discount stay aligned.
			discount.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
