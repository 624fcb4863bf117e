package com.fenmenix.myvideo.live.common;

import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.user.SchedulerProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.c.o;
import rx.j_2;

/**
 * 限制显示评论的数量
 */

public class CommentHelper {

    /**
     * Merges incoming comments into a displayed list that never holds more than MAX_COMMENTS, and
     * hands each merged result to the listener.
     */
    private final static String LOG_TAG = "CommentHelper";
    /**
     * Poll period: at most one merged batch per 200 ms reaches the listener.
     */
    private final static int POLL_INTERVAL_MS = 200;
    /**
     * Cap on displayedComments after every merge; the listener never gets more than 50 items at
     * once.
     */
    private final static int MAX_COMMENTS = 50;
    private Subscription subscription;

    private final LinkedList<CommentEntity> displayedComments = new LinkedList<>();
    /**
     * Producers only append here; the poll swaps the contents out under this lock, so addComment
     * never waits on trimming.
     */
    private final LinkedList<CommentEntity> pendingComments = new LinkedList<>();
    private SchedulerProvider scheduleProvider;
    private CommentListener listener;

    public CommentHelper(SchedulerProvider scheduleProvider, CommentListener listener) {
        this.scheduleProvider = scheduleProvider;
        this.listener = listener;
    }

    /**
     * 把要显示的评论放入内部列表，轮询进行处理
     * @param comment
     */
    public void addComment(CommentEntity comment) {
        // Same monitor the poll holds while draining, so a comment added during a drain goes to
        // the next batch instead of being cleared with this one.
        synchronized (pendingComments) {
            pendingComments.add(comment);
        }
    }

    private void startPolling() {
        if (subscription == null) {
            subscription = Observable.i(POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    .q(new o<Long, Boolean>() {
                        @Override
                        public Boolean o(Long l) {
                            //过滤
                            return pendingComments.size() > 0;
                        }
                    })
                    .s(new o<Long, Observable<? extends List<CommentEntity>>>() {

                        @Override
                        public Observable<? extends List<CommentEntity>> o(Long l) {
                            //取出评论内容
                            LinkedList<CommentEntity> newComments = new LinkedList<>();
                            // Copy and clear under one lock; clearing outside it would drop
                            // comments added in between.
                            synchronized (pendingComments) {
                                newComments.addAll(pendingComments);
                                pendingComments.clear();
                            }
                            return Observable.g(trimAndMerge(newComments)).abt();
                        }
                    })
                    .i(scheduleProvider.getIoScheduler())
                    .f(rx.a.b.a_2.abE())
                    .l(scheduleProvider.getIoScheduler())
                    .i(new j_2<List<CommentEntity>>() {
                        @Override
                        public void dw() {

                        }

                        @Override
                        public void d(Throwable e) {
                            CommonUtils.logThrowable(LOG_TAG, "评论列表更新失败", e);
                        }

                        @Override
                        public void n(List<CommentEntity> commentEntities) {
                            notifyListener(commentEntities);
                        }

                        private void notifyListener(final List<CommentEntity> commentEntities) {
                            if (listener!= null) {
                                listener.onCommentsUpdated(commentEntities);
                            }
                        }
                    });
        }
    }

    /**
     * Appends a drained batch to displayedComments, oldest first, keeps at most MAX_COMMENTS and
     * returns the full list to show. With 45 shown and 10 new, the 5 oldest shown are dropped and
     * 50 are returned; with 60 new, the first 10 new are dropped and only the last 50 new remain.
     */
    private List<CommentEntity> trimAndMerge(LinkedList<CommentEntity> pendingCommentEntities) {
        synchronized (displayedComments) {
            int displayedSize = displayedComments.size();
            int pendingSize = pendingCommentEntities.size();
            if (displayedSize + pendingSize > MAX_COMMENTS) {
                if (pendingSize > MAX_COMMENTS) {
                    //一次收到的数据就超过限制，只展示新的里面的最后MAX_COMMENTS条
                    int toDrop = pendingSize - MAX_COMMENTS;
                    for (int i = 0; i < toDrop; i++) {
                        pendingCommentEntities.poll();
                    }
                    CommonUtils.logDebug(LOG_TAG, "收到太多数据，只保留新的里面的最后若干条");
                    // The new batch alone fills the cap, so none of the old displayed comments
                    // survive.
                    displayedComments.clear();
                    displayedComments.addAll(pendingCommentEntities);
                } else {
                    //旧的显示的去掉几条
                    int toDrop = pendingSize + displayedSize - MAX_COMMENTS;
                    for (int j = 0; j < toDrop; j++) {
                        displayedComments.poll();
                    }
                    CommonUtils.logDebug(LOG_TAG, "收到太多数据，旧的里面去掉" + toDrop + "条");
                    displayedComments.addAll(pendingCommentEntities);
                    pendingCommentEntities.clear();
                    // Returns a list separate from displayedComments, so later merges don't change
                    // what the listener already holds.
                    pendingCommentEntities.addAll(displayedComments);
                }
            } else {
                //数据不多，全部添加
                displayedComments.addAll(pendingCommentEntities);
                CommonUtils.logDebug(LOG_TAG, "数据不多，全部加入");
                pendingCommentEntities.clear();
                pendingCommentEntities.addAll(displayedComments);
            }
            return pendingCommentEntities;
        }
    }

    public void release() {
        // The lists are cleared only when a subscription existed.
        if (subscription != null) {
            subscription.ds();
            subscription = null;
            displayedComments.clear();
            pendingComments.clear();
        }
    }

    public interface CommentListener {
        void onCommentsUpdated(List<CommentEntity> comments);
    }
}
