/*
 * Binds one nearby user into a list item: a square photo sized to photoSize, the distance, the
 * nickname, a gender icon and a remote image loaded through GlideWrapper. initView must run before
 * bind or updateToastAlpha, because it looks up the views they use; it also hides the photo cover
 * and installs the click listener. bind stores the entity as the item view's tag so a click can
 * read it back and open that user's profile activity. The like and unlike overlays are driven by
 * bit flags and an alpha value.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;
import com.fenmenix.myvideo.page.personal.adapter.BaseViewHolder;
import com.fenmenix.myvideo.util.ImageUrls;

/**
 * <p>
 * 附近界面的item
 */

public class HumanViewHolder extends BaseViewHolder {
    private TextView distanceTv;
    private TextView nickTv;
    private ImageView genderIv;
    private ImageView photoIv;
    private ImageView likeToastIv;
    private ImageView unlikeToastIv;

    /**
     * Edge length in pixels applied to both the width and the height of the photo view on every
     * bind.
     */
    private int photoSize;

    @Override
    public void bindData(Object data) {
        bind((HumanEntity) data);
    }

    public HumanViewHolder(View itemView, int photoSize) {
        super(itemView);
        this.photoSize = photoSize;
    }

    /**
     * Bit flags for updateToastAlpha that may be combined; for example FLAG_LIKE | FLAG_UNLIKE = 3
     * shows both overlays, while STATE_NONE hides both.
     */
    public static final int STATE_NONE = 0;
    public static final int FLAG_LIKE = 1;
    public static final int FLAG_UNLIKE = 1 << 1;

    /**
     * Each overlay whose flag is set gets the given alpha and is shown; the other is reset to zero
     * alpha and gone. For state 2 and alpha 0.5, the unlike overlay shows at half opacity and the
     * like overlay is hidden.
     */
    public void updateToastAlpha(int state, double alpha) {
        if ((state & FLAG_LIKE) != 0) {
            likeToastIv.setAlpha((float) alpha);
            likeToastIv.setVisibility(View.VISIBLE);
        } else {
            likeToastIv.setAlpha(0.0f);
            likeToastIv.setVisibility(View.GONE);
        }
        if ((state & FLAG_UNLIKE) != 0) {
            unlikeToastIv.setAlpha((float) alpha);
            unlikeToastIv.setVisibility(View.VISIBLE);
        } else {
            unlikeToastIv.setAlpha(0.0f);
            unlikeToastIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        distanceTv = (TextView) findViewById(R.id.distance_tv);
        nickTv = (TextView) findViewById(R.id.nick_tv);
        genderIv = (ImageView) findViewById(R.id.gender_iv);
        photoIv = (ImageView) findViewById(R.id.photo_iv);
        likeToastIv = (ImageView) findViewById(R.id.like_toast_iv);
        unlikeToastIv = (ImageView) findViewById(R.id.unlike_toast_iv);
        findViewById(R.id.photo_cover_iv).setVisibility(View.GONE);
        itemView.setOnClickListener(ProfileClickListener.of(HumanViewHolder.this));
    }

    /**
     * v must be the item view, because the HumanEntity is read from its tag as set by bind; the
     * user id is sent as a string extra named userId.
     */
    final void openProfile(View v) {
        HumanEntity entity = (HumanEntity) v.getTag();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", String.valueOf(entity.getId()));
        intent.setClass(itemView.getContext(), OtherFriendCircleActivity.class);
        itemView.getContext().startActivity(intent);
    }

    public void bind(HumanEntity data) {
        // The layout params are written on every bind, so a recycled item is always reset to the
        // square photoSize.
        photoIv.getLayoutParams().height = photoSize;
        photoIv.getLayoutParams().width = photoSize;
        // openProfile reads this tag back when the item is clicked.
        itemView.setTag(data);
        distanceTv.setText("距我 " + data.getDistance());
        nickTv.setText(data.getName());
        // Sex 0 shows the girl icon and 1 the boy icon; any other value hides the icon.
        switch (data.getSex()) {
            case 0:
                genderIv.setVisibility(View.VISIBLE);
                genderIv.setImageResource(R.drawable.near_icon_girl);
                break;
            case 1:
                genderIv.setVisibility(View.VISIBLE);
                genderIv.setImageResource(R.drawable.near_icon_boy);
                break;
            default:
                genderIv.setVisibility(View.GONE);
                break;
        }
        GlideWrapper.forContext(itemView.getContext())
                .loadBitmap(ImageUrls.buildImageUrl(data.getHomePic(),
                        ImageUrls.ImageSize.BIG))
                .into(photoIv);
    }

    /**
     * Values under 1000 give metres, for example 850 gives "距我 850m"; values under 1000000 give
     * kilometres as a double, for example 2500 gives "距我 2.5km"; larger values are divided by
     * 10000000, for example 20000000 gives "距我 2.0万km".
     */
    private String formatDistance(int distance) {
        StringBuilder builder = new StringBuilder("距我 ");
        if (distance < 1000) {
            builder.append(distance).append("m");
        } else if (distance < 1000000) {
            builder.append(distance / 1000.0).append("km");
        } else {
            builder.append(distance / 10000000.0).append("万km");
        }
        return builder.toString();
    }
}
