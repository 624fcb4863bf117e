/*
 * A grid adapter over drawable resource ids, where the row controls depend on a mode number, type.
 * The base class takes the layout from getLayoutId and a fresh holder from createHolder.
 * bindHolder sets the image, wires the submit button, and shows or hides controls for the current
 * mode. deleteVideo switches the mode and redraws every row.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.TestThread;
import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.widget.base.BaseAdapter;

import java.util.List;

public class TestGridAdapter extends BaseAdapter<Integer, TestGridAdapter.ViewHolder> {
	
	@Hold
	public static class ViewHolder{
		/**
		 * Each field is tagged with the id of its view in test_grid_item.
		 */
		@It(R.id.img_videoImg)
		public ImageView videoImg;
		@It(R.id.btn_submit)
		public Button submit;
		@It(R.id.cb_confirm)
		public CheckBox confirm;
		@It(R.id.pb_progress)
		public ProgressBar progress;
		@It(R.id.tv_duration)
		public TextView duration;
	}

	@Override
	public int getLayoutId() {
		return R.layout.test_grid_item;
	}
	
	private int type;

	public TestGridAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	public void updateItem(Integer integer) {
		super.updateItem(integer);
	}

	@Override
	public void bindHolder(List<Integer> data, final ViewHolder viewHolder, int position) {
		
		// Each item is a drawable resource id, shown directly.
		viewHolder.videoImg.setImageResource(data.get(position));
		// A new listener replaces the old one on every bind, so it always refers to this holder's
		// progress bar.
		viewHolder.submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.progress.setVisibility(View.VISIBLE);
				new TestThread(viewHolder.progress).start();
			}
		});
		
		// Mode 0 shows only the duration, 1 only the submit button, and 2 the checkbox and
		// duration. Any other value leaves visibility as the recycled row had it.
		switch (type) {
			case 0 : 
				viewHolder.submit.setVisibility(View.GONE);
				viewHolder.confirm.setVisibility(View.GONE);
				viewHolder.progress.setVisibility(View.GONE);
				viewHolder.duration.setVisibility(View.VISIBLE);
				break;
			case 1 : 
				viewHolder.submit.setVisibility(View.VISIBLE);
				viewHolder.confirm.setVisibility(View.GONE);
				viewHolder.progress.setVisibility(View.GONE);
				viewHolder.duration.setVisibility(View.GONE);
				break;
			case 2 :
				viewHolder.submit.setVisibility(View.GONE);
				viewHolder.confirm.setVisibility(View.VISIBLE);
				viewHolder.progress.setVisibility(View.GONE);
				viewHolder.duration.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	public void deleteVideo(int type) {
		
		// The mode applies to every row, so the whole set is redrawn.
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder createHolder() {
		return new ViewHolder();
	}
}
