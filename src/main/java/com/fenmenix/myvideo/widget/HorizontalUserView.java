/*
 * Shows a horizontal row of avatar cells for the users who praised a video, fed either by a user
 * list from the caller or by a getPraiseUserList request made through UserService. Both paths end
 * in showUsers, which clears the previous row, trims the list to maxShowCount and builds one
 * clickable cell per user with createPhotoLayout. openUserCircle and openUserCircleWithLog start
 * the friend-circle screen for a user id, while a tap on the view itself opens the like list for
 * the id stored by setVideoId. showUsers sets the shared state hostContext, totalCount and
 * userList, and handlePraisesResult reuses that hostContext.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PraisesUserList;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.personal.LikeListActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api2.UserService;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorizontalUserView extends RelativeLayout implements View.OnClickListener {


    private LinearLayout photosLayout;
    private Context mContext;
    private int itemSpacing;
    private int itemSize;
    private int imageSize;
    private int labelSpacing;
    private ArrayList<UserInfoData> userList;
    //显示左侧小头像
    private int maxShowCount = 7;
    /**
     * Context from the latest showUsers call; handlePraisesResult passes it back into showUsers,
     * so it stays null until showUsers has run once.
     */
    private Context hostContext;
    /**
     * Size of the list given to showUsers before trimming, so 10 users with a cap of 7 leave this
     * at 10.
     */
    private int totalCount;
    private String videoId;


    public HorizontalUserView(Context context,
                              AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HorizontalUserView(Context context) {
        super(context);
        init(context);
    }


    public HorizontalUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called by every constructor: inflates the layout into this view, makes the whole view its
     * own click target for onClick, and computes pixel sizes through CommonUtils.dp2pxSigned from
     * 4, 28, 28 and 12.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.widget_horizontal_user, this);
        photosLayout = (LinearLayout) findViewById(R.id.photosLayout);
        setOnClickListener(this);
        userList = new ArrayList<>();
        itemSpacing = CommonUtils.dp2pxSigned(mContext, 4F);
        itemSize = CommonUtils.dp2pxSigned(mContext, 28F);
        imageSize = CommonUtils.dp2pxSigned(mContext, 28F);
        labelSpacing = CommonUtils.dp2pxSigned(mContext, 12F);

    }

    public void setCountSize(int countNum) {
        String.valueOf(countNum);
    }

    public void setCountSize(String countNum) {
        // The cap of 5 holds only for a showUsers call on an empty row; a call that finds avatars
        // already shown resets it to 7 before trimming.
        maxShowCount = 5;
    }

    // 加载视频的点赞用户
    public void loadPraiseUsers(Context context, String videoId) {
        // Long.valueOf throws NumberFormatException for a non-numeric videoId before any request
        // is made, and neither the context argument nor the videoId field is used. The request
        // runs on the computation scheduler and its result is delivered on the main thread to
        // handlers built from this view.
        RetrofitClientFactory.getDefaultClient().create(UserService.class).getPraiseUserList(Long.valueOf(videoId), 1, 7)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(UserListResultAction.newInstance(this), UserErrorAction.getInstance());
    }

    /**
     * Ignores a result that is not ok; otherwise casts the payload to PraisesUserList, copies each
     * entry's id as a string and its pic into a new UserInfoData, and passes the whole list on,
     * which showUsers then trims to the cap.
     */
    final void handlePraisesResult(BaseResult baseResult) {
        if (baseResult.isOk()) {
            ArrayList<UserInfoData> infoDatas = new ArrayList<>();
            PraisesUserList praisesUserList = (PraisesUserList) baseResult.getResult();
            List<PraisesUserList.PraisesListEntity> praisesList = praisesUserList.getPraisesList();
            for (int i = 0; i < praisesList.size(); i++) {
                UserInfoData userInfoData = new UserInfoData();
                userInfoData.setId(String.valueOf(praisesList.get(i).getId()));
                userInfoData.setPic(praisesList.get(i).getPic());
                infoDatas.add(userInfoData);
            }
            showUsers(hostContext, infoDatas);
        }
    }

    static void onError(Throwable throwable) {
    }

    /*****
     * ********** 设置点赞用户头像区域数据 ******************
     *
     * @param context
     * @Param userList
     **************
     */
    public void showUsers(Context context, ArrayList<UserInfoData> userList) {
        totalCount = userList.size();
        hostContext = context;
        // Clearing old avatars also restores the cap to 7.
        if (photosLayout.getChildCount() > 0) {
            photosLayout.removeAllViews();
            maxShowCount = 7;
        }

        if (userList.size() > maxShowCount) {
            ArrayList<UserInfoData> newList = new ArrayList<>();
            for (int j = 0; j < maxShowCount; j++) {
                newList.add(userList.get(j));
            }
            userList = newList;
        }

        //设置它的间距
        LayoutParams layoutParams = (LayoutParams) photosLayout.getLayoutParams();
        // The cast needs photosLayout to carry RelativeLayout.LayoutParams from the inflated
        // layout, or it throws ClassCastException; this sets a 2 dp top margin and zero on the
        // other sides.
        layoutParams.setMargins(0, CommonUtils.dp2pxSigned(mContext, 2), 0, 0);
        photosLayout.setLayoutParams(layoutParams);

        // Stores the trimmed list, so with 10 users and a cap of 7 this holds the first 7 while
        // totalCount stays 10.
        this.userList = userList;
        // Limits the loop to the list size so it never reads past the end; for example, 3
        // users give 3 avatars.
        int showCount = maxShowCount > totalCount ? totalCount : maxShowCount;
        for (int i = 0; i < showCount; i++) {
             final RelativeLayout photoLayout = createPhotoLayout(i, userList.get(i));
            if (i >= showCount)
                photoLayout.setVisibility(View.GONE);
            photosLayout.addView(photoLayout);
        }
    }


    /**
     * Builds one avatar cell: an itemSize square with weight 1 holding an imageSize image centred
     * in it. The first cell has only a right margin and later cells have itemSpacing on both
     * sides, so adjacent cells sit two itemSpacings apart.
     */
    private RelativeLayout createPhotoLayout(int i, UserInfoData userInfoData) {

        final RelativeLayout ll = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        layoutParams.weight = 1F;
        if(i==0){
            layoutParams.setMargins(0, 0, itemSpacing, 0);
        }else {
            layoutParams.setMargins(itemSpacing, 0, itemSpacing, 0);
        }
        ll.setLayoutParams(layoutParams);

        ImageView photoView = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(params);
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image id is the cell's zero-based position in the row.
        photoView.setId(i);
        ImageLoader.loadImage(mContext, ImageUrls.buildImageUrl(userInfoData.getPic(), ImageUrls.ImageSize.SMALL), imageSize, photoView);
        ll.addView(photoView);
        ll.setOnClickListener(UserItemClickListener.newInstance(this,userInfoData));
        return ll;
    }

    /*****
     * ********** 跳转到用户朋友圈 ***********************
     *
     * @param userInfoData
     * @Param view
     ***************
     */
    final void openUserCircle(UserInfoData userInfoData, View view) {
        // Does nothing for a null user or one with an empty id; the view argument is not used.
        if ((userInfoData != null) && !TextUtils.isEmpty(userInfoData.getId())) {
            Intent intent = new Intent();
            intent.putExtra("userId", userInfoData.getId());
            intent.setClass(mContext, OtherFriendCircleActivity.class);
// 代码跳转后需加
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting an activity from a non-Activity context needs the NEW_TASK flag added
            // above.
            mContext.startActivity(intent);
        }
    }

    /**
     * Alternative avatar builder: a bare ImageView sized by LinearLayout params with itemSpacing
     * on both sides, loaded through ImageLoader.displayBitmapCropped with head_defult_img as the
     * default image, and clicked through HorizontalUserClickListener.
     */
    private ImageView createPhotoView(UserInfoData userInfoData) {

        ImageView photoView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1F;
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        layoutParams.setMargins(itemSpacing, 0, itemSpacing, 0);
        photoView.setLayoutParams(layoutParams);
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.init(mContext).displayBitmapCropped(ImageUrls.buildImageUrl(userInfoData.getPic(), ImageUrls.ImageSize.SMALL), photoView, R.mipmap.head_defult_img, true, 4);


        photoView.setOnClickListener(HorizontalUserClickListener.create(this, userInfoData));
        return photoView;
    }


    /*****
     * ********** 日志版本 跳转到用户朋友圈 ***********************
     *
     * @param userInfoData
     * @Param view
     ***************
     */
    final void openUserCircleWithLog(UserInfoData userInfoData, View view) {
        // Same checks and extra as openUserCircle, plus a debug log of the id, but without
        // FLAG_ACTIVITY_NEW_TASK, so mContext must be an Activity context for startActivity to
        // work.
        if ((userInfoData == null) || TextUtils.isEmpty(userInfoData.getId()))
            return;
        Log.d("devlog", "id: " + userInfoData.getId());

        Intent intent = new Intent();
        intent.putExtra("userId", userInfoData.getId());
        intent.setClass(mContext, OtherFriendCircleActivity.class);
        mContext.startActivity(intent);
    }


    /** Loads and shows the users who praised this video. */
    public void setDataSource(Context context, String videoId) {
        // The videoId passed here is not stored; onClick still sends whatever setVideoId last set.
        loadPraiseUsers(context, videoId);
    }

    public void setDataSource(Context context, ArrayList<UserInfoData> userList) {
        showUsers(context, userList);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onClick(View v) {
        //////////跳转到点赞列表/////////
        Intent intent=new Intent();
        // Opens the like list for a tap anywhere on the view; videoId is null if setVideoId was
        // never called, and no NEW_TASK flag is added.
        intent.setClass(mContext, LikeListActivity.class);
        intent.putExtra("videoId",videoId);
        mContext.startActivity(intent);

    }
}
