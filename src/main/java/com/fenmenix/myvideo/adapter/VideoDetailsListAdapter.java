/*
 * Fills one list under a video's details that can hold comments, praises or shares, all drawn with
 * the comment row layout. setData swaps the list and the type together and refreshes. getView
 * fills each row by checking the element's runtime class; it does not look at type, which callers
 * read through getType.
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
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoPraiseEntity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List under a video's details (VideoDetailsActivity): its comments (type 1), the users who
 * praised it (type 2) or its shares (type 3). setData switches list and type.
 */
public class VideoDetailsListAdapter extends BaseAdapter {

    private final Context context;
    private final VideoInfo videoInfo;
    private int type;
    /**
     * A wildcard list lets one field hold either kind of row; getView sorts them with instanceof.
     */
    private List<?> rows = new ArrayList<Object>();

    public VideoDetailsListAdapter(Context context, int type, VideoInfo videoInfo) {
        this.context = context;
        this.type = type;
        this.videoInfo = videoInfo;
    }

    /** Shows {@code list} as rows of {@code type} (1 comments, 2 praises, 3 shares). */
    public void setData(List<?> list, int type) {
        // A null list becomes an empty one; the list passed in is kept as given.
        this.rows = list != null ? list : new ArrayList<Object>();
        this.type = type;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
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
        ImageView photo = (ImageView) convertView.findViewById(R.id.photoIv);
        TextView name = (TextView) convertView.findViewById(R.id.userNameTv);
        TextView content = (TextView) convertView.findViewById(R.id.contentTv);
        TextView time = (TextView) convertView.findViewById(R.id.timeTv);
        Object row = rows.get(position);
        // Every field starts blank, so each branch, and rows of any other class, overwrites all of
        // a recycled row.
        String pic = null;
        String userName = "";
        String text = "";
        String date = "";
        // A comment supplies the avatar and name from its user (blank when there is none), plus
        // its text and date.
        if (row instanceof VideoCommentEntity) {
            VideoCommentEntity comment = (VideoCommentEntity) row;
            UserInfoData user = comment.getUser();
            if (user != null) {
                pic = user.getPic();
                userName = user.getName();
            }
            text = comment.getContent();
            if (!TextUtils.isEmpty(comment.getCreateDate())) {
                try {
                    // A numeric date is formatted by Utils.getChineseTime; a non-numeric one is
                    // shown raw below.
                    date = Utils.getChineseTime(Long.parseLong(comment.getCreateDate()));
                } catch (NumberFormatException e) {
                    date = comment.getCreateDate();
                }
            }
        } else if (row instanceof VideoPraiseEntity) {
            VideoPraiseEntity praise = (VideoPraiseEntity) row;
            pic = praise.pic;
            userName = praise.name;
            text = "赞了这个视频";
        }
        // Rows of other classes, and those without a picture, get the avatar cleared rather than
        // keep a recycled image.
        if (pic != null) {
            Glide.with(context).load(ApiUrls.IMAGE_URL_PREFIX + pic).into(photo);
        } else {
            photo.setImageDrawable(null);
        }
        name.setText(userName);
        content.setText(text);
        time.setText(date);
        return convertView;
    }
}
