/*
 * Shows up to five user avatars in a row, each with a small VIP badge, plus an expand button that
 * reveals those beyond the first three. setDataSource rebuilds the row: it trims the list to five,
 * hides the expand button when three or fewer users remain, and adds one item per user, setting
 * items past mDefaultNum to GONE. Clicking the expand button toggles those extra items, and
 * clicking an avatar opens PersonalHomePageActivity for that user's id.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;

public class HorizontalShowView extends RelativeLayout implements View.OnClickListener {

    private ImageView mExpandBtn;
    private LinearLayout mPhotosLayout;

    private ArrayList<UserInfoData> mAllUIDataList;
    /**
     * Number of avatars shown while collapsed; setDataSource resets it to 3 and lowers it to the
     * list size when fewer users are given.
     */
    private int mDefaultNum = 3;
    /**
     * Count of avatar items in the row after trimming, at most 5.
     */
    private int mMaxNum;
    private int mReLayoutMargin;
    private int mReLayoutSize;
    private int mPhotoSize;
    private int mVipSize;

    /**
     * Flipped by the expand button. setDataSource resets it to false.
     */
    private boolean isExpend = false;

    private Context mContext;

    public HorizontalShowView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.view_horizontal_show, this);

        mExpandBtn = (ImageView) findViewById(R.id.expandBtn);
        mPhotosLayout = (LinearLayout) findViewById(R.id.photosLayout);

        mAllUIDataList = new ArrayList<>();

        // Sizes are converted from dip to pixels once: a 40 dip item box, a 32 dip photo inside
        // it, an 8 dip VIP badge and a 4 dip item margin.
        mReLayoutMargin = Utils.convertDipOrPx(mContext, 4.0f);
        mReLayoutSize = Utils.convertDipOrPx(mContext, 40.0f);
        mPhotoSize = Utils.convertDipOrPx(mContext, 32.0f);
        mVipSize = Utils.convertDipOrPx(mContext, 8.0f);

        mExpandBtn.setOnClickListener(this);
    }

    /**
     * 数据源，头像
     *
     * @param pics 用户列表
     */
    public void setDataSource(ArrayList<UserInfoData> pics) {

        // Clearing the old items first keeps repeated calls from stacking avatars.
        if (mPhotosLayout.getChildCount() > 0) {

            mPhotosLayout.removeAllViews();
        }
        mDefaultNum = 3;
        isExpend = false;

        // pics must be non-null. Only the first five users are kept, copied into a new list, so
        // the caller's list is not modified here.
        if (pics.size() > 5) {
            ArrayList<UserInfoData> userInfoList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                userInfoList.add(pics.get(i));
            }
            pics = userInfoList;
        }

        mMaxNum = pics.size();
        int visible;
        int margin;

        ViewGroup.LayoutParams expandBtnParams = mExpandBtn.getLayoutParams();

        // With three or fewer users, the button is INVISIBLE and zero-width so it takes no room,
        // and the photo row gets an 8 dip top margin; otherwise the button shows at its natural
        // width with no margin.
        if (mMaxNum <= mDefaultNum) {
            visible = INVISIBLE;
            expandBtnParams.width = 0;
            margin = 8;
        } else {
            visible = VISIBLE;
            expandBtnParams.width = LayoutParams.WRAP_CONTENT;
            margin = 0;
        }

        mExpandBtn.setVisibility(visible);
        mExpandBtn.setLayoutParams(expandBtnParams);

        RelativeLayout.LayoutParams photoLayoutParams = (RelativeLayout.LayoutParams) mPhotosLayout.getLayoutParams();
        photoLayoutParams.setMargins(0, Utils.convertDipOrPx(mContext, margin), 0, 0);
        mPhotosLayout.setLayoutParams(photoLayoutParams);

        mAllUIDataList = pics;

        // Example: 2 users give mMaxNum 2, so mDefaultNum drops to 2 and both show. With 5 users,
        // 3 show and items 3 and 4 stay GONE until expanded.
        if (mDefaultNum > mMaxNum) {
            mDefaultNum = mMaxNum;
        }

        for (int i = 0; i < mMaxNum; i++) {

            RelativeLayout reLayout = createItem(i, pics.get(i));

            if (i >= mDefaultNum) {
                reLayout.setVisibility(GONE);
            }
            mPhotosLayout.addView(reLayout);
        }
    }

    private RelativeLayout createItem(int position, final UserInfoData userInfoData) {

        // Each item is a 40 dip square with weight 1, holding a centered photo and a badge in its
        // bottom-right corner; the first item has no left margin, so the row starts flush.
        RelativeLayout reLayout = new RelativeLayout(this.getContext());
        LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(mReLayoutSize,
            mReLayoutSize);
        reLayoutParams.weight = 1.0f;
        if (position == 0) {
            reLayoutParams.setMargins(0, 0, mReLayoutMargin, 0);
        } else {
            reLayoutParams.setMargins(mReLayoutMargin, 0, mReLayoutMargin, 0);
        }
        reLayout.setLayoutParams(reLayoutParams);
        ImageView photoIv = new ImageView(this.getContext());
        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(mPhotoSize,
            mPhotoSize);
        photoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoIv.setLayoutParams(photoParams);
        photoIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The photo's view id is its index in the list.
        photoIv.setId(position);
        // Loads the avatar from NetConfig.PIC_IP joined with the user's pic path, through
        // GlideConfig.
        GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + userInfoData.getPic(), photoIv, R.mipmap.photo_default, true, 4);

        ImageView vipIv = new ImageView(this.getContext());
        RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams(mVipSize, mVipSize);
        vipParams.addRule(ALIGN_PARENT_BOTTOM);
        vipParams.addRule(ALIGN_PARENT_RIGHT);
        vipIv.setLayoutParams(vipParams);
        // Utils.setVip sets the badge from the user's VIP status.
        Utils.setVip(userInfoData.getVipStat(), vipIv);

        reLayout.addView(photoIv);
        reLayout.addView(vipIv);
        // A tap opens the user's home page with the id in the "userId" extra; it does nothing when
        // the id is null or empty.
        reLayout.setOnClickListener(v -> {
            if (userInfoData != null){
                if (!TextUtils.isEmpty(userInfoData.getId())) {
                    Intent intent = new Intent();
                    intent.putExtra("userId", userInfoData.getId());
                    intent.setClass(mContext, PersonalHomePageActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        return reLayout;
    }

    @Override
    public void onClick(View v) {
        // Only the expand button is registered to this listener, in init.
        switch (v.getId()) {
            case R.id.expandBtn:

                if (!isExpend) {
                    // Expanding shows every child from mDefaultNum to the end; collapsing hides
                    // the same range, walking back from the last child.
                    for (int i = mDefaultNum; i < mPhotosLayout.getChildCount(); i++) {

                        mPhotosLayout.getChildAt(i).setVisibility(VISIBLE);
                    }
                } else {

                    for (int i = mPhotosLayout.getChildCount() - 1; i >= mDefaultNum; i--) {

                        mPhotosLayout.getChildAt(i).setVisibility(GONE);
                    }
                }

                // The flag flips after each click, so clicks alternate between showing and hiding.
                isExpend = !isExpend;
                break;
        }
    }

    private void expend(final int pos) {

        if (pos == mPhotosLayout.getChildCount()) {

            return;
        }

        final int nextPos = pos + 1;

        final ViewWrapper wrapper = new ViewWrapper(mPhotosLayout);
        int width = mPhotoSize * nextPos;
        ObjectAnimator oa = new ObjectAnimator();
        ObjectAnimator.ofInt(wrapper, "width", width);
        oa.setDuration(300);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                mPhotosLayout.getChildAt(pos).setVisibility(VISIBLE);

                expend(nextPos);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa.start();
    }

    /**
     * Exposes the target view's layout width as a width property with a getter and setter, so a
     * property animator can drive it by name.
     */
    private static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        /**
         * Writes the width into the existing layout params and calls requestLayout, so the new
         * size takes effect on the next layout pass.
         */
        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }
    }
}
