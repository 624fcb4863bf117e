/*
 * Backs a ListView of saved video drafts, where each row shows a thumbnail, an upload status and
 * an update date. Rows come from setData, which copies the given drafts into the adapter's own
 * list and refreshes the view. getView reuses row views through a holder stored in the view tag
 * and also tags each row with its draft.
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
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.LoadUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDraftAdapter extends BaseAdapter {

    private List<VideoDraftEntity> mList = new ArrayList<VideoDraftEntity>();

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private VideoDraftEntity uploder;

    public VideoDraftAdapter(Context context, List<VideoDraftEntity> lst) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public VideoDraftEntity getItem(int position) {
        // Returns null past the end instead of throwing.
        return mList != null && mList.size() > position ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null && mList.size() > position ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.activity_myvideo_draft_item, null);
            holder = new ViewHolder();
            holder.thumbView = (ImageView) convertView.findViewById(R.id.myvideo_draft_item_thumb);
            holder.statusView = (TextView) convertView.findViewById(R.id.myvideo_draft_item_status);
            holder.dateView = (TextView) convertView.findViewById(R.id.myvideo_draft_item_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        uploder = getItem(position);
        // Stores the draft under a keyed tag, apart from the holder tag, so code that holds the
        // row view can get its draft back.
        convertView.setTag(R.string.tag_key_videodraft, uploder);

        // Status 1 shows the uploading text; any other value shows the default text.
        if (uploder.getUploadStatus() == 1) {
            holder.statusView.setText(R.string.myvideo_status_uploading);
        } else {
            holder.statusView.setText(R.string.myvideo_status_default);
        }
        holder.dateView.setText(Utils.getSocialCircleCommonDateDisplay(mContext, uploder.getUpdateTime()));

        String picPath;
        // Picks the uploaded picture's thumbnail path first, then its source path, then the
        // capture taken from the local video. A draft with no picture entity goes straight to the
        // capture.
        if (uploder.getVideoPictureEntity() != null) {
            if (uploder.getVideoPictureEntity().getThumbPicturePath() != null) { // 显示上传后的图像
                picPath = uploder.getVideoPictureEntity().getThumbPicturePath();
            } else {
                if (uploder.getVideoPictureEntity().getSrcPicturePath() != null) {
                    picPath = uploder.getVideoPictureEntity().getSrcPicturePath();
                } else {
                    picPath = uploder.getVideoCapture();
                }
            }
        } else { // 显示本地视频生成的缩略图
            picPath = uploder.getVideoCapture();
        }
        LoadUtils.getInstance(mContext).loadImage(
                holder.thumbView, "file://" + picPath, R.drawable.ic_launcher, 10);

        return convertView;
    }

    private static class ViewHolder {

        ImageView thumbView;
        TextView statusView;
        TextView dateView;
    }

    public void setData(List<VideoDraftEntity> lst) {
        // Copies the caller's entries rather than keeping the list, so later changes to it only
        // show after another setData; null empties the adapter.
        mList.clear();
        if (lst != null) {
            mList.addAll(lst);
        }
        notifyDataSetChanged();
    }
}
