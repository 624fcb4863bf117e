/*
 * Fills the RecyclerView header row for the user's own profile with the same fields as the
 * other-user holder, plus an edit button and a fan red dot driven by NewMessagePrefs. The
 * constructor binds the views and reads the sizes that adjustLayout uses to position the white
 * card. bindData stores the profile, and adjustLayout runs on every bind. After setClickListeners
 * has wired the follow, fan and edit views, onClick reports an analytics event for each tap. It
 * also clears the focus-message flag before opening the fan list and hands the stored profile to
 * the edit screen.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.AttentionActivity;
import com.fenmenix.myvideo.page.personal.FansActivity;
import com.fenmenix.myvideo.page.personal.SettingMyDataActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.glide.ImageLoader;

public class HolderUserInfoSelf extends RecyclerView.ViewHolder implements View.OnClickListener
{

    @BindView(R.id.iv_friendcircle_pic)
    ImageView iv_headbg;
    @BindView(R.id.iv_headimg)
    ImageView iv_headview;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.lv_level)
    LevelView levelView;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_attentionnum)
    TextView tv_attentionnum;
    @BindView(R.id.tv_fansnum)
    TextView tv_fansnum;
    @BindView(R.id.tv_sendnum)
    TextView tv_sendNum;
    @BindView(R.id.tv_receivesnum)
    TextView tv_receiveNum;
    @BindView(R.id.tv_berriesnum)
    TextView tv_berriesNum;
    @BindView(R.id.tv_attention_title)
    TextView tv_attention_title;
    @BindView(R.id.tv_fans_title)
    TextView tv_fans_title;
    /**
     * Edit button: bindData sets its icon, and a tap opens the profile edit screen with the bound
     * profile.
     */
    @BindView(R.id.iv_editinfo)
    ImageView iv_editinfo;
    @BindView(R.id.tv_fans_reddot)
    TextView tv_fans_reddot;
    @BindView(R.id.rl_middle_whitecontainer)
    RelativeLayout rl_middle_whitecontainer;

    private Activity activity;
    /**
     * Set only by a non-null bindData; onClick ignores taps while it is null, and the edit screen
     * receives this same object.
     */
    private PersonPageUserInfo userInfo;

    private int marginTop = 0;
    private int paddingBottom = 0;
    /**
     * Added to both sizes in adjustLayout: with marginTop 40 px and paddingBottom 20 px, the card
     * gets a -50 px top margin and 30 px of bottom padding.
     */
    private int extraOffset = 10;

    public HolderUserInfoSelf(View itemView, Activity activity)
    {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
        marginTop = activity.getResources().getDimensionPixelSize(R.dimen.friend_userinfo_margintop);
        paddingBottom = activity.getResources().getDimensionPixelSize(R.dimen.friend_userinfo_paddingbottomer);
    }

    public void bindData(PersonPageUserInfo personPageUserInfo, Context context)
    {
        if (personPageUserInfo != null)
        {
            this.userInfo = personPageUserInfo;
            String smallHeadView = ImageUrls.buildImageUrl(personPageUserInfo.pic, ImageUrls.ImageSize.SMALL);
            String bigHeadView = ImageUrls.buildImageUrl(personPageUserInfo.pic, ImageUrls.ImageSize.BIG);
            // 头像
            ImageLoader.init(context).displayBitmapCropped(smallHeadView, iv_headview, R.mipmap.photo_default, true, 60);
            // 背景
            ImageLoader.init(context).displayBitmapCropped(bigHeadView, iv_headbg, R.mipmap.photo_default, false, 0);

            tv_name.setText(personPageUserInfo.name);
            levelView.setUserLevel(personPageUserInfo.mname, personPageUserInfo.prefix, personPageUserInfo.lv);
            levelView.setAnchorLevel(personPageUserInfo.anchorLevelId);
            tv_uid.setText("ID: " + personPageUserInfo.id);
            CommonUtils.setGenderIcon(personPageUserInfo.sex, iv_sex);
            // A null or empty signature falls back to the nav_lazy_no_future string resource.
            if (TextUtils.isEmpty(personPageUserInfo.signature))
            {
                tv_signature.setText(activity.getResources().getString(R.string.nav_lazy_no_future));
            } else
            {
                tv_signature.setText(personPageUserInfo.signature);
            }
            // Null, empty and "0" all display as 0, and any other value is shown as it is;
            // fansCount below is set raw.
            if (TextUtils.isEmpty(personPageUserInfo.attentionCount) || "0".equals
                    (personPageUserInfo.attentionCount))
            {
                tv_attentionnum.setText(String.valueOf(0));
            } else
            {
                tv_attentionnum.setText(personPageUserInfo.attentionCount);
            }
            tv_fansnum.setText(personPageUserInfo.fansCount);

            // Only these totals are passed through formatTenThousands.
            tv_sendNum.setText(CommonUtils.formatTenThousands(personPageUserInfo.allCost));
            tv_receiveNum.setText(CommonUtils.formatTenThousands(personPageUserInfo.allReceive));
            tv_berriesNum.setText(CommonUtils.formatTenThousands(personPageUserInfo.berryCount));
            iv_editinfo.setImageResource(R.drawable.icon_btn_editinfo);

            // The dot mirrors the stored focus-message flag at bind time; clearing the flag in
            // onClick does not hide it until bindData runs again.
            if (NewMessagePrefs.hasFocusMsg(activity))
            {
                tv_fans_reddot.setVisibility(View.VISIBLE);
            } else
            {
                tv_fans_reddot.setVisibility(View.INVISIBLE);
            }
        }

        // Runs even when the profile is null, so the card is positioned regardless of data.
        adjustLayout();


    }

    /**
     * Must be called by the owner: five views are wired here, one more than in the other-user
     * holder because of the edit button.
     */
    public void setClickListeners()
    {
        tv_attention_title.setOnClickListener(this);
        tv_attentionnum.setOnClickListener(this);
        tv_fans_title.setOnClickListener(this);
        tv_fansnum.setOnClickListener(this);
        iv_editinfo.setOnClickListener(this);
    }

    public void adjustLayout()
    {
        // The cast requires the card's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_middle_whitecontainer.getLayoutParams();
        params.leftMargin = CommonUtils.getHorizontalMargin(activity);
        params.rightMargin = CommonUtils.getHorizontalMargin(activity);
        params.topMargin = -(marginTop + extraOffset);
        rl_middle_whitecontainer.setPadding(0, 0, 0, paddingBottom + extraOffset);
        rl_middle_whitecontainer.setLayoutParams(params);
    }

    @Override
    public void onClick(View v)
    {
        if (userInfo != null)
        {
            switch (v.getId())
            {
                case R.id.tv_attentionnum:
                case R.id.tv_attention_title:
                    // 查看自己关注的人
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "attention_lable");
                    // Opens the follow list with no extras, while the other-user holder passes
                    // userId and a false flag.
                    activity.startActivity(new Intent(activity, AttentionActivity.class));
                    break;
                case R.id.tv_fansnum:
                case R.id.tv_fans_title:
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "fans_lable");
                    // 查看粉丝
                    NewMessagePrefs.setFocusMsg(activity, false);
                    activity.startActivity(new Intent(activity, FansActivity.class));
                    break;
                case R.id.iv_editinfo:
                    // 编辑资料
                    if (userInfo != null)
                    {
                        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "pencil_button");
                        Intent intent = new Intent(activity, SettingMyDataActivity.class);
                        // putExtra with this object only compiles if PersonPageUserInfo is
                        // Serializable or Parcelable; the edit screen reads it under
                        // "personpageuserinfo".
                        intent.putExtra("personpageuserinfo", userInfo);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
