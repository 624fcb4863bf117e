/*
 * Draws each comment of a list owned by the caller as a row with avatar, author name, text and
 * time, reading the list directly on every getCount and getView. Each bind writes all four fields,
 * with blanks when the author or the date is missing, so a recycled row never keeps the previous
 * comment's data.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.Utils;

import java.util.List;

/**
 * Rows of a video's comment list (VideoCommentActivity): author avatar and name, text and time.
 * The list is the caller's; after changing it the caller calls notifyDataSetChanged.
 */
public class VideoCommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoCommentEntity> comments;

    public VideoCommentAdapter(Context context, List<VideoCommentEntity> comments) {
        this.context = context;
        // The list must not be null: getCount reads its size directly.
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public VideoCommentEntity getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false);
        }
        VideoCommentEntity comment = comments.get(position);
        ImageView photo = (ImageView) convertView.findViewById(R.id.photoIv);
        TextView name = (TextView) convertView.findViewById(R.id.userNameTv);
        // A comment with no user clears the avatar and name instead of leaving a recycled row's
        // author.
        if (comment.getUser() != null) {
            // The avatar url is the fixed image prefix followed by the user's pic path.
            Glide.with(context).load(ApiUrls.IMAGE_URL_PREFIX + comment.getUser().getPic()).into(photo);
            name.setText(comment.getUser().getName());
        } else {
            photo.setImageDrawable(null);
            name.setText("");
        }
        ((TextView) convertView.findViewById(R.id.contentTv)).setText(comment.getContent());
        String date = "";
        // A null or empty date leaves the time blank.
        if (!TextUtils.isEmpty(comment.getCreateDate())) {
            try {
                // A numeric createDate is parsed as a long and formatted by Utils.getChineseTime.
                date = Utils.getChineseTime(Long.parseLong(comment.getCreateDate()));
            } catch (NumberFormatException e) {
                // A date that isn't a number is shown as it came.
                date = comment.getCreateDate();
            }
        }
        ((TextView) convertView.findViewById(R.id.timeTv)).setText(date);
        return convertView;
    }
}
