/*
 * Shows the private chat list as a bottom-anchored dialog over an Activity, acting as both the
 * presenter's view and the rows' click target. show() opens the dialog and reloads the first page.
 * Row taps open a ChatPageDialogFragment and mark unread conversations read, which in turn reloads
 * the list; outside live mode, avatar taps open a user page. An MvpMessageHub listener reloads on
 * the update_privatechatlist event. Cancel and dismiss both lead to close(), which releases the
 * hub; show() builds a new hub if the previous one was released.
 */
package com.fenmenix.myvideo.privatechat.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.livenew.my.AttentionActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.privatechat.common.PrivateChatAdapter;
import com.fenmenix.myvideo.privatechat.common.PrivateChatContract;
import com.fenmenix.myvideo.privatechat.common.PrivateChatPresenter;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageDialogFragment;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageParams;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.MvpMessageHub;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.event.EventCenter;

import java.util.List;

/**
 * 弹出的聊天列表
 * 直播
 */

public class ChatListDialog implements View.OnClickListener, ItemClickListener, PrivateChatContract.View2, AppConstants {

    private Activity mActivity;
    private Dialog dialog;
    private Window dw;
    /**
     * Forwarded to chat pages through setNeedRefresh; when true, avatar taps do nothing.
     */
    private boolean liveMode = false;
    /**
     * True after close() has released busEvent; show() checks it to build and register a fresh
     * hub.
     */
    private boolean listenerReleased = false;

    private PrivateChatContract.Presenter presenter;

    public MvpMessageHub busEvent;
    private ImageView attentionIv;
    private TextView ignoreUnreadTv;
    private TextView noDataTv;
    private RecyclerView chatListRv;
    private PrivateChatAdapter adapter;

    @Override
    public void setPresenter(PrivateChatContract.Presenter mvpPresenter) {
        bindPresenter(mvpPresenter);
    }

    public ChatListDialog(Activity activity, boolean isLive) {
        mActivity = activity;
        liveMode = isLive;
        // The presenter's constructor calls setPresenter on this object, so presenter is already
        // set when this assignment stores the same instance.
        presenter = new PrivateChatPresenter(this);

        initView();

        // The hub must exist before registerRefreshListener, which adds its listener to busEvent.
        busEvent = new MvpMessageHub();
        registerRefreshListener();
    }
    private void initView() {
        dialog = new Dialog(mActivity, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_private_chat_live);
        dialog.setCanceledOnTouchOutside(true);
        dw = dialog.getWindow();
        WindowManager.LayoutParams params = dw.getAttributes();

        // Width is the full screen width and height a fixed 288dp, with the window anchored at the
        // bottom centre.
        params.width =CommonUtils.getScreenWidth(mActivity);
        params.height = CommonUtils.dp2pxSigned(mActivity, 288.0F);

        dw.setAttributes(params);
        dw.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dw.setWindowAnimations(R.style.AnimBottom);

        attentionIv = (ImageView) dialog.findViewById(R.id.mine_attention_iv);
        ignoreUnreadTv = (TextView) dialog.findViewById(R.id.ignore_unread_tv);
        chatListRv = (RecyclerView) dialog.findViewById(R.id.chat_list_rv);
        chatListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        noDataTv = (TextView) dialog.findViewById(R.id.no_data_tv);
        adapter = new PrivateChatAdapter(mActivity, this);
        chatListRv.setAdapter(adapter);

        attentionIv.setOnClickListener(this);
        ignoreUnreadTv.setOnClickListener(this);
        noDataTv.setOnClickListener(this);

        // Both route to close(). Dialog.cancel() also dismisses, so one back press or outside
        // touch reaches close() twice.
        dialog.setOnCancelListener(DialogCancelListener.create(this));
        dialog.setOnDismissListener(DialogDismissListener.create(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_attention_iv:

                //跳转关注
                Intent intent = new Intent(mActivity, AttentionActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.ignore_unread_tv:
                // Passes an empty dialogUserId. A successful response reaches onMarkedRead, which
                // reloads the list so the unread dots update.
                presenter.markRead("");


                break;

            case R.id.no_data_tv:
                //重新加载
                noDataTv.setVisibility(View.GONE);
                // The placeholder hides itself first; if the reload returns no rows, showNoData
                // shows it again.
                presenter.loadPrivateChats(true);

                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Views are compared by id: alpc_rl comes from a row tap and head_click_view from an
        // avatar tap, as passed by PrivateChatHodler.
        if (view != null) {
            if (view.getId() == R.id.alpc_rl) {

                ChatPageDialogFragment cpdf = new ChatPageDialogFragment();
                // The Intent only carries values into ChatPageParams.fromIntent and is never
                // started.
                Intent intent = new Intent();
                intent.putExtra("dialogUserId", adapter.getList().get(position).dialogUserId);
                intent.putExtra("dialogUserName", adapter.getList().get(position).userName);
                intent.putExtra("type", adapter.getList().get(position).type);

                // targetUrl is added only for entries whose type is 1.
                if (adapter.getList().get(position).type == 1) {
                    intent.putExtra("targetUrl", adapter.getList().get(position).targetUrl);
                }
                ChatPageParams chatPageParams = ChatPageParams.fromIntent(intent);
                // The live flag is forwarded as the chat page's needRefresh setting.
                chatPageParams.setNeedRefresh(liveMode);
                cpdf.initPresenter(chatPageParams);
                cpdf.show(mActivity.getFragmentManager(), "ChatPageDialog");

                // Only a readStatus equal to UNREAD ("0") triggers markRead, and its success
                // reloads the whole list through onMarkedRead.
                if (PrivateChatAdapter.UNREAD.equals(adapter.getList().get(position).readStatus)) {
                    //未读 标记已读
                    presenter.markRead(adapter.getList().get(position).dialogUserId);
                }
            } else if (view.getId() == R.id.head_click_view && !liveMode) {
                // The own-account and empty checks use the entity's dialogUserId, while the opened
                // page gets the view tag that bindHolder set from getDialogUserId().
                String dialogUserId = adapter.getList().get(position).dialogUserId;
                if(!ApiConfig.appId.equals(dialogUserId) && !TextUtils.isEmpty(dialogUserId)){
                    //自己不能去自己页面
                    Intent intent = new Intent(mActivity, OtherFriendCircleActivity.class);
                    intent.putExtra("userId", (String) view.getTag());
                    mActivity.startActivity(intent);
                }
            }
        }
    }

    public void bindPresenter(PrivateChatContract.Presenter pr) {
        this.presenter = pr;
    }

    @Override
    public void showNoData(boolean isLiveMode) {
        // Hides the list and shows the tappable placeholder for either value of isLiveMode.
        chatListRv.setVisibility(View.GONE);
        noDataTv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showList(List<PrivateChatEntity> datas, boolean refresh) {
        // refresh is not consulted: each delivered page clears the adapter and becomes its whole
        // content, so a next-page load replaces the rows rather than appending to them.
        noDataTv.setVisibility(View.GONE);
        chatListRv.setVisibility(View.VISIBLE);


        adapter.clear();
        adapter.addAllFirst(datas);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDeleteStart() {

    }

    @Override
    public void onMarkedRead() {
        //刷新未读label
        presenter.loadPrivateChats(true);
    }

    public boolean isShowing() {
        // Returns false rather than throwing when no dialog was created.
        return dialog != null ? dialog.isShowing() : false;
    }

    final void onDialogCancel(DialogInterface dialog) {
        close();
    }

    /**
     * dialog dismiss listener
     *
     * @param dialog
     */
    void onDialogDismiss(DialogInterface dialog) {
        close();
    }


    /**
     * 归还资源  关闭dialog
     */
    private void close() {
        // The event is posted on every call, including a second call when cancel and dismiss both
        // fire. Dismiss only runs while the dialog still reports showing; busEvent is released once.
        EventCenter.getInstance().post("has_new_chat_msg_push_meg", null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!listenerReleased) {
            busEvent.release();
            listenerReleased = true;
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        // After close() has released the hub, a fresh one is created and the refresh listener
        // re-registered before showing, so update events reach this dialog again.
        if (listenerReleased) {
            busEvent = new MvpMessageHub();
            registerRefreshListener();
            listenerReleased = false;
        }
        dialog.show();
        // Every show reloads page 1 and replaces whatever the adapter held.
        presenter.loadPrivateChats(true);
    }

    /**
     * Adds to the current busEvent; each update_privatechatlist event makes the presenter reload
     * the first page.
     */
    public void registerRefreshListener() {
        // 刷新
        busEvent.addListener("update_privatechatlist", new EventListener() {
            @Override
            public void onEvent(String eventName, Object o) {
                presenter.loadPrivateChats(true);
            }
        });
    }
}
