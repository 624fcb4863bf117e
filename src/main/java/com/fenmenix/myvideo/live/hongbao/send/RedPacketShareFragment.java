/*
 * Shows a form where the user enters a packet count, a coin amount and an optional message of up
 * to 20 characters, and hands them to a presenter set through setSendListener when the send button
 * is pressed. Each field's TextWatcher checks its range, shows or hides a sliding warning and
 * stores the value in a field only when it is valid. updateSendState then re-reads all three
 * inputs to enable or disable the send button. On send, the stored balance is checked first: a
 * shortfall opens a recharge dialog, otherwise the presenter is called and the button stays locked
 * until resetSendButton is called.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.RechargeBeansActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.CustomDialog;

public class RedPacketShareFragment extends Fragment {

    /**
     * Inclusive bounds shared by the TextWatchers and updateSendState; for example 100 and 5000
     * coins both pass, 99 and 5001 both warn.
     */
    public static final int MIN_COIN_AMOUNT = 100;
    public static final int MAX_COIN_AMOUNT = 5000;
    public static final int MIN_PACKET_COUNT = 2;
    public static final int MAX_PACKET_COUNT = 100;
    private static final String COIN_PREFIX = "您当前的金豆 ";

    /**
     * These hold the last valid value typed, not the current text: typing 1 after 5 leaves
     * packetCount at 5, but updateSendState disables the button because it reads the EditText
     * itself.
     */
    private String wishMessage;
    private int packetCount;
    private int coinAmount;

    /**
     * Set when the presenter is called and cleared only by resetSendButton; while true,
     * updateSendState keeps the button disabled whatever the inputs are.
     */
    private boolean sending = false;

    @BindView(R.id.warn_textview)
    TextView warnTextview;
    @BindView(R.id.input_redpacket_num)
    EditText inputRedpacketNum;
    @BindView(R.id.input_coin_view)
    EditText inputCoinView;
    @BindView(R.id.last_conin_num)
    TextView lastConinNum;
    @BindView(R.id.wish_text)
    EditText wishText;
    @BindView(R.id.put_in_red_packet)
    TextView putInRedPacket;
    @BindView(R.id.recharge_gold_coin)
    TextView rechargeGoldCoin;
    @BindView(R.id.tv_red_packet_title)
    TextView tvRedPacketTitle;

    /**
     * When null, a send that passes the balance check does nothing and the button stays enabled.
     */
    private RedPacketContract.RedPacketPresenter sendListener;
    /**
     * Built on first need by showBalanceDialog and reused afterwards.
     */
    private CustomDialog balanceDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_hongbao_group_frag, container, false);
        // Binding must come first because initTextWatchers and the other helpers use the bound
        // views.
        ButterKnife.bind(this, view);
        initTextWatchers(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the displayed balance on return, for example after the recharge activity
        // started from this fragment.
        if (lastConinNum!=null)
        lastConinNum.setText(COIN_PREFIX+SettingPreference.getMoney(Appli.getContext()));
    }

    public void setSendListener(RedPacketContract.RedPacketPresenter listener) {
        this.sendListener = listener;
    }

    private void initTextWatchers(View view) {
        tvRedPacketTitle.setVisibility(View.VISIBLE);
        lastConinNum.setText(COIN_PREFIX + SettingPreference.getMoney(Appli.getContext()));
        inputRedpacketNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-numeric text skips the range check and keeps the previous
                // packetCount, but the button state is still recomputed.
                if (s != null && s.length() > 0 && CommonUtils.isNumeric(s.toString())) {
                    int num = Integer.parseInt(s.toString());
                    // Example: "1" warns below the minimum, "101" warns above the maximum, "50" is
                    // stored and clears the warning.
                    if (num < MIN_PACKET_COUNT)
                        showWarning("红包个数不能少于" + MIN_PACKET_COUNT + "个");
                    else if (num > MAX_PACKET_COUNT)
                        showWarning("红包个数不能大于" + MAX_PACKET_COUNT + "个");
                    else {
                        packetCount = num;
                        hideWarning();
                    }
                }
                updateSendState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputCoinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same flow as the packet count: "99" warns, "5000" is stored as coinAmount.
                if (s != null && s.length() > 0 && CommonUtils.isNumeric(s.toString())) {
                    int num = Integer.parseInt(s.toString());
                    if (num < MIN_COIN_AMOUNT)
                        showWarning("金豆最少不得低于" + MIN_COIN_AMOUNT + "个");
                    else if (num > MAX_COIN_AMOUNT)
                        showWarning("金豆最多不得高于" + MAX_COIN_AMOUNT + "个");
                    else {
                        coinAmount = num;
                        hideWarning();
                    }
                }
                updateSendState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        wishText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    // Text of 21 or more characters warns and leaves the previous wishMessage in
                    // place.
                    if (s.length() > 20) {
                        showWarning("祝福语不得超过20个字");
                    } else {
                        wishMessage = s.toString();
                        hideWarning();
                    }
                    updateSendState();
                } else {
                    // A cleared message becomes null so that sendRedPacket substitutes its default
                    // greeting.
                    wishMessage = null;
                    updateSendState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 提供一个不为null的Context，getContext()为null时使用Appli的Context
     */
    private Context getSafeContext() {
        Context context = getContext();
        if (context == null)
            context = Appli.getContext();
        return context;
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * Restores the label and re-enables the button without re-checking the inputs; the next text
     * change runs updateSendState again.
     */
    public void resetSendButton() {
        putInRedPacket.setText("送出红包");
        putInRedPacket.setEnabled(true);
        sending = false;
    }


    /**
     * Validity is derived from the current EditText text on every call, so the cached fields
     * cannot enable the button by themselves.
     */
    private void updateSendState() {
        boolean canPackInput = false;
        String packetC = inputRedpacketNum.getText().toString();
        if (packetC.length() > 0 && CommonUtils.isNumeric(packetC)) {
            int count = Integer.parseInt(packetC);
            if (count >= MIN_PACKET_COUNT && count <= MAX_PACKET_COUNT)
                canPackInput = true;
        }

        boolean canCoin = false;
        String coin = inputCoinView.getText().toString();
        if (coin.length() > 0 && CommonUtils.isNumeric(coin)) {
            int co = Integer.parseInt(coin);
            if (co >= MIN_COIN_AMOUNT && co <= MAX_COIN_AMOUNT)
                canCoin = true;
        }

        boolean canWish = false;
        String msg = wishText.getText().toString();
        // An empty message counts as valid because a default greeting is used at send time.
        if (msg.length() <= 20)
            canWish = true;

        // The button is enabled only when all three inputs are valid and no send is in progress.
        if (canCoin && canWish && canPackInput && !sending)
            putInRedPacket.setEnabled(true);
        else
            putInRedPacket.setEnabled(false);
    }

    private void hideWarning() {
        // Animates only when the warning is visible, so repeated valid input does not replay the
        // slide.
        if (warnTextview.isShown()) {
            // Slides the warning up by 30dp over 200ms while it is set to GONE.
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -CommonUtils.dp2pxSigned(getSafeContext(), 30));
            trans.setDuration(200);
            warnTextview.clearAnimation();
            warnTextview.startAnimation(trans);
            warnTextview.setVisibility(View.GONE);
        }
    }

    private void showWarning(String content) {
        // The text is always replaced; the slide-in runs only when the warning is hidden, so
        // consecutive warnings just swap text.
        warnTextview.setText(content);
        if (!warnTextview.isShown()) {
            TranslateAnimation trans = new TranslateAnimation(0, 0, -CommonUtils.dp2pxSigned(getSafeContext(), 30), 0);
            trans.setDuration(200);
            warnTextview.clearAnimation();
            warnTextview.startAnimation(trans);
            warnTextview.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.warn_textview, R.id.input_redpacket_num, R.id.input_coin_view, R.id.last_conin_num,
            R.id.wish_text, R.id.put_in_red_packet, R.id.recharge_gold_coin})
    public void onClick(View view) {
        // Only the send and recharge ids act here; the other bound views fall through with no
        // action.
        switch (view.getId()) {
            case R.id.put_in_red_packet:
                UserInfoData data = SettingPreference.getUserInfo(getContext());
                // Account status 2 or 4 shows a blocked-account toast instead of sending.
                if (data.accountPermission.status == 2 || data.accountPermission.status == 4)
                    CommonUtils.showToast(getContext().getResources().getString(R.string.str_commone_bolockaccount));
                else
                sendRedPacket();
                break;
            case R.id.recharge_gold_coin:
                openRecharge();
                break;
        }
    }

    private void openRecharge() {
        Intent intent = new Intent();
        intent.setClass(getContext(), RechargeBeansActivity.class);
        // NEW_TASK is set because getSafeContext may return the application Context, which has no
        // task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getSafeContext().startActivity(intent);
    }

    private void sendRedPacket() {
        // The balance comes from SettingPreference and is compared with coinAmount; if it is too
        // low, the dialog opens instead of sending.
        if (SettingPreference.getMoney(getSafeContext()) < coinAmount) {
            showBalanceDialog();
        } else {
            if (wishMessage == null)
                wishMessage = "恭喜发财 大吉大利";
            if (sendListener != null) {
                // The presenter is called before the button is locked; only a non-null listener
                // moves the fragment into the sending state.
                sendListener.showSendFailure(coinAmount, packetCount, wishMessage);
                putInRedPacket.setText("发送中...");
                putInRedPacket.setEnabled(false);
                sending = true;
            }
        }
    }

    private void showBalanceDialog() {
        // Creates the dialog on first use, so later calls reuse the same instance.
        if (balanceDialog == null) createBalanceDialog();
        balanceDialog.show();
    }

    private void createBalanceDialog() {
        // The dialog cannot be cancelled by back or by touching outside, so only its two buttons
        // close it.
        balanceDialog = new CustomDialog(getSafeContext()).new Builder(getSafeContext())
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setMessage("余额不足请充值")
                .setPositiveButtonText("确定", this::onBalanceDialogClick)
                .setNegativeButtonText("取消", RedPacketShareFragment::onDismissClick).create();
    }

    final void onBalanceDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Only the positive button opens recharge; the dialog is dismissed first in every case.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openRecharge();
        }
    }

    /**
     * Used by the negative button; it closes the dialog and does nothing else.
     */
    static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
