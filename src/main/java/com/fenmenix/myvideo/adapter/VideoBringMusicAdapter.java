/*
 * Lists background music choices for a video, where position 0 stands for having no music.
 * setSelectMusic toggles one selected entry. onBindViewHolder highlights the row whose name
 * matches it, shows a badge on rows not yet played, and sets a crop icon that opens
 * VideoMusicEditActivity. setVideoBg stores the background image and selected length that the crop
 * screen receives. Row taps go to the listener, after which every row is redrawn.
 */
package com.fenmenix.myvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.VideoMusicEditActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class VideoBringMusicAdapter
    extends BaseRecyclerAdapter<OnlineMusicEntity, VideoBringMusicAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;
    private OnlineMusicEntity mSelectMusic;
    private String videoBg; //视频背景图

    private long selectDuration;

    public VideoBringMusicAdapter(Context context, OnRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passing the entry that is already selected (as judged by equals) clears the selection; any
     * other entry, including null, replaces it. All rows are then redrawn so the highlight and
     * badges follow.
     */
    public void setSelectMusic(OnlineMusicEntity mSelectMusic) {
        if(this.mSelectMusic!=null && this.mSelectMusic.equals(mSelectMusic)) {
            this.mSelectMusic=null;
        } else {
            this.mSelectMusic = mSelectMusic;
        }
        notifyDataSetChanged();
    }

    public OnlineMusicEntity getSelectMusic() {
        return mSelectMusic;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.view_video_bring_music_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OnlineMusicEntity entity = mList.get(position);
        // Row 0 hides the type text; other rows show it only when the type name is non-empty.
        if (position == 0) {
            holder.nameText.setText(entity.getName());
            holder.typeText.setVisibility(View.GONE);
        } else {
            holder.typeText.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.getName());
            if (!TextUtils.isEmpty(entity.getTypeName())) {
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText(entity.getTypeName());
            } else {
                holder.typeText.setVisibility(View.GONE);
            }
        }
        // Selection is matched by name here, while setSelectMusic compares with equals, so another
        // entry with the same name also shows as selected.
        if (mSelectMusic!=null && mSelectMusic.getName() != null && mSelectMusic.getName().equals(entity.getName())) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_86B00B));
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.newImage.setVisibility(View.GONE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColorStateList(R.color.color_333333));
            holder.selectImage.setVisibility(View.GONE);
            // The badge marks entries not yet played; row 0 never gets one.
            if(position==0 || entity.isPlay()) {//无音乐或者已经播放过
                holder.newImage.setVisibility(View.GONE);
            } else {//未播放过
                holder.newImage.setVisibility(View.VISIBLE);
            }
        }

        if(0==position) {//无音乐的音乐编辑
            // Row 0 shows a no-music icon and drops any listener a recycled holder carried.
            holder.cropImage.setImageResource(R.mipmap.video_music_no);
            holder.cropImage.setOnClickListener(null);
        } else {
            holder.cropImage.setImageResource(R.mipmap.edit_btn_music_cut2x);
            holder.cropImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast further down requires the adapter's context to be an Activity.
                    Intent intent = new Intent(context, VideoMusicEditActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes the result this activity was to return
                    // on to the edit screen, since this one finishes right after.
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("MUSIC_NAME", entity.getName());
                    intent.putExtra("MUSIC_DURATION", entity.getDuration());
                    intent.putExtra("MUSIC_PATH", entity.getLocalPath());
                    intent.putExtra("MUSIC_SINGER", entity.getTypeName());
                    // selectDuration and videoBg come from setVideoBg; until it is called they are
                    // 0 and null.
                    intent.putExtra("MUSIC_SELECT_DURATION", selectDuration);
                    intent.putExtra("VIDEO_IMAGE_BG", videoBg);
                    intent.putExtra("MusicType", "0");
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }
    }

    /**
     * Call this before the user can tap a crop icon, so the edit screen receives these values.
     */
    public void setVideoBg(String videoBg,long selectDuration) {
        this.videoBg = videoBg;
        this.selectDuration=selectDuration;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        TextView typeText;
        ImageView selectImage;
        ImageView cropImage;
        ImageView newImage;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.textview_music_name);
            typeText = (TextView) view.findViewById(R.id.textview_music_singer);
            selectImage = (ImageView) view.findViewById(R.id.imageview_select);
            newImage = (ImageView) view.findViewById(R.id.imageview_new);
            cropImage = (ImageView) view.findViewById(R.id.imageview_crop);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition supplies the slot; all rows are then redrawn so any selection change
                // made by the listener shows.
                listener.onItemClick(v, getPosition(), getItem(getPosition()));
                notifyDataSetChanged();
            }
        }

    }
}
