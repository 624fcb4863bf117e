/*
 * Binds a list of collected videos to grid cells, showing each video's network thumbnail and its
 * length in minutes and seconds. Tapping a cell's select mark toggles that item in a delete
 * selection kept on the owning activity. The activity supplies the list through setData and the
 * modes through setSelect and setAllSelect. getView reads those flags together with the activity's
 * isSelectOP to show or hide the select marks and to clear or fill every item's videoSelect. Each
 * tap updates the item's videoSelect, the activity's comma-joined mDelVideoIds and its
 * mDelVideoNumber count, then asks the activity to show the new count.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalMyCollectActivity;
import com.fenmenix.myvideo.entity.MyVideoInfo;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

public class MyCollectGridViewAdapter extends BaseAdapter implements View.OnClickListener {
	private List<MyVideoInfo> mNameList = new ArrayList<MyVideoInfo>();
	private Context mContext;
	private PersonalMyCollectActivity mCollectActivity;
	private boolean mIsDeleteForward = false;
	/**
	 * Starts at -1 before any setSelect call. getView shows the select marks for 1 and hides them
	 * for 0, and taps act only when the value is neither -1 nor 0.
	 */
	private int mFlag = -1;
	/**
	 * A value of 1 marks all items selected, 0 clears them all, and -1 leaves them alone; it is
	 * applied only while the activity's isSelectOP is true.
	 */
	private int mAllSelectFlag = -1;
	/**
	 * These view fields are reassigned on every getView call, so outside getView they point at the
	 * cell bound most recently.
	 */
	private TextView txtVideoLength;
	private ImageView viewSelect;
	private ImageView imgForward;
	private ImageView imgVideoView;
	private View videoCheckView;
	public MyCollectGridViewAdapter(Context context) {
		this.mContext = context;
		// The cast throws ClassCastException unless the context is a PersonalMyCollectActivity,
		// whose public fields this adapter writes directly.
		this.mCollectActivity = (PersonalMyCollectActivity) context;
	}

	public void DeleteForward(boolean isDeleteForward){
		this.mIsDeleteForward = true;
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * Splits on commas, drops only the first part equal to id and rejoins the rest. It returns
	 * null rather than an empty string when nothing is left, so the caller's null check sees an
	 * empty selection again. For example, "5,7,5" without "5" gives "7,5".
	 */
	private static String removeId(String ids, String id) {
		StringBuilder sb = new StringBuilder();
		boolean removed = false;
		for (String part : ids.split(",")) {
			if (!removed && part.equals(id)) {
				removed = true;
				continue;
			}
			if (sb.length() > 0) sb.append(",");
			sb.append(part);
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	public void setSelect(int flag){
		this.mFlag = flag;
	}
	
	public void setAllSelect(int allSelectFlag){
		this.mAllSelectFlag = allSelectFlag;
	}
	
	/**
	 * Only the reference is kept, so the adapter and the caller share the same list and the same
	 * items.
	 */
	public void setData(List<MyVideoInfo> mNameList){
		this.mNameList = mNameList;
	}
	@Override
	public int getCount() {
		return mNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.video_grid_view_item, null);
		}
		{
			txtVideoLength = (TextView) convertView.findViewById(R.id.video_play_length);
			viewSelect = (ImageView) convertView.findViewById(R.id.view_select_flag);
			imgForward = (ImageView) convertView.findViewById(R.id.img_forward);
			imgVideoView = (ImageView) convertView.findViewById(R.id.img_video_view);
			videoCheckView = convertView.findViewById(R.id.video_check_view);
		}
		final MyVideoInfo videoInfo = mNameList.get(position);
		// A null or "0" length leaves the length text as it was set before.
		if(videoInfo.videoLength == null) {
			
		} else if(videoInfo.videoLength.equals("0")) {
			
		} else {
			// The length is in seconds, and any fraction after the last '.' is dropped before
			// dividing. For example, "125.6" gives 125, which shows as "2＇5＂", while "45" shows as
			// "45＂". Text that is not an integer makes Integer.parseInt throw
			// NumberFormatException.
			if (videoInfo.videoLength.indexOf(".")!=-1) {
				int videoTime=Integer.parseInt(videoInfo.videoLength.substring(0, videoInfo.videoLength.lastIndexOf(".")))/60;
				int videoTime_seconds=Integer.parseInt(videoInfo.videoLength.substring(0, videoInfo.videoLength.lastIndexOf(".")))%60;
				String strLength;
				if(videoTime>0){
					strLength=String.valueOf(videoTime)+"＇"+String.valueOf(videoTime_seconds)+"＂";
				}else{
					strLength=String.valueOf(videoTime_seconds)+"＂";
				}
				txtVideoLength.setText(strLength);
			} else {
				int videoTime=Integer.parseInt(videoInfo.videoLength)/60;
				int videoTime_seconds=Integer.parseInt(videoInfo.videoLength)%60;
				String strLength;
				if(videoTime>0){
					strLength=String.valueOf(videoTime)+"＇"+String.valueOf(videoTime_seconds)+"＂";
				}else{
					strLength=String.valueOf(videoTime_seconds)+"＂";
				}
				txtVideoLength.setText(strLength);
			}
		}
		GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + videoInfo.videoUrlPic, imgVideoView, false);
		// A new listener is set on each bind, so it always uses this cell's final position.
		viewSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mFlag!= -1 && mFlag != 0){
					// Clearing isSelectOP makes later getView calls skip the reset and select-all
					// blocks below, which would otherwise overwrite the choices made by taps.
					mCollectActivity.isSelectOP = false;
					if(mNameList.get(position).videoSelect == false){
						v.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_select)); ;
						mNameList.get(position).videoSelect = true;

						// The first id starts the string and later ids are appended after a comma,
						// so selecting 12 and then 34 gives "12,34".
						if(mCollectActivity.mDelVideoIds == null) {
							mCollectActivity.mDelVideoIds = mNameList.get(position).videoId;
						} else {
							mCollectActivity.mDelVideoIds = mCollectActivity.mDelVideoIds + "," + mNameList.get(position).videoId;
						}

						mCollectActivity.mDelVideoNumber++;
					}else {
						v.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
						mNameList.get(position).videoSelect = false;
						if(mCollectActivity.mDelVideoIds != null) {
							// The id is removed as a whole entry together with its separating comma.
							// For example, removing 34 from "12,34" leaves
							// "12".
							mCollectActivity.mDelVideoIds = removeId(mCollectActivity.mDelVideoIds, String.valueOf(mNameList.get(position).videoId));
						}

						// The count is kept at zero or above.
						mCollectActivity.mDelVideoNumber--;
						if(mCollectActivity.mDelVideoNumber <= 0)
							mCollectActivity.mDelVideoNumber = 0;
					}
					mCollectActivity.displayDeleteNumberInDeleleBtn(mCollectActivity.mDelVideoNumber);
				}
			}
		});
		// Both loops run over the whole list each time any cell is bound, so every item's
		// videoSelect is reset, not only this cell's.
		if(mCollectActivity.isSelectOP){
			if(mFlag==1){
				viewSelect.setVisibility(View.VISIBLE);
				viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));;	
				for (int i = 0; i < mNameList.size(); i++) {
					mNameList.get(i).videoSelect = false;
				}
			}else if(mFlag==0){
				viewSelect.setVisibility(View.GONE);
				imgForward.setVisibility(View.GONE);
				for (int i = 0; i < mNameList.size(); i++) {
					mNameList.get(i).videoSelect = false;
				}
			}
		}

		// Runs after the block above, so select-all overrides the reset for the background and for
		// every item's videoSelect.
		if(mCollectActivity.isSelectOP){
			if(mAllSelectFlag == 1){
				viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_select)); ;
				for (int i = 0; i < mNameList.size(); i++) {
					mNameList.get(i).videoSelect = true;
				}
			}else if(mAllSelectFlag == 0){
				for (int i = 0; i < mNameList.size(); i++) {
					viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
					mNameList.get(i).videoSelect = false;
				}
			}
		}
		return convertView;
	}

}
