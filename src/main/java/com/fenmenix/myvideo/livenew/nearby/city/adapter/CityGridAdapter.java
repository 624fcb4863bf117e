/*
 * Shows the hot cities as grid cells and reports the tapped city's name to an
 * OnCitySelectedListener. getView inflates a new cell on every call and stores the position as the
 * TextView's tag, which onClick reads back to look up the city; with a null listener, taps do
 * nothing.
 */
package com.fenmenix.myvideo.livenew.nearby.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.City;

import java.util.List;

public class CityGridAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private LayoutInflater inflater;
	private List<City> cities;
	private CityListAdapter.OnCitySelectedListener listener;
	
	public CityGridAdapter(Context context, List<City> cities, CityListAdapter.OnCitySelectedListener listener) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.cities = cities;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the City; cities are looked up by index instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_city_cell, null);
		TextView textView = (TextView) convertView.findViewById(R.id.city);
		textView.setText(cities.get(position).getName());
		textView.setOnClickListener(this);
		textView.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
		if (listener != null) {
			listener.onCitySelected(cities.get(index).getName());
		}
	}
}
