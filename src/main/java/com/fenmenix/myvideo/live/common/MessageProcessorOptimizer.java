/*
 * Buffers queued items and hands them to a listener in throttled batches. enqueue appends to a
 * locked pending list. start validates the limits and builds an interval pipeline that drains the
 * pending list on each tick where something is waiting. In total mode, limitByTotal merges items
 * into a retained display list capped at totalLimit, and the listener gets that whole list. In
 * batch mode, limitByBatch keeps only the newest batchLimit items, and only those are passed on.
 * Results reach the listener on the Android main thread. pause tears the pipeline down so that
 * start can build it again.
 */
package com.fenmenix.myvideo.live.common;

import android.support.annotation.NonNull;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.util.user.SchedulerProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * 限制显示消息的数量
 */

public class MessageProcessorOptimizer<K> {

    private final static String LOG_TAG = "MessageProcessorOptimizer";

    private Subscription subscription;

    private final LinkedList<K> displayedItems = new LinkedList<>();
    private final LinkedList<K> pendingItems = new LinkedList<>();
    private UpdateListener<K> listener;

    /**
     * Chooses which limiter the pipeline applies; it is read on every tick, so a later start call
     * can switch it.
     */
    private boolean totalNotifyEnabled;
    private int totalLimit;
    private int batchLimit;
    private long intervalMs;

    @NonNull
    private SchedulerProvider scheduleProvider;

    public MessageProcessorOptimizer(@NonNull SchedulerProvider scheduleProvider) {
        // Fails at construction rather than when start builds the pipeline.
        this.scheduleProvider = Preconditions.requireNonNull(scheduleProvider, "ScheduleProvider should not be empty");
    }

    /**
     * 入队
     *
     * @param msg
     */
    public void enqueue(K msg) {
        // Items wait here until the next tick that finds the list non-empty.
        synchronized (pendingItems) {
            pendingItems.add(msg);
        }
    }

    /**
     * 启动自动的处理线程
     *
     * @param useTotalNotify 是否启用总量通知模式, 启用限制通知总量，否则限制每次通知的总量
     * @param totalLimit     使用总量限制的发送这里输入总量的限制
     * @param batchLimit     不使用总量通知的发送这里输入单次通知的数量的限制
     * @param processInterval     多久处理一次消息
     * @param listener       回调
     */
    public void start(boolean useTotalNotify, int totalLimit, int batchLimit,
                      long processInterval,
                      @NonNull UpdateListener<K> listener) {
        //确保调用的时候输入正确的参数
        if (useTotalNotify) {
            // Only the limit for the chosen mode is checked; the other one may be any value.
            if (totalLimit <= 0) {
                throw new RuntimeException("TotalLimit mast be bigger than 0 when total notify enabled!");
            }
        } else {
            if (batchLimit <= 0) {
                throw new RuntimeException("BatchLimit mast be bigger than 0 when total notify disabled!");
            }
        }
        // The listener and limits are assigned even when a pipeline already runs, so a repeated
        // start still changes the listener and limits of the live pipeline, though the interval
        // stays as first set.
        this.listener = Preconditions.requireNonNull(listener, "UpdateListener should not be empty");
        this.totalNotifyEnabled = useTotalNotify;
        this.totalLimit = totalLimit;
        this.batchLimit = batchLimit;
        this.intervalMs = processInterval;
        if (subscription == null) {
            // The interval is fixed when the pipeline is built; the later intervalMs value takes
            // effect only after pause and start.
            subscription = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                    .filter(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long l) {
                            //过滤
                            return pendingItems.size() > 0;
                        }
                    })
                    .flatMap(new Func1<Long, Observable<? extends List<K>>>() {

                        @Override
                        public Observable<? extends List<K>> call(Long l) {
                            //取出消息内容
                            LinkedList<K> newMessages = new LinkedList<>();
                            // Copy then clear under one lock, so each item lands in exactly one
                            // batch.
                            synchronized (pendingItems) {
                                newMessages.addAll(pendingItems);
                                pendingItems.clear();
                            }

                            // In total mode the emitted list is the whole retained display; in
                            // batch mode it is only this tick's surviving new items.
                            return Observable.from(totalNotifyEnabled ? limitByTotal(newMessages) : limitByBatch(newMessages)).toList();
                        }
                    })
                    .subscribeOn(scheduleProvider.getIoScheduler())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(scheduleProvider.getIoScheduler())
                    .subscribe(new Subscriber<List<K>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.logThrowable(LOG_TAG, "消息列表更新失败", e);
                        }

                        @Override
                        public void onNext(List<K> commentEntities) {
                            notifyListener(commentEntities);
                        }

                        private void notifyListener(final List<K> messages) {
                            // Null after pause, in which case a late emission is dropped.
                            if (listener != null) {
                                listener.onMessagesUpdated(messages);
                            }
                        }
                    });
        } else {
            CommonUtils.logError(LOG_TAG, "重复设置自动处理消息");
        }
    }

    /**
     * Same merge as a fixed-cap comment list, but with totalLimit. For example, totalLimit 30, 25
     * displayed and 10 pending: 5 oldest displayed items are removed, 10 are appended, and all 30
     * are returned.
     */
    private List<K> limitByTotal(LinkedList<K> pendingMessages) {
        synchronized (displayedItems) {
            int displayedSize = displayedItems.size();
            int pendingSize = pendingMessages.size();
            if (displayedSize + pendingSize > totalLimit) {
                // A batch bigger than the whole limit replaces the display with its newest
                // totalLimit items.
                if (pendingSize > totalLimit) {
                    //一次收到的数据就超过限制，只展示新的里面的最后totalLimit条
                    int toDrop = pendingSize - totalLimit;
                    for (int i = 0; i < toDrop; i++) {
                        pendingMessages.poll();
                    }
                    CommonUtils.logDebug(LOG_TAG, "收到太多数据，只保留新的里面的最后若干条");
                    displayedItems.clear();
                    displayedItems.addAll(pendingMessages);
                } else {
                    //旧的显示的去掉几条
                    int toDrop = displayedSize + pendingSize - totalLimit;
                    for (int j = 0; j < toDrop; j++) {
                        displayedItems.poll();
                    }
                    CommonUtils.logDebug(LOG_TAG, "收到太多数据，旧的里面去掉" + toDrop + "条");
                    displayedItems.addAll(pendingMessages);
                    pendingMessages.clear();
                    // The input list is reused to return a copy of the full display list.
                    pendingMessages.addAll(displayedItems);
                }
            } else {
                //数据不多，全部添加
                displayedItems.addAll(pendingMessages);
                CommonUtils.logDebug(LOG_TAG, "数据不多，全部加入");
                pendingMessages.clear();
                pendingMessages.addAll(displayedItems);
            }
            return pendingMessages;
        }
    }

    /**
     * Keeps no state between calls. For example, batchLimit 20 and 35 pending: the 15 oldest are
     * polled off and the newest 20 are returned. At or under the limit, the list is returned
     * unchanged.
     */
    private List<K> limitByBatch(LinkedList<K> pendingMessages) {
        int pendingSize = pendingMessages.size();
        if (pendingSize > batchLimit) {
            //一次收到的数据就超过限制，只展示新的里面的最后batchLimit条
            int toDrop = pendingSize - batchLimit;
            for (int i = 0; i < toDrop; i++) {
                pendingMessages.poll();
            }
            CommonUtils.logDebug(LOG_TAG, "收到太多数据，只保留新的里面的最后若干条");
        }
        return pendingMessages;
    }

    /**
     * 暂停消息处理
     */
    public void pause() {
        // Pending and displayed items are kept, so after start again queued items are still
        // delivered and the total mode display continues from where it was.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
            listener = null;
        }
    }

    public interface UpdateListener<K> {
        void onMessagesUpdated(List<K> newMessages);
    }
}
