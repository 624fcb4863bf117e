/*
 * Shows a user's round avatar with an optional background image and level name, all inflated from
 * a layout. initView inflates that layout into this view and keeps its three children. setUserInfo
 * sizes the avatar, toggles the extras and loads the images, skipping a load when the same URL is
 * already tagged on the target view.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.glide.ImageLoader;

/**
 * 用户头像
 */
public class UserPhotoView extends RelativeLayout {

    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
    public static int modeFour = 4;
    private ImageView photoView;
    private ImageView bgView;
    private TextView levelNameView;
    private int photoSize;
    /**
     * Kept for the image loader calls in setUserInfo.
     */
    private Context context;

    public UserPhotoView(Context context) {
        super(context);
        initView(context);
    }

    public UserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.user_photo_view, this);

        photoView = (ImageView) v.findViewById(R.id.iv_user_icon);
        bgView = (ImageView) v.findViewById(R.id.iv_user_bgv);
        levelNameView = (TextView) v.findViewById(R.id.tv_user_level_name);
    }

    /**
     * @param photoUrl      头像
     * @param iconSize      头像区域大小，头像按其3/4显示
     * @param bgUrl         背景图
     * @param levelName     等级名称
     * @param levelTextSize 等级名称大小
     */
    public void setUserInfo(String photoUrl, int iconSize, String bgUrl, String levelName, int levelTextSize) {
        // The avatar takes three quarters of the given area, so an iconSize of 80 gives 60.
        photoSize = (int) ((float) iconSize * 0.75);

        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        params.height = photoSize;
        params.width = photoSize;
        photoView.setLayoutParams(params);
        // The background and the level name both follow bgUrl: with no background URL the level
        // name is hidden too, even when levelName is set.
        bgView.setVisibility(TextUtils.isEmpty(bgUrl) ? GONE : VISIBLE);
        levelNameView.setVisibility(TextUtils.isEmpty(bgUrl) ? GONE : VISIBLE);
        levelNameView.setText(levelName);
        levelNameView.setTextSize(levelTextSize);

        // The last loaded URL is stored as a view tag, so binding the same user again, as in a
        // reused list row, does not reload the image.
        if(!TextUtils.equals((String) photoView.getTag(R.id.default_key),photoUrl)) {
            // 用户头像
            ImageLoader.loadCircleImage(context, photoUrl, photoSize, photoView,
                    R.mipmap.photo_default, R.mipmap.photo_default);

            photoView.setTag(R.id.default_key,photoUrl);
        }

        // The same reload check for the background, keyed under the same tag id on its own view.
        if(!TextUtils.equals((String) bgView.getTag(R.id.default_key),bgUrl)) {
            //背景图
            ImageLoader.init(context).displayBitmapCropped(bgUrl, bgView,
                    R.color.transparent, false, 0);
            bgView.setTag(R.id.default_key, bgUrl);
        }
    }


    public ImageView getPhotoView(){
        return photoView;
    }
}
