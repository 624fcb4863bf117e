/*
 * A RelativeLayout holding a vote button that opens a bottom sheet dialog with the vote list, a
 * submit button and a close button. The inner VoteDialog owns the VoteAdapter and a map from row
 * position to item id, filled as the adapter reports taps; submit joins those ids and sends them
 * to the presenter as "pull_vote_to_view". The public methods are called by VotePresenter and
 * delegate to the dialog. setVoted switches the list to results, hides submit and changes the
 * button's icon.
 */
package com.fenmenix.myvideo.live.vote.pull;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VoteView extends RelativeLayout implements View.OnClickListener {
    private ImageView voteButton;
    private com.badoo.mobile.util.WeakHandler voteHelper;
    private VoteDialog voteDialog;

    public VoteView(Context context) {
        super(context);
        initView();
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        voteHelper = new com.badoo.mobile.util.WeakHandler();
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_vote, this);
        voteButton = (ImageView) findViewById(R.id.iv_vote);
        // One dialog is built per view and reused; the button only shows it again.
        voteDialog = new VoteDialog(getContext(), R.style.CenterCompatDialogTheme);
        voteButton.setOnClickListener(this);
        voteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_vote:
                voteDialog.show();
                break;
        }
    }

    public void clearVoteList() {
        voteDialog.adapter.clear();

    }

    public void setVoteType(int voteType) {
        voteDialog.setVoteType(voteType);
    }

    public void setVoted(boolean voted) {
        voteDialog.setVoted(voted);
    }

    public void updateVoteItems(final List<VoteListEntity.VoteItem> voteItems) {

        voteDialog.updateItems(voteItems);
    }

    public void replaceVoteItems(final List<VoteListEntity.VoteItem> voteItems) {
        voteDialog.replaceItems(voteItems);
    }

    public void closeVote() {
        // Resets to the selectable state before hiding the dialog and setting the whole view GONE.
        voteDialog.setVoted(false);
        voteDialog.dismiss();
        setVisibility(View.GONE);
    }

    public void showVoteToast(String msg) {
        CommonUtils.showToast(msg);
    }


    class VoteDialog extends Dialog implements View.OnClickListener, ItemClickListener<VoteListEntity.VoteItem> {

        private ImageView closeButton;
        private TextView titleText;
        private RecyclerView recyclerView;
        private Button loginButton;
        private VoteAdapter adapter;
        /**
         * Adapter position to item id for checked rows, kept in step by onItemClick and cleared
         * after submit or replaceItems.
         */
        private Map<Integer, String> map = new HashMap();

        public VoteDialog(Context context, int themeResId) {
            super(context, themeResId);
            // VoteView builds the dialog only through this constructor, which sets up the window,
            // views and adapter.
            init();
        }

        public VoteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        public VoteDialog(Context context) {
            super(context);
        }


        public void init() {

            Window window = getWindow();
            // The sheet spans the full width, is 243 dp tall, sits at the bottom and uses the
            // AnimBottom window animation.
            window.setContentView(R.layout.view_vote_list);
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = CommonUtils.dp2pxSigned(getContext(), 243.0F);
            window.setAttributes(p);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            window.setWindowAnimations(R.style.AnimBottom);
            initViews();
        }


        public void initViews() {
            closeButton = (ImageView) findViewById(R.id.iv_vote_close);
            titleText = (TextView) findViewById(R.id.tv_vote_title);
            recyclerView = (RecyclerView) findViewById(R.id.rv_vote_list);
            loginButton = (Button) findViewById(R.id.login_login_btn);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new VoteAdapter(getContext(), this);
            recyclerView.setAdapter(adapter);
            closeButton.setOnClickListener(this);
            loginButton.setOnClickListener(this);
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.login_login_btn:
                    // Submitting with nothing selected shows a toast and sends nothing.
                    if (TextUtils.isEmpty(getSelectedIds())){
                        CommonUtils.showToast("至少选择一个");
                        return;
                    }
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_join_vote");
                    MvpEventSender.sendToPresenter("pull_vote_to_view", getSelectedIds());
                    // Only the id map is cleared; checked flags on the items remain as drawn.
                    map.clear();
                    break;
                case R.id.iv_vote_close:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onItemClick(View view, int pos, VoteListEntity.VoteItem item) {
            switch (view.getId()) {
                case R.id.rl_vore_item:
                    // The adapter sets item.isCheck before calling here, so the map mirrors it; in
                    // single-choice mode the old pick is reported unchecked first, leaving at most
                    // one entry.
                    if (item.isCheck){
                        map.put(pos,item.id);
                        Log.d("glc", "选中:"+pos);
                    }else {
                        map.remove(pos);
                        Log.d("glc", "取消:"+pos);
                    }
                    break;
            }
        }

        public String getSelectedIds(){
            StringBuffer stringBuffer = new StringBuffer();
            Iterator<String>  iterator = map.values().iterator();
            while(iterator.hasNext()){
                String item = iterator.next();
                // With more than one id, each is followed by a comma: ids "a" and "b" give "a,b,"
                // in HashMap order; a single id gives just "a".
                if (map.size() > 1) {
                    stringBuffer.append(item + ",");

                }else {
                    stringBuffer.append(item);
                }
            }

            return stringBuffer.toString();
        }


        /**
         * True hides submit, sets the results title, swaps the button icon and rebinds rows so
         * they show counts.
         */
        public void setVoted(boolean voted) {
            adapter.setVoted(voted);
            loginButton.setVisibility(voted ? View.GONE : View.VISIBLE);
            titleText.setText(voted ? "投票结果" : "投票");
            voteButton.setBackgroundResource(voted ? R.drawable.live_button_vote_view : R.drawable.live_button_vote);
            adapter.notifyDataSetChanged();
        }

        public void updateItems(List<VoteListEntity.VoteItem> voteItems) {
            adapter.replaceAll2(voteItems);
        }

        /**
         * Replacing the items drops all tracked selections along with the adapter's pick.
         */
        private void replaceItems(List<VoteListEntity.VoteItem> voteItems) {
            map.clear();
            adapter.replaceAll(voteItems);
        }

        public void setVoteType(int voteType) {
            adapter.setVoteType(voteType);
        }
    }

    /**
     * Overload taking Boolean: true sets INVISIBLE, false VISIBLE, but only when the view is
     * VISIBLE or INVISIBLE, so a GONE view stays GONE.
     */
    public void setVisibility(Boolean closed) {
        boolean hidden = View.INVISIBLE == getVisibility();
        if (hidden || getVisibility() == View.VISIBLE) {
            setVisibility(closed.booleanValue() ? View.INVISIBLE : View.VISIBLE);
        }

    }

    public void setVoteListInfo(List<VoteListEntity.VoteItem> voteItems) {
        // Uses the int overload, so this also brings back a view that closeVote set GONE.
        setVisibility(View.VISIBLE);
        // Goes through replaceAll2, keeping checks already made by index.
        voteDialog.updateItems(voteItems);
        voteDialog.setTitle("投票");
    }
}
