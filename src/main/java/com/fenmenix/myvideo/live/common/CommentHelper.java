/*
 * Keeps a capped, time-ordered list of comments for display. Producers call addComment, which only
 * appends to a locked pending list. A polling pipeline, started by the constructor, wakes every
 * 200 ms. If anything is pending, it drains the pending list and merges the batch into the
 * displayed list through trimAndMerge, capped at 50 entries. The whole displayed list is then
 * delivered to the listener on the Android main thread. release stops the pipeline and empties
 * both lists. startPolling is private and only the constructor calls it, so a released helper
 * cannot be restarted.
 */
package com.fenmenix.myvideo.live.common;

import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.user.SchedulerProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * 限制显示评论的数量
 */

public class CommentHelper {

    private final static String LOG_TAG = "CommentHelper";
    /**
     * Period between polls of the pending list.
     */
    private final static int POLL_INTERVAL_MS = 200;
    /**
     * Upper bound on the displayed list; trimAndMerge drops the oldest comments to stay within it.
     */
    private final static int MAX_COMMENTS = 50;
    private Subscription subscription;

    /**
     * Comments currently shown, oldest first; only trimAndMerge changes it, under its own lock,
     * until release clears it.
     */
    private final LinkedList<CommentEntity> displayedComments = new LinkedList<>();
    /**
     * Comments added since the last poll; guarded by its own monitor because addComment and the
     * poll run on different threads.
     */
    private final LinkedList<CommentEntity> pendingComments = new LinkedList<>();
    private SchedulerProvider scheduleProvider;
    private CommentListener listener;

    public CommentHelper(SchedulerProvider scheduleProvider, CommentListener listener) {
        this.scheduleProvider = scheduleProvider;
        this.listener = listener;
        // Polling starts here, so comments added right after construction are picked up on the
        // first tick that finds them.
        startPolling();
    }

    /**
     * 把要显示的评论放入内部列表，轮询进行处理
     * @param comment
     */
    public void addComment(CommentEntity comment) {
        // Appends only; the merge and trimming happen on the next poll tick.
        synchronized (pendingComments) {
            pendingComments.add(comment);
        }
    }

    private void startPolling() {
        // The null check keeps a second pipeline from being built while one is active.
        if (subscription == null) {
            subscription = Observable.interval(POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    .filter(new Func1<Long, Boolean>() {
                        // Ticks with nothing pending are dropped, so the listener is called only
                        // when new comments arrived.
                        @Override
                        public Boolean call(Long l) {
                            //过滤
                            return pendingComments.size() > 0;
                        }
                    })
                    .flatMap(new Func1<Long, Observable<? extends List<CommentEntity>>>() {

                        @Override
                        public Observable<? extends List<CommentEntity>> call(Long l) {
                            //取出评论内容
                            LinkedList<CommentEntity> newComments = new LinkedList<>();
                            // Copying then clearing inside one lock hands every comment to exactly
                            // one batch, even if addComment runs at the same moment.
                            synchronized (pendingComments) {
                                newComments.addAll(pendingComments);
                                pendingComments.clear();
                            }
                            // The list emitted here is the full merged display list, not just the
                            // new batch.
                            return Observable.from(trimAndMerge(newComments)).toList();
                        }
                    })
                    .subscribeOn(scheduleProvider.getIoScheduler())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(scheduleProvider.getIoScheduler())
                    .subscribe(new Subscriber<List<CommentEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.logThrowable(LOG_TAG, "评论列表更新失败", e);
                        }

                        // Runs on the main thread because of observeOn, so the listener may touch
                        // views directly.
                        @Override
                        public void onNext(List<CommentEntity> commentEntities) {
                            notifyListener(commentEntities);
                        }

                        private void notifyListener(final List<CommentEntity> commentEntities) {
                            // A null listener just means updates are computed but not delivered.
                            if (listener!= null) {
                                listener.onCommentsUpdated(commentEntities);
                            }
                        }
                    });
        }
    }

    /**
     * Merges a freshly drained batch into displayedComments, keeps at most MAX_COMMENTS, and
     * returns the batch list refilled with the whole display list. For example, 45 displayed and
     * 10 pending: the first 5 old comments are dropped and 50 are returned.
     */
    private List<CommentEntity> trimAndMerge(LinkedList<CommentEntity> pendingCommentEntities) {
        synchronized (displayedComments) {
            int displayedSize = displayedComments.size();
            int pendingSize = pendingCommentEntities.size();
            if (displayedSize + pendingSize > MAX_COMMENTS) {
                // A batch larger than the cap alone replaces the display. For example, 60 pending:
                // the 10 oldest are polled off and the remaining 50 become the display.
                if (pendingSize > MAX_COMMENTS) {
                    //一次收到的数据就超过限制，只展示新的里面的最后MAX_COMMENTS条
                    int toDrop = pendingSize - MAX_COMMENTS;
                    for (int i = 0; i < toDrop; i++) {
                        pendingCommentEntities.poll();
                    }
                    CommonUtils.logDebug(LOG_TAG, "收到太多数据，只保留新的里面的最后若干条");
                    displayedComments.clear();
                    displayedComments.addAll(pendingCommentEntities);
                } else {
                    //旧的显示的去掉几条
                    int toDrop = pendingSize + displayedSize - MAX_COMMENTS;
                    // Old comments are removed from the head, so the oldest ones go first.
                    for (int j = 0; j < toDrop; j++) {
                        displayedComments.poll();
                    }
                    CommonUtils.logDebug(LOG_TAG, "收到太多数据，旧的里面去掉" + toDrop + "条");
                    displayedComments.addAll(pendingCommentEntities);
                    pendingCommentEntities.clear();
                    // The input list is reused as the return value, now holding a copy of the
                    // display list.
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

    /**
     * Clears the lists only when a pipeline was running; after this the helper never polls again.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
            displayedComments.clear();
            pendingComments.clear();
        }
    }

    public interface CommentListener {
        void onCommentsUpdated(List<CommentEntity> comments);
    }
}
