/*
 * Shows a full-width drop-down list of cities under an anchor view and reports the tapped row to a
 * listener. The constructor copies the given cities and flags the located city and the stored
 * selection, moving each flagged city to the front. It then builds the list and sizes the window
 * from the row count. Adapter row 0 is an extra "all cities" entry, so row n shows cities[n-1] and
 * a tap on row 0 reports a null city. show() places a pointer arrow and the window below the
 * anchor and dims the activity, and every dismissal restores full opacity.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.StarTagListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.ArrayList;
import java.util.List;

public class CityPopupWindow extends PopupWindow{
	

	private Activity activity;
	private View anchorView;
	private View contentView;
	private ListView listView;
	private CityAdapter adapter;
	private OnCityClickListener cityClickListener;
	private List<StarTagListEntity.CityProxyEntity> cities;
	private ImageView iv_arrow;
	
	/**
	 * Order matters here: activity must be set before setCities reads preferences, and cities must
	 * be filled before initView builds the adapter and updateSize counts rows.
	 */
	public CityPopupWindow(Activity activity,View anchorView,List<StarTagListEntity.CityProxyEntity> cities) {
		
		this.activity = activity;
		this.anchorView = anchorView;

		setCities(cities);
		
		initView();
		updateSize();
		setOutsideTouchable(true);
		setFocusable(true);
		
	}
	
	
	private void updateSize(){
		
		setWidth(CommonUtils.getScreenWidth(activity));
		
		float anchor_y = anchorView.getY() + anchorView.getHeight();
		int screenHeight = CommonUtils.getScreenHeight(activity);
		int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.dimens_dp_45);
		
		// An empty list keeps half the screen height even though the adapter then shows no rows.
		int height = screenHeight/2;
		
		// one extra row for the "all cities" entry, capped at half the screen
		if(cities.size()>0){
			// For example, 135 px rows and 4 cities give 5 rows, or 675 px. With 10 cities, 1485
			// px is over half of a 1920 px screen and is cut to 960.
			height = itemHeight*(cities.size()+1);
			if(height >= screenHeight/2){
				height = screenHeight/2;
			}
		}

		setHeight(height);
		
	}
	
	
	/**
	 * Works on its own list, so reordering never changes the caller's list, though the flags are
	 * set on the shared city objects. A null argument leaves the list empty and unflagged.
	 */
	private void setCities(List<StarTagListEntity.CityProxyEntity> cities){
		
		this.cities = new ArrayList<StarTagListEntity.CityProxyEntity>();
		this.cities.clear();
		
		if(cities != null){
			this.cities.addAll(cities);
			// The located city is marked first and the stored selection second, so when they
			// differ the selected city ends up at index 0, ahead of the located one.
			markCurrentCity();
			markSelectedCity();
		}
		
	}
	
	private void markSelectedCity(){
		StarTagListEntity.CityProxyEntity lastSelectedCity = SettingPreference.getSelectedCity(activity);
		if(lastSelectedCity != null){
			
			for(int i=0;i<cities.size();i++){
				
				StarTagListEntity.CityProxyEntity city = cities.get(i);
				// Cities are matched by cityId, and every city that does not match has its
				// selected flag cleared.
				if(city.cityId.equals(lastSelectedCity.cityId)){
					city.isSelectted = true;
					// Moving the match to the front only shifts cities already visited. For
					// example, [a,b,c,d] with c matched becomes [c,a,b,d], and the loop goes on at
					// d.
					cities.remove(city);
					cities.add(0,city);
				}else{
					city.isSelectted = false;
				}
				
			}
			
		}else{
			// With no stored selection, all flags are cleared so that only the "all cities" row is
			// highlighted.
			for(int i=0;i<cities.size();i++){
				cities.get(i).isSelectted = false;
			}
		}
	}
	
	private void markCurrentCity(){
		LocationEntity locEntity = AppPrefs.getLocation(activity);
		// Without a located city name nothing is marked or moved.
		if(TextUtils.isEmpty(locEntity.city)){
			return;
		}
		
		for(int i=0;i<cities.size();i++){
			
			StarTagListEntity.CityProxyEntity city = cities.get(i);
			// This is a substring test on the located name: a location text "Springfield City"
			// marks a city named "Springfield". Each match is moved to the front in turn, so the
			// last match ends up first.
			if(locEntity.city.contains(city.cityName)){
				city.isCurrentCity = true;
				cities.remove(city);
				cities.add(0, city);
			}else{
				city.isCurrentCity = false;
			}
		}
	}
	
	
	
	private void initView(){
		
		contentView = View.inflate(activity, R.layout.popup_selectcity, null);
		
		setContentView(contentView);
		listView = (ListView) contentView.findViewById(R.id.listview);
		iv_arrow = (ImageView) contentView.findViewById(R.id.iv_arrow);
		
		adapter = new CityAdapter();
		
		listView.setAdapter(adapter);
		// Older platform releases need a background drawable on a PopupWindow before outside
		// touches and the back key dismiss it.
		setBackgroundDrawable(new BitmapDrawable());

		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// getCityItem gives null for row 0, so the listener gets null for "all cities".
				// setOnCityClickListener must be called before any row is tapped.
				StarTagListEntity.CityProxyEntity city = adapter.getCityItem(position);
				
				cityClickListener.onCityClick(position, city);
				
			}
		});
		
	}
	
	
	
	public void show(){
		
		if(anchorView != null){
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// The arrow's left margin is the anchor's centre in its parent minus 18 px. For
			// example, x 100 and width 60 give 112.
			layoutParams.leftMargin = (int) (anchorView.getX() + anchorView.getMeasuredWidth()/2 - 18);
			iv_arrow.setLayoutParams(layoutParams);
			
			int support_x = (int) (anchorView.getX() + anchorView.getMeasuredWidth()/2);
			
			
			setAnimationStyle(R.style.popup_animation);
			int[] location = new int[2];
			anchorView.getLocationInWindow(location);
			// Position [1] is the anchor's top in the window, so adding its measured height opens
			// the popup just below it, shifted right by the anchor's centre x.
			showAtLocation(anchorView, Gravity.TOP, support_x, location[1] + anchorView.getMeasuredHeight());
			
			// The background is dimmed only after the popup is actually shown, and only when there
			// is an anchor.
			dimWindow();
		}
		
	}
	
	/**
	 * The dismiss override undims again, which leaves alpha at 1.0.
	 */
	public void  hide(){
		undimWindow();
		dismiss();
	}
	
	
	private void dimWindow(){
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		
		params.alpha = 0.3f;
		
		activity.getWindow().setAttributes(params);
	}
	
	
	
	private void undimWindow(){
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0f;
		activity.getWindow().setAttributes(params);
	}
	
	/**
	 * Overridden so that dismissals which bypass hide(), such as outside touches or the back key,
	 * also restore the activity's opacity.
	 */
	@Override
	public void dismiss() {
		undimWindow();
		super.dismiss();
	}
	
	
	
	public void setOnCityClickListener(OnCityClickListener cityClickListener){
		
		this.cityClickListener = cityClickListener;
		
	}
	
	
	/**
	 * Receives the adapter position and the city shown there, or null for the "all cities" row.
	 */
	public interface OnCityClickListener{
		
		public void onCityClick(int position,StarTagListEntity.CityProxyEntity city);
	}
	
	
	
	
	
	class CityAdapter extends BaseAdapter{

		@Override
		public Object getItem(int position) {
			return getCityItem(position);
		}

		/**
		 * An empty city list gives no rows at all, not even the "all cities" row.
		 */
		@Override
		public int getCount() {
			// row 0 is the "all cities" entry
			return (cities.size()>0?cities.size()+1:0);
		}
		
		public StarTagListEntity.CityProxyEntity getCityItem(int index){
			// Shifts by one because of the extra first row. Index 0 or below gives null.
			if(index>0){
					return cities.get(index - 1);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers must rely on position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// A recycled row keeps its ViewHolder in the tag. Because of this, every branch below
			// resets visibility and colours that a previous position may have changed.
			if(convertView == null){
				convertView = View.inflate(activity, R.layout.item_popu_city, null);
				holder = new ViewHolder();
				holder.bindViews(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			StarTagListEntity.CityProxyEntity city = null;
			if(cities.size()>0 && position > 0){
				city = cities.get(position-1);
			}
			// The holder records position and city so that its own click handler reports the same
			// values as onItemClick.
			holder.bind(position, city);
			
			if(position == 0){
				// The "all cities" row is highlighted only while no city is stored as selected.
				if(SettingPreference.getSelectedCity(activity)!=null){
					holder.cityNameView.setText(activity.getResources().getString(R.string.str_star_popucity_cityall));
					holder.selectedIcon.setVisibility(View.INVISIBLE);
					holder.gpsView.setVisibility(View.INVISIBLE);
					
					holder.cityNameView.setTextColor(Color.parseColor("#555555"));
					holder.gpsView.setTextColor(Color.parseColor("#555555"));
					
				}else{
					holder.cityNameView.setText(activity.getResources().getString(R.string.str_star_popucity_cityall));
					holder.selectedIcon.setVisibility(View.VISIBLE);
					holder.gpsView.setVisibility(View.INVISIBLE);
					holder.cityNameView.setTextColor(Color.parseColor("#ff1568"));
					holder.gpsView.setTextColor(Color.parseColor("#ff1568"));
					
				}
			}else{
				
				if(city !=null){
					holder.cityNameView.setText(city.cityName);
					// The watch-count text is filled from a format string with a fixed argument.
					TextFormatUtil.setFormattedText(holder.watchNumView, activity, R.string.str_star_popucity_watchnum, new String[]{"0"});
					
					if(city.isSelectted){
						holder.selectedIcon.setVisibility(View.VISIBLE);
						holder.cityNameView.setTextColor(Color.parseColor("#ff1568"));
						holder.gpsView.setTextColor(Color.parseColor("#ff1568"));
					}else{
						holder.selectedIcon.setVisibility(View.INVISIBLE);
						holder.cityNameView.setTextColor(Color.parseColor("#555555"));
						holder.gpsView.setTextColor(Color.parseColor("#555555"));
					}
					
					// The GPS label appears only on the located city.
					if(city.isCurrentCity)
						holder.gpsView.setVisibility(View.VISIBLE);
					else
						holder.gpsView.setVisibility(View.INVISIBLE);
				}else{
					holder.selectedIcon.setVisibility(View.INVISIBLE);
					holder.gpsView.setVisibility(View.INVISIBLE);
				}
			}
			
			return convertView;
		}
		
		
		/**
		 * Caches a row's views and remembers which position and city the row currently shows.
		 */
		class ViewHolder implements android.view.View.OnClickListener{
			
			
			public TextView cityNameView;
			public TextView watchNumView;
			public TextView gpsView;
			public ImageView selectedIcon;
			public RelativeLayout container;
			
			private StarTagListEntity.CityProxyEntity city;
			private int mPosition;
			
			public void  bindViews(View view){
				cityNameView = (TextView) view.findViewById(R.id.tv_popu_city_cityname);
				watchNumView = (TextView) view.findViewById(R.id.tv_popu_city_watchnum);
				gpsView = (TextView) view.findViewById(R.id.tv_popu_city_gpslocation);
				selectedIcon = (ImageView) view.findViewById(R.id.iv_popucity_selected);
				container = (RelativeLayout) view.findViewById(R.id.rl_citycontainer);
				
				// Each row gets the same fixed height that updateSize multiplies by the row count,
				// so the computed popup height fits the rows. AbsListView.LayoutParams is used
				// because the row was inflated without a parent.
				int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.dimens_dp_45);
				android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
				
				view.setLayoutParams(params);
				container.setOnClickListener(this);
			}
			
			public void  bind(int position,StarTagListEntity.CityProxyEntity cityEntity){
				
				city = cityEntity;
				mPosition = position;
				
			}
			
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				
				case R.id.rl_citycontainer:
					
					// Taps on the row container go to the popup's listener with the position and
					// city stored by the last bind.
					cityClickListener.onCityClick(mPosition, city);
					
					break;

				default:
					break;
				}
			}
		}
	}
	
	
	
}
