/*
 * Binds the signed-in user's own profile card inside a RecyclerView: the balance texts, berries,
 * gift totals, user and anchor levels, certification label and the top three guardian-ranking
 * avatars. The constructor looks up every view, builds the anchor-level prompt dialog, makes the
 * holder the click listener for eleven layouts and reads the stored certification status. Callers
 * push data through bindRankData, bindAccountInfo and bindPersonInfo; the ranking and person info
 * are kept in fields because the ranking tap needs both. onClick dispatches by view id to
 * analytics events, dialogs and activity launches, while the prompt's buttons route back through
 * DialogConfirmListener and DialogDismissListener.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.livenew.certification.CertificationChecker;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.ExchangeGoldActivity;
import com.fenmenix.myvideo.livenew.my.MySpaceNewActivity;
import com.fenmenix.myvideo.livenew.my.RechargeBeansActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.page.other.WebPageLauncher;
import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.CustomDialog;

public class MySpaceHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private RelativeLayout rankLayout;
    private RelativeLayout goldBeansLayout;
    private RelativeLayout goldCoinsLayout;
    private RelativeLayout berriesLayout;
    private RelativeLayout receiveGiftLayout;
    private RelativeLayout sendGiftLayout;
    private RelativeLayout userLevelLayout;
    private RelativeLayout anchorLevelLayout;
    private RelativeLayout authenticationLayout;
    private RelativeLayout setLayout;
    private RelativeLayout mySpaceLayout;
    private ImageView firstRankImage;
    private ImageView secondRankImage;
    private ImageView thirdRankImage;
    private TextView goldBeansText;
    private TextView goldCoinsText;
    private TextView berriesText;
    private TextView receiveGiftText;
    private TextView sendGiftText;
    private TextView authStateText;
    private LevelView userLevelView;
    private LevelView anchorLevelView;
    /**
     * Created lazily, either by the authentication row or by confirming the anchor-level prompt,
     * and then reused, so both paths share one checker.
     */
    private CertificationChecker authDialog;
    /**
     * Built once in initAnchorDialog during construction and shown from onClick when the stored
     * certification status is not 1.
     */
    private Dialog anchorLevelDialog;
    private PersonPageUserInfo personPageUserInfo; //个人信息
    /**
     * Null until bindRankData runs; the ranking tap is ignored while it is null.
     */
    private GuardianRankData rankData;
    /**
     * Serves as the context for the dialog, image loading, preference reads and every launched
     * screen.
     */
    private Activity activity;
    /**
     * Order matters here. activity must be set before bindViews, because initAnchorDialog builds
     * the dialog with it. bindViews must run before setListeners and updateAuthState, because both
     * dereference the view fields it fills.
     */
    public MySpaceHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        bindViews(itemView);
        setListeners();
        updateAuthState();
    }

    private void bindViews(View itemView){
        rankLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rank);
        goldBeansLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goldbeans);
        goldCoinsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goldcoins);
        berriesLayout = (RelativeLayout) itemView.findViewById(R.id.rl_berries);
        receiveGiftLayout = (RelativeLayout) itemView.findViewById(R.id.rl_receivesgift);
        sendGiftLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sendgift);
        userLevelLayout = (RelativeLayout) itemView.findViewById(R.id.rl_userlevel);
        anchorLevelLayout = (RelativeLayout) itemView.findViewById(R.id.rl_anchorlevel);
        authenticationLayout = (RelativeLayout) itemView.findViewById(R.id.rl_authentication);
        setLayout = (RelativeLayout) itemView.findViewById(R.id.rl_set);
        mySpaceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_myspace);
        firstRankImage = (ImageView) itemView.findViewById(R.id.fans_Contribution_first_iv);
        secondRankImage = (ImageView) itemView.findViewById(R.id.fans_Contribution_second_iv);
        thirdRankImage = (ImageView) itemView.findViewById(R.id.fans_Contribution_thirdly_iv);
        goldBeansText = (TextView) itemView.findViewById(R.id.tv_goldbeansnum);
        goldCoinsText = (TextView) itemView.findViewById(R.id.tv_goldcoinsnum);
        berriesText = (TextView) itemView.findViewById(R.id.tv_berriesnum);
        receiveGiftText = (TextView) itemView.findViewById(R.id.tv_receivesgiftnum);
        sendGiftText = (TextView) itemView.findViewById(R.id.tv_sendgiftnum);
        authStateText = (TextView) itemView.findViewById(R.id.tv_authenticationstate);
        anchorLevelView = (LevelView) itemView.findViewById(R.id.lv_anchorlevel);
        userLevelView = (LevelView) itemView.findViewById(R.id.lv_userlevel);
        // Building the dialog here ensures it exists before any tap can reach the anchor-level
        // branch of onClick.
        initAnchorDialog();
    }

    public void setListeners(){
        rankLayout.setOnClickListener(this);
        goldBeansLayout.setOnClickListener(this);
        goldCoinsLayout.setOnClickListener(this);
        berriesLayout.setOnClickListener(this);
        receiveGiftLayout.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        userLevelLayout.setOnClickListener(this);
        anchorLevelLayout.setOnClickListener(this);
        authenticationLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        mySpaceLayout.setOnClickListener(this);
    }

    public void initAnchorDialog(){
        CustomDialog dialog = new CustomDialog(activity);
        // The dialog is configured as non-cancelable, both in general and on an outside touch,
        // which leaves the two buttons wired below as its exits.
        CustomDialog.Builder builder = dialog.new Builder(activity).setCancelable(false).setCancelableOnTouchOutside(false);
        // OK goes through DialogConfirmListener to onAnchorDialogConfirm on this holder; cancel
        // uses the shared DialogDismissListener, which only dismisses the dialog.
        builder.setTitleRes(R.string.dialog_defult_title).setMessage(activity.getString(R.string.anchor_level_str)).setPositiveButtonText(
                activity.getString(R.string.base_ok), DialogConfirmListener.create(this)).setNegativeButton(R.string.base_cancel, DialogDismissListener.getInstance());
        anchorLevelDialog = builder.create();
    }

    /**
     * Handles OK on the anchor-level prompt. It reuses the checker held in authDialog, or creates
     * it with argument 2 exactly as the authentication row does, starts the check and then
     * dismisses the prompt; which is not read.
     */
    final void onAnchorDialogConfirm(DialogInterface dialog, int which){
        if (authDialog == null) {
            authDialog = new CertificationChecker(activity, 2) {
                @Override
                public void onCertificationPassed() {

                }
            };
        }
        authDialog.checkCertification();
        dialog.dismiss();
    }

    /**
     * Target of the cancel button through DialogDismissListener; which is not read.
     */
    static void dismissDialog(DialogInterface dialog, int which){
        dialog.dismiss();
    }

    /**
     * Stores the ranking for the ranking tap. If getRankList() returns null, no image is touched
     * and all three slots keep their current pictures; otherwise each slot is either loaded or
     * reset below.
     */
    public  void bindRankData(GuardianRankData rankData){
        this.rankData = rankData;
        if(rankData.getRankList() != null){
            // Slots are filled only up to the list size. With one entry, only the first image
            // loads and the others show the placeholder. Anything past the third entry is ignored.
            if(rankData.getRankList().size() > 0){
                // Each entry's picture is turned into a small-size URL before loading; the
                // placeholder passed here is the same resource set directly when a slot has no
                // entry.
                String pic = ImageUrls.buildImageUrl(rankData.getRankList().get(0).getPic(), ImageUrls.ImageSize.SMALL);
                ImageLoader.init(activity).displayBitmapCropped(
                        pic, firstRankImage, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
            }else{
                // The explicit reset matters because holders are recycled. Without it, a slot
                // could keep an avatar from an earlier, longer list; for example, binding a
                // two-entry list after a three-entry one leaves the third avatar behind.
                firstRankImage.setImageResource(R.mipmap.btn_fans_ranking_portrait_status_no);
            }
            if(rankData.getRankList().size() > 1){
                String pic = ImageUrls.buildImageUrl(rankData.getRankList().get(1).getPic(), ImageUrls.ImageSize.SMALL);
                ImageLoader.init(activity).displayBitmapCropped(
                        pic, secondRankImage, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
            }else{
                secondRankImage.setImageResource(R.mipmap.btn_fans_ranking_portrait_status_no);
            }
            if(rankData.getRankList().size() > 2){
                String pic = ImageUrls.buildImageUrl(rankData.getRankList().get(2).getPic(), ImageUrls.ImageSize.SMALL);
                ImageLoader.init(activity).displayBitmapCropped(
                        pic, thirdRankImage, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
            }else{
                thirdRankImage.setImageResource(R.mipmap.btn_fans_ranking_portrait_status_no);
            }
        }
    }

    /**
     * Only the two balance texts change here; the berries and gift counts come from
     * bindPersonInfo.
     */
    public void bindAccountInfo(UserAccountInforEntity data){
        goldBeansText.setText(String.valueOf(data.gc));
        goldCoinsText.setText(String.valueOf(data.gb));
    }

    /**
     * Also stores the info for the ranking tap, which reads its id and pic. The berries text
     * written here is the value the berries tap later parses back into an int.
     */
    public void bindPersonInfo(PersonPageUserInfo personPageUserInfo){
        this.personPageUserInfo = personPageUserInfo;
        anchorLevelView.setAnchorLevel(personPageUserInfo.anchorLevelId);
        userLevelView.setUserLevel(personPageUserInfo.mname, personPageUserInfo.prefix, personPageUserInfo.lv);
        berriesText.setText(String.valueOf(personPageUserInfo.berryCount));
        sendGiftText.setText(String.valueOf(personPageUserInfo.allCost));
        receiveGiftText.setText(String.valueOf(personPageUserInfo.allReceive));
    }

    /**
     * Reads the cached user info from SettingPreference: status 1 shows the certified label and
     * any other value shows the uncertified one. The constructor calls this once; because it is
     * public, callers can run it again to refresh the label.
     */
    public void updateAuthState(){
        if (SettingPreference.getUserInfo(activity).certifyStatus == 1) {
            authStateText.setText("已认证");
        } else {
            authStateText.setText("未认证");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The receive-gift and send-gift layouts get this listener in
        // setListeners but have no case here, so tapping them does nothing.
        switch (v.getId()){
            case R.id.rl_rank:// 跳转到贡献榜页面
                // Both the ranking and the person info must already be bound; until then the tap
                // does nothing and no event is reported.
                if(rankData != null && personPageUserInfo != null){
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_guard_list");
                    Intent intent = new Intent();
                    intent.setClass(activity, GuardianRankActivity.class);
                    // The user's own id is sent as the anchor id, and the avatar is passed as a
                    // small-size URL built the same way as the rank images.
                    intent.putExtra("anchorId", personPageUserInfo.id);
                    intent.putExtra("isJumpHomePage", true);
                    intent.putExtra("anchor_pic", ImageUrls.buildImageUrl(personPageUserInfo.pic, ImageUrls.ImageSize.SMALL));
                    activity.startActivity(intent);
                }
                break;
            case R.id.rl_goldbeans:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gold_beas");
                Intent beanIntent = new Intent(activity, RechargeBeansActivity.class);
                activity.startActivity(beanIntent);
                break;
            case R.id.rl_goldcoins:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gold_coins");
                Intent goldCoinsIntent = new Intent(activity, ExchangeGoldActivity.class);
                activity.startActivity(goldCoinsIntent);
                break;
            case R.id.rl_berries:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_berries_button");
                Intent berryIntent = new Intent(activity, WebActivity.class);
                berryIntent.putExtra("url", ApiConfig.strawberryPageUrl);
                berryIntent.putExtra("pageName", "草莓");
                berryIntent.putExtra("isBerries", true);
                // The count is parsed back from the text bindPersonInfo wrote, so a displayed
                // "120" is sent as 120.
                berryIntent.putExtra("berryCount", Integer.parseInt(berriesText.getText().toString()));
                activity.startActivity(berryIntent);
                break;
            case R.id.rl_userlevel:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "user_level");
                WebPageLauncher.openUserLevelPage(activity);
                break;
            case R.id.rl_anchorlevel:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_level");
                // A certified user (status 1) goes straight to the anchor-level page; anyone else
                // gets the prompt, whose OK starts certification through onAnchorDialogConfirm.
                if (SettingPreference.getUserInfo(Appli.getContext()).certifyStatus == 1) {
                    WebPageLauncher.openAnchorLevelPage(activity);
                } else {
                    anchorLevelDialog.show();
                }
                break;
            case R.id.rl_authentication:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "identification_button");
                // This is the same lazy creation as in onAnchorDialogConfirm, so a checker created
                // by either path is reused by the other.
                if (authDialog == null) {
                    authDialog = new CertificationChecker(activity, 2) {
                        @Override
                        public void onCertificationPassed() {

                        }
                    };
                }
                authDialog.checkCertification();
                break;
            case R.id.rl_set:
                //设置按钮
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "set_button_new");
                activity.startActivity(new Intent(activity, SettingMoreActivity.class));
                break;
            case R.id.rl_myspace:
                // My space opens only when a stored user id is non-empty; with no id the tap does
                // nothing.
                if (!TextUtils.isEmpty(SettingPreference
                        .getUserId(activity))) {
                    Intent intent = new Intent(
                            activity,
                            MySpaceNewActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
