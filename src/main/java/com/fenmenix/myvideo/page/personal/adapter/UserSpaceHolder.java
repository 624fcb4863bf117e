/*
 * Binds a UserSpace video entry to a list row. It shows the duration as elapsed time, the
 * description as the title, and a cover loaded with Glide. It also tags the row and the delete
 * button with the entry, so the shared click listeners can tell which entry was clicked. The
 * listener wiring in the constructor relies on the BaseViewHolder constructor having already run
 * initView; until then deleteButton and itemLayout are null.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.util.ImageUrls;

public class UserSpaceHolder extends BaseViewHolder {

     View itemLayout;
     TextView durationView;
     ImageView coverView;
    TextView title;
    Button deleteButton;
    private Context mContext;

    @Override
    public void bindData(Object data) {
        // Any data that is not a UserSpace throws ClassCastException here.
        bindSpace((UserSpace) data);
    }

    public UserSpaceHolder(final View itemView, View.OnClickListener deleteListener,
                           View.OnClickListener videoItemListener) {
        super(itemView);
        mContext = itemView.getContext();

        deleteButton.setOnClickListener(deleteListener);

        itemLayout.setOnClickListener(videoItemListener);
    }

    @Override
    public void initView(){
        durationView = (TextView) itemView.findViewById(R.id.item_personal_space_long);
        coverView = (ImageView) itemView.findViewById(R.id.item_personal_space_iv);

        title = (TextView) itemView.findViewById(R.id.item_personal_space_title);

        deleteButton = (Button) itemView.findViewById(R.id.item_personal_space_delete);
        itemLayout = itemView.findViewById(R.id.item_personal_space_item);
    }

    public void bindSpace(UserSpace space) {
        long duration = Long.valueOf(space.getDuration());
        // The duration is divided by 1000 to get whole seconds for formatElapsedTime, so 125000
        // shows as 02:05.
        durationView.setText(DateUtils.formatElapsedTime(duration / 1000));

        // The click listeners are shared across rows, so these tags are how they find the entry
        // that was clicked.
        itemLayout.setTag(space);
        deleteButton.setTag(space);

        if (TextUtils.isEmpty(space.getDescription())) {
            // INVISIBLE rather than GONE keeps the title's space, so rows with and without a
            // description keep the same layout.
            title.setVisibility(View.INVISIBLE);
        } else {
            title.setText(space.getDescription());
            title.setVisibility(View.VISIBLE);
        }

        String imageUrl = ImageUrls.buildImageUrl(space.getVideoPic(), ImageUrls.ImageSize.BIG);
        Glide.with(mContext).load(imageUrl).into(new DrawableImageViewTarget(coverView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                squareCover(resource, transition);
            }

            public void squareCover(Drawable resource, Transition<? super Drawable> transition) {
                int width = coverView.getWidth();
                int height = coverView.getHeight();

                // When the image arrives, a non-square cover view has its height set to its width,
                // so 360 by 200 becomes 360 by 360.
                if (width != height) {
                    coverView.getLayoutParams().height = width;
                }

                // The parent target then sets the drawable on coverView.
                super.onResourceReady(resource, transition);
            }
        });
    }
}
