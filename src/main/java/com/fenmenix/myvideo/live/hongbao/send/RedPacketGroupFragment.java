/*
 * Form for sending a group red packet: a packet count from 2 to 100, a total coin amount from 100
 * to 5000 and an optional blessing of at most 20 characters. A text watcher on each of the three
 * fields checks every edit, stores in-range values in packetCount, coinCount or blessing, toggles
 * one shared warning line and recomputes the send button. A send click checks account status and
 * balance, then passes amount, count and blessing to the presenter through showSendResult and
 * locks the button until resetSendButton runs. Recharge and the low-balance dialog both lead to
 * RechargeBeansActivity.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.livenew.my.RechargeBeansActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.CustomDialog;

public class RedPacketGroupFragment extends Fragment implements View.OnClickListener {

    private TextView rechargeButton;
    private EditText coinInput;
    private TextView coinBalanceText;
    private EditText wishInput;
    private TextView sendButton;
    private EditText packetCountInput;

    private PullParams pullParams;

    private TextView warnText;
    /**
     * While this is null, a send click runs its checks but sends nothing and the button stays
     * unlocked.
     */
    private RedPacketContract.RedPacketPresenter sendListener;

    /**
     * Inclusive bounds: the coin minimum here is 100, and the packet count must fall in 2..100.
     */
    public static final int MIN_COIN_COUNT = 100;
    public static final int MAX_COIN_COUNT = 5000;
    public static final int MIN_PACKET_COUNT = 2;
    public static final int MAX_PACKET_COUNT = 100;

    /**
     * coinCount and packetCount start at 0 and hold only the last in-range value; typing 50
     * packets and then 150 keeps 50 while the button turns disabled.
     */
    private int coinCount;
    private String blessing;
    private int packetCount;

    /**
     * Set in onClick and cleared only by resetSendButton; while true, no edit can re-enable the
     * button.
     */
    private boolean sending = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_hongbao_group_frag, container, false);
        initViews(view);
        return view;
    }

    /**
     * No anchor header here; it binds the views, shows the balance and attaches the three
     * watchers.
     */
    private void initViews(View view) {
        warnText = (TextView)view.findViewById(R.id.warn_textview);

        packetCountInput = (EditText)view.findViewById(R.id.input_redpacket_num);
        coinInput = (EditText)view.findViewById(R.id.input_coin_view);
        coinBalanceText = (TextView)view.findViewById(R.id.last_conin_num);
        wishInput = (EditText)view.findViewById(R.id.wish_text);
        sendButton = (TextView)view.findViewById(R.id.put_in_red_packet);
        rechargeButton = (TextView)view.findViewById(R.id.recharge_gold_coin);

        //用户当前金豆
        coinBalanceText.setText("您当前的金豆 "+ SettingPreference.getMoney(Appli.getContext()));

        sendButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        packetCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty or non-numeric text skips the range check, leaving packetCount and the
                // warning as they were, but the button is still recomputed below.
                if (s != null && s.length() > 0 && CommonUtils.isNumeric(s.toString())) {
                    int packetCountNum = Integer.parseInt(s.toString());

                    // Example: entering 1 warns about the minimum of 2 and keeps the earlier
                    // packetCount.
                    if(packetCountNum < MIN_PACKET_COUNT){
                        showWarn("红包个数不能少于"+ MIN_PACKET_COUNT+"个");

                    } else if (packetCountNum > MAX_PACKET_COUNT) {
                        showWarn("红包个数不能大于"+ MAX_PACKET_COUNT+"个");

                    } else {
                        packetCount = packetCountNum;
                        hideWarn();
                    }
                }
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        coinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null && s.length() > 0 && CommonUtils.isNumeric(s.toString())) {
                    int coinCountNum = Integer.parseInt(s.toString());

                    // Example: 99 is below the group minimum of 100, so it warns and coinCount
                    // stays unchanged.
                    if (coinCountNum < MIN_COIN_COUNT) {
                        showWarn("金豆最少不得低于"+ MIN_COIN_COUNT+"个");

                    } else if(coinCountNum > MAX_COIN_COUNT) {
                        showWarn("金豆最多不得高于"+ MAX_COIN_COUNT+"个");

                    } else {
                        coinCount = coinCountNum;
                        hideWarn();
                    }
                }
                // Recomputes even for empty text, so clearing the amount disables the button.
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        wishInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A blessing longer than 20 characters is not stored, so the previous value stays.
                // Clearing the field also refreshes the button.
                if (s != null && s.length() > 0 ) {
                    // Example: a 21-character blessing shows the warning and disables the button,
                    // because updateSendButtonState checks the same length.
                    if (s.length() > 20) {
                        showWarn("祝福语不得超过20个字");

                    } else {
                        blessing = s.toString();
                        hideWarn();
                    }
                    updateSendButtonState();

                } else {
                    blessing = null;
                    updateSendButtonState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the saved balance on each resume, for instance after returning from recharge;
        // the view may not exist yet, hence the null check.
        if (coinBalanceText != null) {
            //用户当前金豆
            coinBalanceText.setText("您当前的金豆 "+ SettingPreference.getMoney(Appli.getContext()));
        }
    }

    public void setPullParams(PullParams pullParams) {
        this.pullParams = pullParams;
    }

    public void setSendListener(RedPacketContract.RedPacketPresenter sendListener) {
        this.sendListener = sendListener;
    }
    
    /**
     * Unlocks the button after a send without re-checking the three fields; it needs the view to
     * have been created.
     */
    public void resetSendButton() {
        sendButton.setText("送出红包");
        sendButton.setEnabled(true);
        sending = false;
    }

    
    public boolean isSending() {
        return sending;
    }

    
    /**
     * All three must pass, judged from the raw field text: count in 2..100, amount in 100..5000,
     * blessing at most 20 characters, and no send pending.
     */
    private void updateSendButtonState() {
        boolean packetCountOk = false;
        boolean coinOk = false;
        boolean wishOk = false;

        String packetCountText = packetCountInput.getText().toString();
        if (packetCountText.length() > 0 && 
                CommonUtils.isNumeric(packetCountText)) {
            int packetCountNum = Integer.parseInt(packetCountText);
            if(packetCountNum >= MIN_PACKET_COUNT && 
                    packetCountNum <= MAX_PACKET_COUNT){
                packetCountOk = true;
            }
        }

        String coinText = coinInput.getText().toString();
        if (coinText.length() > 0 &&
                CommonUtils.isNumeric(coinText)){
            int coinCountNum = Integer.parseInt(coinText);
            if (coinCountNum >= MIN_COIN_COUNT &&
                    coinCountNum <= MAX_COIN_COUNT){
                coinOk = true;
            }
        }

        String wishText = wishInput.getText().toString();
        // An empty blessing is accepted; onClick substitutes the default greeting.
        if (wishText.length() <= 20) {
            wishOk = true;
        }

        if (coinOk && wishOk && packetCountOk && !sending) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    /**
     * The message is always replaced, but the slide-in from 30dp above runs only when the line is
     * hidden; the line is shared by all three fields, so a valid edit in any field hides a warning
     * raised by another.
     */
    private void showWarn(String msg) {
        warnText.setText(msg);
        if (!warnText.isShown()) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, - CommonUtils.dp2pxSigned(getSafeContext(), 30), 0);
            animation.setDuration(200);
            warnText.clearAnimation();
            warnText.startAnimation(animation);
            warnText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the line from the layout, so views below it move up once it hides.
     */
    private void hideWarn() {
        if (warnText.isShown()) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, - CommonUtils.dp2pxSigned(getSafeContext(), 30));
            animation.setDuration(200);
            warnText.clearAnimation();
            warnText.startAnimation(animation);
            warnText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the application context when the fragment is detached, so dialog, animation, preference
     * and activity calls still have a context.
     */
    private Context getSafeContext() {
        Context context = getContext();
        if (context == null) {
            context = Appli.getContext();
        }
        return context;
    }

    /**
     * Send returns at the first failed check: account status, then balance; only then is the
     * blessing defaulted and the request passed on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.put_in_red_packet:
                UserInfoData userInfoData = SettingPreference.getUserInfo(getContext());
                // 账号受限时禁止发红包
                if(null != userInfoData && null != userInfoData.accountPermission){
                    if(userInfoData.accountPermission.status == 2 ||userInfoData.accountPermission.status == 4){
                        CommonUtils.showToast(getContext().getResources().getString(R.string.str_commone_bolockaccount));
                        return;
                    }
                }
                // Checks the balance against coinCount, the total amount for all packets; a
                // balance of 200 with coinCount 500 opens the recharge dialog instead of sending.
                if (SettingPreference.getMoney(getSafeContext()) < coinCount) {
                    showCoinDialog();
                    return;
                }
                // Stored back into the field, so the default persists until the blessing field
                // changes.
                if (blessing == null) {
                    blessing = "恭喜发财 大吉大利";
                }

                if (sendListener != null ) {
                    // Passes total amount, packet count and blessing to the presenter; the button
                    // then stays locked until resetSendButton.
                    sendListener.showSendResult(coinCount, packetCount, blessing);

                    // 改变按钮显示
                    sendButton.setText("发送中...");
                    sendButton.setEnabled(false);

                    sending = true;

                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_packet_send");
                }
                break;
            case R.id.recharge_gold_coin:
                
                jumpToRecharge();
                
                break;
        }
    }

    private void jumpToRecharge(){
        // 跳转充值界面
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "packet_recharge");
        Intent intent = new Intent();
        intent.setClass(getContext(), RechargeBeansActivity.class);
        // NEW_TASK lets the start succeed when getSafeContext falls back to the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getSafeContext().startActivity(intent);

    }

    /**
     * Created on first use by showCoinDialog and reused afterwards.
     */
    private CustomDialog coinDialog;

    /**
     * The dialog ignores back and outside touches, so only its two buttons close it.
     */
    private void createCoinDialog() {
        CustomDialog dialog = new CustomDialog(getSafeContext());
        coinDialog = dialog.new Builder(getSafeContext())
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setMessage("余额不足请充值")
                .setPositiveButtonText("确定", GroupDialogListener.createFor(this))
                .setNegativeButtonText("取消", GroupDismissListener.getInstance())
                .create();
    }

    /**
     * Dismisses, then opens recharge only when the positive button was pressed.
     */
    final void onCoinDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(which == DialogInterface.BUTTON_POSITIVE){
            jumpToRecharge();
        }
    }

    /**
     * Only dismisses; it uses no fragment state.
     */
    static void onCoinDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds the dialog once, then shows the same instance on every call.
     */
    public void showCoinDialog() {
        if (coinDialog == null) {
            createCoinDialog();
        }
        coinDialog.show();
    }
}
