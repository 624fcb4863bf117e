/*
 * Gives the push side of a vote. A button opens a list dialog of vote items with counts, and a
 * settings dialog picks the option count (2 to 8) and vote type before asking the presenter to
 * start. User actions leave as presenter events through MvpEventSender: "request_vote",
 * "push_stop_vote_to_presenter" and "push_close_vote_to_presenter". Public methods such as
 * onVoteStarted, updateVoteItems, showEndVoteButton and onVoteStopped update the dialogs. The list
 * dialog's single action button acts by its text: stop-vote text sends a stop, and end-vote text
 * asks for close confirmation.
 */
package com.fenmenix.myvideo.live.vote.push;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VoteAnchorView extends RelativeLayout implements View.OnClickListener {

    private ImageView voteButton;
    private VoteSettingDialog settingDialog;
    private VoteListDialog listDialog;

    public VoteAnchorView(Context context) {
        super(context);
        initViews();
    }

    public VoteAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoteAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Both dialogs are built once here and reused, so the settings dialog's count and the chosen
     * type persist between shows.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_vote, this);
        settingDialog = new VoteSettingDialog(getContext(), R.style.CenterCompatDialogTheme);
        listDialog = new VoteListDialog(getContext(), R.style.CenterCompatDialogTheme);
        voteButton = (ImageView) findViewById(R.id.iv_vote);
        voteButton.setBackgroundResource(R.drawable.live_button_vote_view);
        voteButton.setOnClickListener(this);
    }

    /**
     * Makes the view visible and opens the settings dialog to set up a new vote.
     */
    public void initView() {
        setVisibility(View.VISIBLE);
        settingDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vote:
                listDialog.show();
                break;
        }
    }

    /**
     * Closes the settings dialog if it is open and loads the items into the list dialog without
     * showing it; the button opens it.
     */
    public void onVoteStarted(VoteListEntity voteListEntity) {
        voteButton.setVisibility(View.VISIBLE);
        if (settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        listDialog.setVoteItems(voteListEntity.objs);
    }

    /**
     * True hides as INVISIBLE and false shows. It does nothing while the view is GONE, so a
     * removed view stays removed. Null must not be passed, as unboxing it throws.
     */
    public void setVisibility(Boolean isVisibility) {
        if (View.INVISIBLE == getVisibility() || getVisibility() == View.VISIBLE) {
            setVisibility(isVisibility ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Switches the list dialog's action to the end-vote text, whose click asks for close
     * confirmation instead of sending a stop.
     */
    public void showEndVoteButton() {
        listDialog.setActionText(getContext().getString(R.string.end_vote));
    }

    public void showMessage(String msg) {
        CommonUtils.showToast(msg);
    }

    public void updateVoteItems(List<VoteListEntity.VoteItem> list) {
        listDialog.refreshVoteItems(list);
    }

    /**
     * Hides the button, empties the list and resets the action text to stop-vote, so the next vote
     * starts from the stop action.
     */
    public void onVoteStopped() {
        voteButton.setVisibility(View.GONE);
        listDialog.voteAdapter.clear();
        listDialog.dismiss();
        listDialog.setActionText(getContext().getString(R.string.stop_vote));
    }

    /**
     * Confirming sends "push_close_vote_to_presenter" and cancelling does nothing; setCancelable
     * lets back also dismiss it.
     */
    private void showCloseConfirm() {
        AlertDialog.Builder b = CommonUtils.newAlertDialogBuilder(getContext());
        b.setTitle("确定关闭");
        b.setMessage("关闭后您和观众都无法查看结果了");
        b.setPositiveButton(com.fenmenix.myvideo.R.string.base_ok, VoteAnchorView::onCloseConfirmed);
        b.setNegativeButton(com.fenmenix.myvideo.R.string.base_cancel, VoteAnchorView::onCloseCancelled);
        b.setCancelable(true);
        b.setIcon(null);
        b.show();
    }

    /**
     * Static, with the DialogInterface.OnClickListener signature, so it is passed as a method
     * reference without needing this view.
     */
    static void onCloseConfirmed(DialogInterface dialog, int which) {
        MvpEventSender.sendToPresenter("push_close_vote_to_presenter", null);
    }

    static void onCloseCancelled(DialogInterface dialog, int which) {
    }

    /**
     * Keeps the option count between 2 and 8: minus is disabled at 2 and plus at 8, and leaving
     * either bound re-enables the other button.
     */
    class VoteSettingDialog extends Dialog implements OnClickListener {

        private ImageView closeButton;
        private ImageView addButton;
        private ImageView minusButton;
        private TextView voteNumText;
        private TextView radioText;
        private TextView checkText;
        private Button login_login_btn;
        /**
         * Start value, shown in voteNumText by initViews; the text, not this field, is what gets
         * sent.
         */
        private int voteCount = 2;
        private int voteCountUnset = -1;


        public VoteSettingDialog(Context context, int theme) {

            super(context, theme);
            init();
            initViews();
        }

        /**
         * Sets the window content before initViews looks up its children; the window is full
         * width, 243 dp high and placed at the bottom.
         */
        private void init() {
            Window window = getWindow();
            window.setContentView(R.layout.view_anchor_vote);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = CommonUtils.dp2pxSigned(getContext(), 243.0F);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.AnimBottom);
        }

        private void initViews() {
            closeButton = (ImageView) findViewById(R.id.iv_vote_close);
            addButton = (ImageView) findViewById(R.id.iv_vote_add);
            minusButton = (ImageView) findViewById(R.id.iv_vote_minus);
            voteNumText = (TextView) findViewById(R.id.tv_vote_num);
            checkText = (TextView) findViewById(R.id.tv_vote_check);
            login_login_btn = (Button) findViewById(R.id.login_login_btn);
            radioText = (TextView) findViewById(R.id.tv_vote_radio);
            voteNumText.setText(voteCount + "");
            minusButton.setEnabled(false);
            addButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);
            checkText.setOnClickListener(this);
            radioText.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            login_login_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_vote_close:
                    dismiss();
                    break;
                case R.id.iv_vote_minus:
                    // Example: going from 8 to 7 re-enables plus before stepping down, and
                    // reaching 2 disables minus.
                    if (voteCount > 2) {
                        if (voteCount == 8) {
                            addButton.setEnabled(true);
                        }
                        --voteCount;
                        voteNumText.setText(voteCount + "");
                        if (voteCount == 2) {
                            minusButton.setEnabled(false);
                        }

                    }
                    break;
                case R.id.iv_vote_add:
                    if (voteCount < 8) {
                        if (voteCount == 2) {
                            minusButton.setEnabled(true);
                        }
                        ++voteCount;
                        voteNumText.setText(voteCount + "");
                        if (voteCount == 8) {
                            addButton.setEnabled(false);
                        }
                    }
                    break;
                // Picking a type only swaps the highlight and sets the outer voteType field to 1
                // or 2.
                case R.id.tv_vote_radio:
                    radioText.setBackgroundResource(R.drawable.shape_round_fff7f8_vote);
                    radioText.setTextColor(getResources().getColor(R.color.color_ff1568));
                    checkText.setBackgroundResource(R.drawable.shape_round_fafafa);
                    checkText.setTextColor(getResources().getColor(R.color.color_555555));
                    voteType = 1;
                    break;
                case R.id.tv_vote_check:
                    radioText.setBackgroundResource(R.drawable.shape_round_fafafa);
                    radioText.setTextColor(getResources().getColor(R.color.color_555555));
                    checkText.setBackgroundResource(R.drawable.shape_round_fff7f8_vote);
                    checkText.setTextColor(getResources().getColor(R.color.color_ff1568));
                    voteType = 2;
                    break;
                case R.id.login_login_btn:
                    // Sends a two-string list of the count as shown, then voteType; for example
                    // ["4", "2"] asks for four options of type 2. The dialog stays open until
                    // onVoteStarted dismisses it.
                    if (voteType == 1 || voteType == 2) {
                        List<String> list = new ArrayList<>();
                        list.add(voteNumText.getText().toString());
                        list.add(voteType + "");

                        MvpEventSender.sendToPresenter("request_vote", list);
                        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_start_vote");
                    }
                    break;
            }
        }
    }

    /**
     * Read and written by the settings dialog. Defaults to 1, so starting without tapping either
     * type sends type 1.
     */
    private int voteType = 1;

    /**
     * Lists the vote items, with one action button whose current text decides what a click does.
     */
    class VoteListDialog extends Dialog implements OnClickListener {
        private ImageView closeButton;
        private RecyclerView listView;
        private VoteAnchorAdapter voteAdapter;
        private TextView titleText;
        private Button actionButton;


        public VoteListDialog(Context context) {
            super(context);
            init();
            initViews();
        }

        public VoteListDialog(Context context, int theme) {
            super(context, theme);
            init();
            initViews();
        }

        public VoteListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init();
            initViews();

        }

        /**
         * Same window setup as the settings dialog: full width, 243 dp high, at the bottom.
         */
        public void init() {
            Window window = getWindow();
            window.setContentView(R.layout.view_vote_list);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = CommonUtils.dp2pxSigned(getContext(), 243.0F);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.AnimBottom);
        }

        private void initViews() {
            closeButton = (ImageView) findViewById(R.id.iv_vote_close);
            titleText = (TextView) findViewById(R.id.tv_vote_title);
            listView = (RecyclerView) findViewById(R.id.rv_vote_list);
            actionButton = (Button) findViewById(R.id.login_login_btn);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            listView.setLayoutManager(layoutManager);
            voteAdapter = new VoteAnchorAdapter(getContext());
            listView.setAdapter(voteAdapter);
            titleText.setText(R.string.show_vote_title);
            actionButton.setText(R.string.stop_vote);
            closeButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_vote_close:
                    dismiss();
                    break;
                case R.id.login_login_btn:
                    // Compares the button text with the string resources; any other text does
                    // nothing.
                    if (actionButton.getText().toString().equals(getContext().getString(R.string.stop_vote))) {
                        MvpEventSender.sendToPresenter("push_stop_vote_to_presenter", null);
                    } else if (getContext().getString(R.string.end_vote).equals(actionButton.getText().toString())) {
                        showCloseConfirm();
                    }
                    break;
            }
        }

        /**
         * setVoteItems and refreshVoteItems both replace the whole list through replaceAll2.
         */
        public void setVoteItems(List<VoteListEntity.VoteItem> voteItemList) {
            voteAdapter.replaceAll2(voteItemList);
        }

        public void setActionText(String text) {
            actionButton.setText(text);
        }

        public void refreshVoteItems(List<VoteListEntity.VoteItem> list) {
            voteAdapter.replaceAll2(list);
        }
    }

}
