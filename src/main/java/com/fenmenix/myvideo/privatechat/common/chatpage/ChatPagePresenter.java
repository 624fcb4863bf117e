/*
 * Drives a private chat page with one partner: it fetches the message history and the follow
 * state, sends text, sends a follow request, marks the dialog read and listens on the bus for
 * pushed messages. Every server result is written into the single shared ChatPageParams, and that
 * same object is then enqueued on one of four MessageProcessorOptimizer loaders. Each loader's
 * listener hands the first queued item to the view. showLoading starts the loaders with their
 * listeners; hideLoading cancels pending requests and pauses the loaders; onDestroy drops the bus
 * registration and the follow request.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.live.common.MessageProcessorOptimizer;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.livenew.privatechat.IsAttention;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.bus.RxBusSubscriber;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.user.SchedulerProvider;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * 聊天页面的数据加载业务逻辑层组件
 */

public class ChatPagePresenter implements ChatPageContract.Presenter, AppConstants {

    /**
     * Receives all output. The constructor rejects null here and registers this presenter on the
     * view.
     */
    @NonNull
    private final ChatPageContract.View2 chatPageView;

    /**
     * Handed to each loader when it is built.
     */
    @NonNull
    private final SchedulerProvider schedulerProvider;

    /**
     * Holds the history, send and follow-state requests so hideLoading can cancel them together.
     * The follow request and the read-status call are not added here.
     */
    @NonNull
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * 需要显示的对话记录
     */
    @Nullable
    private ChatPageParams chatDialog;

    /**
     * Application context from Appli, used for string resources and SettingPreference lookups.
     */
    private Context        mContext;

    /**
     * 加载聊天历史记录用的加载器
     */
    private MessageProcessorOptimizer<ChatPageParams> chatHistoryLoader;

    /**
     * Carries pushed and just-sent messages to appendMessage.
     */
    private MessageProcessorOptimizer<ChatPageParams> newMessageLoader;

    /**
     * Carries follow-state changes to updateTopBar.
     */
    private MessageProcessorOptimizer<ChatPageParams> attentionLoader;

    /**
     * Carries the tip text built by showError to the view.
     */
    private MessageProcessorOptimizer<ChatPageParams> errorTipLoader;

    /**
     * Bus stream kept so onDestroy can unregister it under the same key.
     */
    private Observable<PrivateChatEntity> pushSubscription;

    /**
     * Follow request from loadMore. It is held outside subscriptions, so hideLoading leaves it
     * running and only onDestroy cancels it.
     */
    private Subscription attentionSubscription;

    public ChatPagePresenter(
            @NonNull ChatPageParams chatDialog,
            @NonNull ChatPageContract.View2 chatPageView,
            @NonNull SchedulerProvider schedulerProvider) {
        // The caller must pass a non-null value. Unlike the view and the scheduler it is not
        // checked, and every request method dereferences it.
        this.chatDialog = chatDialog;
        this.chatPageView = Preconditions.requireNonNull(chatPageView,
                "mChatPageView cannot be null!");
        this.schedulerProvider = Preconditions.requireNonNull(schedulerProvider,
                "mSchedulerProvider cannot be null!");
        this.mContext = Appli.getContext();
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Loaders must exist before any request result can be enqueued, so they are built in the
        // constructor rather than in showLoading.
        initLoaders();
        // Called last, so the view receives a presenter whose fields and loaders are already set.
        chatPageView.setPresenter(this);
    }

    /**
     * Logs the outcome of a read-status change for StatusChangeSuccessHandler; success and failure
     * both go through logError.
     */
    static void logStatusChange(BaseResult result) {
        if (result.isOk()) {
            CommonUtils.logError("PrivateChatPresenter", "更改私信状态: 成功");
        } else {
            CommonUtils.logError("PrivateChatPresenter", "更改私信状态: " + result.getMessage());
        }
    }

    /**
     * Logs a failed read-status request for StatusChangeErrorHandler.
     */
    static void logStatusError(Throwable e) {
        CommonUtils.logError("PrivateChatPresenter", "更改私信状态: " + e.getMessage());
    }

    /**
     * Entry point for the page. It shows the partner info, requests the first page of history,
     * refreshes the follow state and then subscribes to pushed messages.
     */
    @Override
    public void loadHistory() {
        // 设置当前页面
        chatPageView.showPageInfo(chatDialog);
        // 获取我与对方的对话记录
        onPageRangeChanged(1, 99);
        // 刷新顶部的关注状态
        refresh();

        // Pushed messages arrive on the bus under this key. They are switched to the main thread
        // before the handler touches chatDialog and the loaders.
        pushSubscription = RxBus.getInstance().register("has_new_chat_msg_push_meg", PrivateChatEntity.class);
        pushSubscription
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxBusSubscriber() {

                    @Override
                    protected void onEvent(Object event) {
                        handleEntity((PrivateChatEntity) event);
                    }

                    @Override
                    protected void onEventError(Throwable throwable) {

                    }

                    // Accepts a push only when it is addressed to the signed-in user
                    // (dialogUserId) and was sent by this page's partner (userId), with both
                    // compared ignoring case. For example, a push from a different partner is
                    // dropped. An accepted message is appended through newMessageLoader, and the
                    // dialog is marked read on the server.
                    protected void handleEntity(PrivateChatEntity chatMsg) {
                        if (chatMsg != null) {
                            if (chatMsg.dialogUserId != null && chatMsg.dialogUserId.equalsIgnoreCase(SettingPreference.getUserId(mContext))) {
                                if (chatMsg.userId != null && chatMsg.userId.equalsIgnoreCase(chatDialog.getDialogUserId())) {
                                    chatDialog.setPendingMessage(chatMsg);
                                    newMessageLoader.enqueue(chatDialog);
                                    markAsRead();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one page of messages with the partner: start becomes pageNo and end becomes
     * pageSize. A negative start or a non-positive end sends nothing. On success the returned list
     * replaces the messages on chatDialog and reaches showMessages through chatHistoryLoader. A
     * non-ok result or a failure becomes a tip via showError.
     */
    @Override
    public void onPageRangeChanged(int start, int end) {
        if (start >= 0 && end > 0) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("pageNo", String.valueOf(start));
            paramsMap.put("pageSize", String.valueOf(end));
            paramsMap.put("dialogUserId", chatDialog.getDialogUserId());
            Subscription subscription = ApiClient2.getPrivateMessageList(paramsMap).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    handleResult((BaseResult) o);
                }

                public void handleResult(BaseResult<List<PrivateChatEntity>> result) {
                    if (result.isOk()) {
                        chatDialog.setMessages(result.getResult());
                        chatHistoryLoader.enqueue(chatDialog);
                    } else {
                        showError(result.getCode(), "获取聊天信息失败", null, true);
                    }
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable throwable) {
                    showError(null, "获取聊天信息失败", throwable, true);
                }
            });
            // Added so hideLoading can cancel the request if the page pauses before the server
            // answers.
            subscriptions.add(subscription);
        }
    }

    /**
     * Releases only the bus registration and the follow request; the other requests are cancelled
     * by hideLoading.
     */
    @Override
    public void onDestroy() {
        if (pushSubscription != null) {
            RxBus.getInstance().unregister("has_new_chat_msg_push_meg", pushSubscription);
            pushSubscription = null;
        }
        if (attentionSubscription != null) {
            attentionSubscription.unsubscribe();
            attentionSubscription = null;
        }
    }

    private void initLoaders() {
        chatHistoryLoader = new MessageProcessorOptimizer<>(schedulerProvider);
        newMessageLoader = new MessageProcessorOptimizer<>(schedulerProvider);
        attentionLoader = new MessageProcessorOptimizer<>(schedulerProvider);
        errorTipLoader = new MessageProcessorOptimizer<>(schedulerProvider);

    }

    /**
     * Sends only when the partner id and the content are both non-empty; otherwise it does
     * nothing. Code 1000 counts as sent: the message is rebuilt locally from the stored user id
     * and picture and appended through newMessageLoader. Code 4603 shows the reject text as is.
     * Any other code shows the send-fail text with that code.
     */
    @Override
    public void sendText(final String content) {
        if (chatDialog != null && chatDialog.getDialogUserId() != null && !TextUtils.isEmpty(chatDialog.getDialogUserId())
                && content != null && !TextUtils.isEmpty(content)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("dialogUserId", chatDialog.getDialogUserId());
            paramsMap.put("content", content);
            Subscription subscription = ApiClient2.sendPrivateMessage(paramsMap).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    handleResult((BaseResult) o);
                }

                public void handleResult(BaseResult result) {
                    if ("1000".equals(result.code)) {
                        PrivateChatEntity sentMessage = new PrivateChatEntity();
                        sentMessage.content = content;
                        sentMessage.userId = SettingPreference.getUserInfo(mContext).id;
                        sentMessage.userPic = SettingPreference.getUserInfo(mContext).pic;
                        // Milliseconds as a decimal string, because ChatRecordAdapter reads
                        // createTime with Long.parseLong.
                        sentMessage.createTime = String.valueOf(System.currentTimeMillis());
                        chatDialog.setPendingMessage(sentMessage);
                        newMessageLoader.enqueue(chatDialog);
                    } else if("4603".equals(result.code)) {
                        // Passing false makes showError show this text unchanged, without the
                        // code.
                        showError(result.getCode(), mContext.getString(R.string.chat_page_errortips_send_reject), null, false);
                    } else {
                        showError(result.getCode(),
                                mContext.getString(R.string.chat_page_errortips_send_fail), null, true);
                    }
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable throwable) {
                    showError(null,
                            mContext.getString(R.string.chat_page_errortips_send_fail), throwable, true);
                }
            });
            subscriptions.add(subscription);
        }
    }

    /**
     * Puts a ready-made entity on the view directly, without the server or newMessageLoader. A
     * null entity is ignored.
     */
    @Override
    public void sendEntity(PrivateChatEntity privateChatEntity) {
        if(privateChatEntity != null) {
            chatDialog.setPendingMessage(privateChatEntity);
            chatPageView.appendMessage(chatDialog);
        }
    }

    /**
     * 刷新顶部的关注状态
     */
    @Override
    public void refresh() {
        // Both a non-ok result and a failure set state 0 and enqueue it, so the top bar is updated
        // on every outcome of this request.
        Subscription subscription = ApiClient2.isAttention(chatDialog.getDialogUserId()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleResult((BaseResult) o);
            }

            public void handleResult(BaseResult<IsAttention> result) {
                if (result.isOk()) {
                    chatDialog.setTopBarState(result.result.isAttention);
                    attentionLoader.enqueue(chatDialog);
                } else {
                    chatDialog.setTopBarState(0);
                    attentionLoader.enqueue(chatDialog);
                }
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                chatDialog.setTopBarState(0);
                attentionLoader.enqueue(chatDialog);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Sends a follow request for the partner with isAttention 0, and only when login info is
     * present. Status 1 or 2 sets that top bar state, updates the view and sends a
     * hideorshowattentionbtn event. Status 0 sets state 0 but only shows a plain failure tip,
     * without enqueuing a top bar update. Any other status does nothing. A non-ok or empty result,
     * or a failure, shows the tip with code handling.
     */
    @Override
    public void loadMore() {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("attentionId", chatDialog.getDialogUserId());
        paramsMap.put("dataFrom","");
        paramsMap.put("isAttention","0");

        if (SettingPreference.checkLoginInfo(mContext)) {
            attentionSubscription = ApiClient2.payAttention(paramsMap)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            handleResult((BaseResult) o);
                        }

                        public void handleResult(BaseResult<PayAttentionEntity> result) {
                            if (result.isOk() && result.getResult() != null) {
                                String fromname = SettingPreference.getUserInfo(mContext).name;
                                Map map = new HashMap();
                                // Reads as the own name, then 关注了, then the partner title; it is
                                // sent with the partner id and title in the event map.
                                String text = fromname + "关注了" + chatDialog.getTitle();
                                map.put("content", text);
                                map.put("toId", chatDialog.getDialogUserId());
                                map.put("toName", chatDialog.getTitle());
                                switch (result.getResult().getAttentionStatus()) {
                                    case 0://未关注
                                        chatDialog.setTopBarState(0);
                                        showError(null, "关注失败", null, false);
                                        break;
                                    case 1:
                                        chatDialog.setTopBarState(1);
                                        attentionLoader.enqueue(chatDialog);
                                        MvpEventSender.sendToView("hideorshowattentionbtn",map);
                                        break;
                                    case 2:
                                        chatDialog.setTopBarState(2);
                                        attentionLoader.enqueue(chatDialog);
                                        MvpEventSender.sendToView("hideorshowattentionbtn",map);
                                        break;
                                }
                            } else {
                                showError(result.getCode(), "关注失败", null, true);
                            }
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) {
                            showError(null, "关注失败", throwable, true);
                        }
                    });
        }
    }

    /**
     * Tells the server that the dialog with the partner is read. The shared handlers only log the
     * outcome, and the subscription is not kept, so neither hideLoading nor onDestroy cancels it.
     */
    public void markAsRead() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("dialogUserId", chatDialog.getDialogUserId());
        ApiClient2.changePrivateReadStatus(paramsMap).subscribe(StatusChangeSuccessHandler.getInstance()
                , StatusChangeErrorHandler.getInstance());
    }

    /**
     * Pairs each loader with the listener that forwards its items to the view; hideLoading pauses
     * the same four.
     */
    @Override
    public void showLoading() {
        chatHistoryLoader.start(true, 1, 1, 200L, historyCallback);
        newMessageLoader.start(true, 10, 10, 100L, newMessageCallback);
        attentionLoader.start(true, 1, 1, 200L, attentionCallback);
        errorTipLoader.start(true, 10, 10, 200L, errorTipCallback);
    }

    @Override
    public void hideLoading() {
        // Cancels in-flight history, send and follow-state requests. clear, unlike unsubscribe,
        // leaves the composite usable for requests made later.
        subscriptions.clear();
        chatHistoryLoader.pause();
        newMessageLoader.pause();
        attentionLoader.pause();
        errorTipLoader.pause();
    }

    /**
     * This listener and the three below each use only the first item of the list they receive, and
     * ignore a null or empty list.
     */
    private final MessageProcessorOptimizer.UpdateListener<ChatPageParams> historyCallback = new MessageProcessorOptimizer.UpdateListener<ChatPageParams>() {
        @Override
        public void onMessagesUpdated(List<ChatPageParams> models) {
            if (models != null && models.size() > 0) {
                chatPageView.showMessages(models.get(0), true);
            }
        }
    };

    private final MessageProcessorOptimizer.UpdateListener<ChatPageParams> newMessageCallback = new MessageProcessorOptimizer.UpdateListener<ChatPageParams>() {
        @Override
        public void onMessagesUpdated(List<ChatPageParams> models) {
            if (models != null && models.size() > 0) {
                chatPageView.appendMessage(models.get(0));
            }
        }
    };

    private final MessageProcessorOptimizer.UpdateListener<ChatPageParams> attentionCallback = new MessageProcessorOptimizer.UpdateListener<ChatPageParams>() {
        @Override
        public void onMessagesUpdated(List<ChatPageParams> models) {
            if (models != null && models.size() > 0) {
                chatPageView.updateTopBar(models.get(0));
            }
        }
    };

    private final MessageProcessorOptimizer.UpdateListener<ChatPageParams> errorTipCallback = new MessageProcessorOptimizer.UpdateListener<ChatPageParams>() {
        @Override
        public void onMessagesUpdated(List<ChatPageParams> models) {
            if (models != null && models.size() > 0) {
                chatPageView.showError(models.get(0));
            }
        }
    };

    /**
     * Builds the tip text and routes it through errorTipLoader; an empty reason shows nothing.
     * With useErrocode false, the reason is shown as is. Otherwise a throwable picks the text: a
     * timeout gives the timeout text, an ApiException with code 613 gives its own text, any other
     * ApiException keeps the default, and anything else gives the request-error text. Without a
     * throwable, code 4604 has its own text, another non-empty code is formatted with the reason
     * and the code, and no code gives the no-code text.
     */
    private void showError(String errorCode, String reason,
                           Throwable e, boolean useErrocode) {
        if (!TextUtils.isEmpty(reason)) {
            // Default text, kept as the result for an ApiException whose code is not 613.
            String msg = mContext.getString(
                    R.string.chat_page_errortips_server_error_undefined_no_code,
                    reason);
            if (useErrocode) {
                if (e != null) {
                    if (e instanceof SocketTimeoutException) {
                        msg = mContext.getString(
                                R.string.chat_page_errortips_reuqest_timeout,
                                reason);
                    } else if (e instanceof ApiException) {
                        if ("613".equals(((ApiException) e).getCode())) {
                            msg = mContext.getString(R.string.chat_page_addbacklist_attention_fail);
                        }
                    } else {
                        msg = mContext
                                .getString(
                                        R.string.chat_page_errortips_request_error_not_timeout,
                                        reason);
                    }
                } else {
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("4604")) {
                        msg = mContext.getString(R.string.chat_page_addbacklist_send_fail);
                    } else if (!TextUtils.isEmpty(errorCode)) {
                        msg = mContext.getString(
                                R.string.chat_page_errortips_server_error_undefined,
                                reason, errorCode);
                    } else {
                        msg = mContext
                                .getString(
                                        R.string.chat_page_errortips_server_error_undefined_no_code,
                                        reason);
                    }
                }
            } else {
                msg = reason;
            }

            // The raw reason is logged, not the final text.
            CommonUtils.logError("Chat", reason);
            // The text rides on the shared chatDialog and is read by the view through
            // errorTipCallback.
            chatDialog.setErrorMessage(msg);
            errorTipLoader.enqueue(chatDialog);
        }
    }
}
