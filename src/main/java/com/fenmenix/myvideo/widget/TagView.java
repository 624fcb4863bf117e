/*
 * Shows topic labels in a grid, collapsed to the first four when they fill more than two rows,
 * with a toggle bar to expand or fold the list. addLabels must run before init, because init
 * counts rows, builds the collapsed list and creates the adapter from the labels present then. The
 * adapter and the click handler both pick the full or collapsed list by row count and the expanded
 * flag. Tapping a label opens the topic detail screen with the label name.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.HotLabelsEntity.HotLabels;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LinearLayout {
	/**
	 *   新版发现页标签
	 */
	private Context mContext;
	private NoScrollerGridView gridView;
	public LabelAdapter adapter;
	private TextView tv_name;
	private RelativeLayout bottomContainer;
	private ImageView iv_arrow;
	private List<HotLabels> allLabels = new ArrayList<HotLabels>(); //所有数据
	private List<HotLabels> visibleLabels = new ArrayList<HotLabels>(); //折叠时可见的标签，默认4个（两行）
	/**
	 * Starts as a dp count; init turns it into pixels in place, so 50 at density 3.0 becomes 150.
	 */
	public int itemHeight = 50;
	/**
	 * Number of label pairs, which decides whether the collapse toggle is used.
	 */
	private int lines = 0;
	public boolean expanded = false;
	public int scaledHeight = 50;
	
	public TagView(Context context){
		super(context);
		mContext = context;
	}
	
	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public void addLabels(List<HotLabels> labels) {
		allLabels.addAll(labels);
	}
	
	public void init(){
		itemHeight = (int)(this.getdensity() * (float)itemHeight);
		scaledHeight = itemHeight;
		initView();
		bindListeners();
	}
	
	private void initView(){
		View rootView = View.inflate(mContext, R.layout.layout_newtagcontainer, this);
		gridView = (NoScrollerGridView)rootView.findViewById(R.id.gridview);
		tv_name = (TextView)rootView.findViewById(R.id.tv_newtag_name);
		bottomContainer = (RelativeLayout)rootView.findViewById(R.id.rl_bottomcontainer);
		iv_arrow = (ImageView)rootView.findViewById(R.id.iv_arrow);
		
		// Rows round up: 4 labels give 2 lines, 5 give 3.
		if (allLabels.size()%2 == 0) {
			lines = allLabels.size()/2;
		}
		else {
			lines = allLabels.size()/2+1;
		}
		if (lines>0) {
			this.setVisibility(View.VISIBLE);
			// Two rows or fewer already fit, so the toggle bar is hidden.
			if (lines<=2) {
				bottomContainer.setVisibility(View.GONE);
			}
			else {
				bottomContainer.setVisibility(View.VISIBLE);
				// More than two rows means at least five labels, so indices 0 to 3 always exist.
				for (int i=0; i<4; i++) {
					visibleLabels.add(allLabels.get(i));
				}
			}
		}
		else {
			// With no labels the whole view is hidden.
			this.setVisibility(View.GONE);
		}
		adapter = new LabelAdapter();
		gridView.setAdapter(adapter);
	}
	
	private void bindListeners(){		
		bottomContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Flipping the flag changes which list the adapter reads, so the grid redraws with
				// the full or collapsed set.
				expanded = !expanded;
				adapter.notifyDataSetChanged();
				updateToggleText();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"find_newest_topic");
				// Resolves through the adapter so the position maps into whichever list is
				// currently shown.
				HotLabels label = adapter.getLabel(position);
				Intent intent = new Intent();
				intent.putExtra("labelTitle", label.labelName);
				intent.setClass(view.getContext(), TopicDetailActivity.class);
				mContext.startActivity(intent);   
			}
		});	
	}
	
	private void updateToggleText(){
		if (expanded) {
			iv_arrow.setImageResource(R.drawable.icon_tagarrow_fold);
			tv_name.setText(mContext.getResources().getString(R.string.str_discover_unfold));
		}
		else {
			iv_arrow.setImageResource(R.drawable.icon_tagarrow_unfold);
			tv_name.setText(mContext.getResources().getString(R.string.str_discover_moretopic));
		}
	}
	
	/**
	 * Returns to the collapsed state with matching toggle text.
	 */
	public void reset(){
		expanded = false;
		adapter.notifyDataSetChanged();
		updateToggleText();
	}
	
	public void hide(){
		this.setVisibility(View.GONE);
	}
	
	class LabelAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Only with more than two rows does the expanded flag matter; otherwise every label is
			// shown.
			if(lines>2){
				return expanded?allLabels.size():visibleLabels.size();
			}else {
				return allLabels.size();
			}
		}
		
		public HotLabels getLabel(int position){
			if(lines>2){
				return expanded?allLabels.get(position):visibleLabels.get(position);
			}else {
				return allLabels.get(position);
			}
		}

		@Override
		public Object getItem(int position) {
			return getLabel(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_gridview, null);
				holder = new ViewHolder();
				holder.label = (TextView)convertView.findViewById(R.id.tv);
				holder.divider = convertView.findViewById(R.id.view_rightline);
				convertView.setTag(holder);
				// Each new cell is sized to the density-scaled item height.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, itemHeight));
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			HotLabels label = null;
			if (lines>2) {
				label = expanded?allLabels.get(position):visibleLabels.get(position);
			}
			else {
				label = allLabels.get(position);
			}
			holder.label.setText("#"+label.labelName+"#");
			// Even positions (0, 2, 4…) show the divider and odd ones hide it, matching the pairs
			// counted as lines.
			if (position%2 == 0) {
				holder.divider.setVisibility(View.VISIBLE);
			}
			else {
				holder.divider.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView label;
			View divider;
		}
		
	}
	
	/**
	 * Reads the display density from the window manager, for example 3.0 on a 3x screen.
	 */
	private float getdensity() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowMgr = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); 
		windowMgr.getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}
}
