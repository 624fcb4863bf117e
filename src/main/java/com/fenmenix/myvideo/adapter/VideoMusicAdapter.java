/*
 * Shows a list of music entries with at most one selected entry. getView reuses row views through
 * a ViewHolder stored as the view's tag, and fills each row from the list. A row is highlighted
 * when its entity equals mSelectMusic. setSelectMusic toggles that selection and redraws the list.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoMusicEntity;

import java.util.List;

public class VideoMusicAdapter extends MyBaseAdapter<VideoMusicEntity>{

	/**
	 * Currently chosen entry, or null when nothing is selected; rows are matched against it with
	 * equals.
	 */
	private VideoMusicEntity mSelectMusic;
	
	public VideoMusicAdapter(Context ctx, List<VideoMusicEntity> list, boolean flag) {
		super(ctx, list, flag);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_video_music_item, null);
			h = new ViewHolder();
			h.nameText = (TextView) convertView.findViewById(R.id.textview_music_name);
			h.mMusicImage = (ImageView) convertView.findViewById(R.id.imageview_music);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		VideoMusicEntity entity = list.get(pos);
		h.nameText.setText(entity.getDisName());
		// Matching uses equals, so the entity's equals method decides which row is highlighted.
		if(mSelectMusic != null && mSelectMusic.equals(entity)){
			convertView.setSelected(true);
			h.nameText.setTextColor(context.getResources().getColor(R.color.color_91c41f));
			h.mMusicImage.setImageResource(R.mipmap.music_btn_confirm);
		}else{
			// The unselected branch must reset the state, colour and icon, because a recycled view
			// may still show a previous row's selection.
			convertView.setSelected(false);
			h.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
			h.mMusicImage.setImageResource(R.color.transparent);
		}
		return convertView;
	}
	
	/**
	 * Passing the entry that is already selected clears the selection. Any other value, including
	 * null, becomes the new selection.
	 */
	public void setSelectMusic(VideoMusicEntity entity){
		if(mSelectMusic != null && mSelectMusic.equals(entity)){
			mSelectMusic = null;
		}else{
			mSelectMusic = entity;
		}
		notifyDataSetChanged();
	}
	
	public VideoMusicEntity getSelectMusic(){
		return mSelectMusic;
	}

	static class ViewHolder {
		TextView nameText;
		ImageView mMusicImage;
	}

}
