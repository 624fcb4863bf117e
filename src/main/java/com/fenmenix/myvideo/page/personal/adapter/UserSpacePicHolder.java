/*
 * Binds a UserSpace picture entry. initView finds the views, and the constructor attaches the
 * adapter's shared click listeners. Each bind tags the clickable views with the item, fills the
 * counts and title, and loads the first image through Glide. The listeners read those tags to find
 * the item, so bindSpace must run before any click is handled.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.util.ImageUrls;

public class UserSpacePicHolder extends BaseViewHolder<UserSpace> {

    private Context mContext;

    ImageView picView;
    TextView title;
    CheckBox likeCheckBox;
    Button deleteButton;
    Button shareButton;
    Button commentButton;
    View itemContainer;

    @Override
    public void bindData(UserSpace item) {
        bindSpace(item);
    }

    public UserSpacePicHolder(View itemView, View.OnClickListener praiseClickListener, View.OnClickListener shareClickListener, View.OnClickListener deleteClickListener, View.OnClickListener itemClickListener, View.OnClickListener commentClickListener) {
        super(itemView);

        // These calls need the view fields that initView sets; if those are still null here, they
        // throw NullPointerException.
        itemContainer.setOnClickListener(itemClickListener);
        likeCheckBox.setOnClickListener(praiseClickListener);
        commentButton.setOnClickListener(commentClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        shareButton.setOnClickListener(shareClickListener);
    }

    @Override
    public void initView() {
        mContext = itemView.getContext();

        picView = (ImageView) itemView.findViewById(R.id.item_personal_space_iv);
        title = (TextView) itemView.findViewById(R.id.item_personal_space_title);
        likeCheckBox = (CheckBox) itemView.findViewById(R.id.item_personal_space_like);
        commentButton = (Button) itemView.findViewById(R.id.item_personal_space_comment);
        deleteButton = (Button) itemView.findViewById(R.id.item_personal_space_delete);
        shareButton = (Button) itemView.findViewById(R.id.item_personal_space_share);
        itemContainer = itemView.findViewById(R.id.item_personal_space_item);
    }

    public void bindSpace(UserSpace space) {
        // Each clickable view carries the item so the shared listeners can tell which entry was
        // tapped.
        itemContainer.setTag(space);
        likeCheckBox.setTag(space);
        shareButton.setTag(space);
        deleteButton.setTag(space);
        commentButton.setTag(space);

        likeCheckBox.setChecked(space.getPraise() == 1);
        commentButton.setText(String.valueOf(space.getEvaluationCount()));
        // A null or empty description hides the title; the else branch shows it again for a
        // recycled row.
        if (TextUtils.isEmpty(space.getDescription())) {
            title.setVisibility(View.GONE);
        }
        else {
            title.setText(space.getDescription());
            title.setVisibility(View.VISIBLE);
        }
        likeCheckBox.setText(String.valueOf(space.getPraiseCount()));

        String imgUrl = space.getVideoPic();
        String url;
        // Type 3 uses videoPic whole. Other types may list several comma-separated images and load
        // only the first, so "a.jpg,b.jpg" loads a.jpg; for these types videoPic must not be null.
        if (space.getType() == 3) {
            url = ImageUrls.buildAltImageUrl(imgUrl, ImageUrls.ImageSize.NORMAL);
        } else {
            if (imgUrl.contains(",")) {
                String[] images = imgUrl.split(",");
                url = ImageUrls.buildAltImageUrl(images[0], ImageUrls.ImageSize.NORMAL);
            } else {
                url = ImageUrls.buildAltImageUrl(imgUrl, ImageUrls.ImageSize.NORMAL);
            }
        }
        Glide.with(mContext).load(url).into(new DrawableImageViewTarget(picView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                adjustHeight(resource, transition);
            }

            public void adjustHeight(Drawable drawable, Transition<? super Drawable> transition) {
                int width = picView.getWidth();
                int height = picView.getHeight();
                // A non-square view has its layout height set to its current width, so 320 by 180
                // becomes 320 by 320; super then displays the drawable.
                if (width != height) {
                    picView.getLayoutParams().height = width;
                }
                super.onResourceReady(drawable, transition);
            }
        });
    }
}
