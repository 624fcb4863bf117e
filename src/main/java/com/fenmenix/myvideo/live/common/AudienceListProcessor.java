/*
 * Collects live-room viewers into three buckets without duplicates: top viewers, viewers flagged
 * isMajia, and everyone else. Each bucket is kept as an arrival-ordered queue plus an id map, and
 * every access to them locks on vipQueue. Each add or remove sets a dirty flag. After start(), an
 * Rx interval checks and clears that flag on each tick. When it was set, the processor builds a
 * capped snapshot that favours buckets in that order, sorts it by nobility and level, and hands it
 * to the UpdateListener on the Android main thread. pause() stops the timer and drops the
 * listener, so start() must be called again with a listener to resume.
 */
package com.fenmenix.myvideo.live.common;

import android.support.annotation.NonNull;

import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.util.user.SchedulerProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * 观众列表处理器
 */
public class AudienceListProcessor implements Comparator<AudienceEntity> {
    private static final String LOG_TAG = "AudienceListProcessor";
    /**
     * A flag counts as set only when it is exactly "1"; null or any other text is treated as
     * unset.
     */
    private static final String TRUE_STRING = "1";
    /**
     * Each id lives in at most one queue/map pair. The queue keeps arrival order for capping, and
     * the map gives id lookup for duplicate checks and removal.
     */
    private final LinkedList<AudienceEntity> vipQueue = new LinkedList<>();
    private final LinkedList<AudienceEntity> normalQueue = new LinkedList<>();
    private final LinkedList<AudienceEntity> robotQueue = new LinkedList<>();

    private final HashMap<String, AudienceEntity> vipMap = new HashMap<>();
    private final HashMap<String, AudienceEntity> normalMap = new HashMap<>();
    private final HashMap<String, AudienceEntity> robotMap = new HashMap<>();
    private MessageProcessorOptimizer.UpdateListener updateListener;
    private long notifyIntervalMs;
    /**
     * Several changes between two ticks produce a single update.
     */
    private boolean dirty;
    /**
     * Upper bound on the size of each snapshot. The constructor rejects values of 0 or less.
     */
    private int totalLimit;
    private Subscription timerSubscription;
    @NonNull
    private SchedulerProvider scheduler;
    @Override
    public int compare(AudienceEntity lhs, AudienceEntity rhs) {
        return compareAudience(lhs, rhs);
    }

    public AudienceListProcessor(@NonNull SchedulerProvider scheduler,int totalLimit) {
        if (totalLimit <= 0){
            throw new RuntimeException("TotalLimit mast be bigger than 0 when total notify enabled!");
        }else {
            this.totalLimit = totalLimit;
            this.scheduler = Preconditions.requireNonNull(scheduler, "ScheduleProvider should not be empty");
        }
    }
    private static boolean isTrueString(String str) {
        return TRUE_STRING.equals(str);
    }

    public void addAudiences(List<AudienceEntity> entityList) {
        if (entityList != null) {
            for (AudienceEntity entity : entityList){
                addAudience(entity);
            }
        }
    }
    /**
     * 加入观众<br>
     *
     * @param entity 观众实体
     */
    public void addAudience(AudienceEntity entity) {
        // The vipQueue monitor guards all six collections, and the same lock is taken in
        // removeAudienceById and in the snapshot step.
        synchronized (vipQueue) {
            // Null entities, null ids and ids already present in any bucket are ignored. Re-adding
            // an id therefore never moves it to another bucket, even if its flags changed.
            if (entity != null && entity.id != null
                    && !vipMap.containsKey(entity.id)
                    && !normalMap.containsKey(entity.id)
                    && !robotMap.containsKey(entity.id)
                    ) {
                // isTop is checked first, so an entity with both flags set to "1" goes into the
                // top bucket.
                if (isTrueString(entity.isTop)) {
                    vipQueue.add(entity);
                    vipMap.put(entity.id, entity);
                } else if(isTrueString(entity.isMajia)){
                    robotQueue.add(entity);
                    robotMap.put(entity.id, entity);
                }else {
                    normalQueue.add(entity);
                    normalMap.put(entity.id, entity);
                }
                dirty = true;
                //为空判断
                if (normalQueue.size() > 0) {
                    CommonUtils.logError("addAudience", "mNormal-------------");
                    CommonUtils.logError("addAudience", "levelId =" + normalQueue.get(0).levelId);
                    CommonUtils.logError("addAudience", "nobilityId =" + normalQueue.get(0).nobilityId);
                }
                if (vipQueue.size() > 0) {
                    CommonUtils.logError("addAudience", "mVip-------------");
                    CommonUtils.logError("addAudience", "levelId =" + vipQueue.get(0).levelId);
                    CommonUtils.logError("addAudience", "nobilityId =" + vipQueue.get(0).nobilityId);
                }
                if (robotQueue.size() > 0) {
                    CommonUtils.logError("addAudience", "mRobot-------------");
                    CommonUtils.logError("addAudience", "levelId =" + robotQueue.get(0).levelId);
                    CommonUtils.logError("addAudience", "nobilityId =" + robotQueue.get(0).nobilityId);
                }
            }
        }
    }
    /**
     * 移除观众<br>
     *
     * @param entity
     */
    public void removeAudience(AudienceEntity entity) {
        if (entity != null) {
            removeAudienceById(entity.id);
        }
    }
    /**
     * 移除观众<br>
     *
     * @param id 观众ID
     */
    public void removeAudienceById(String id) {
        if (id != null) {
            //依次查找所有Map及列表并移除
            synchronized (vipQueue) {
                // An id sits in at most one map, so the search stops at the first map that holds
                // it. The queue removal is a linear scan using equals.
                AudienceEntity vipAudience = vipMap.remove(id);
                if (vipAudience != null) {
                    vipQueue.remove(vipAudience);
                    dirty = true;
                } else {
                    AudienceEntity robotAudience = robotMap.remove(id);
                    if(robotAudience != null){
                        robotQueue.remove(robotAudience);
                        dirty =true;
                    }else{
                        AudienceEntity normalAudience = normalMap.remove(id);
                        if (normalAudience != null) {
                            normalQueue.remove(normalAudience);
                            dirty = true;
                        }
                    }
                }
            }
        }
    }
    public void start(long notifyIntervalMs, @NonNull MessageProcessorOptimizer.UpdateListener updateListener) {
        this.updateListener = Preconditions.requireNonNull(updateListener, "UpdateListener should not be empty");
        this.notifyIntervalMs = notifyIntervalMs;
        // A repeated start while running still replaces the listener, which the subscriber reads
        // at delivery time. The interval already running keeps its original period.
        if (timerSubscription == null) {//避免重复设置
            // Observable.interval emits its first tick after one full period, not immediately.
            timerSubscription = Observable.interval(this.notifyIntervalMs, TimeUnit.MILLISECONDS)
                    .filter(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long aLong) {
                            boolean isDirty;
                            // Test-and-clear: a tick passes only if something changed since the
                            // last tick that passed.
                            if (dirty) {
                                dirty = false;
                                isDirty = true;
                            } else {
                                isDirty = false;
                            }
                            return isDirty;
                        }
                    })
                    .flatMap(new Func1<Long, Observable<? extends List<AudienceEntity>>>() {
                        @Override
                        public Observable<? extends List<AudienceEntity>> call(Long aLong) {
                            // The copy is made under the shared lock, so adds and removes cannot
                            // change the queues mid-copy. The emitted list is new and unaffected
                            // by later changes.
                            synchronized (vipQueue) {
                                return Observable.from(buildSortedList()).toList();
                            }
                        }
                    })
                    .subscribeOn(scheduler.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(scheduler.getIoScheduler()).subscribe(new Subscriber<List<AudienceEntity>>() {
                @Override
                public void onNext(List<AudienceEntity> messages) {
                    notifyListener(messages);
                }
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    CommonUtils.logThrowable(LOG_TAG, "观众列表更新失败", e);
                }
                void notifyListener(List<AudienceEntity> entityList) {
                    if (updateListener != null) {
                        updateListener.onMessagesUpdated(entityList);
                    }
                }
            });
        } else {
            CommonUtils.logError(LOG_TAG, "重复设置自动处理消息");
        }
    }
    /**
     * Caller must hold the vipQueue lock. Top viewers fill the cap first, then normal viewers,
     * then isMajia viewers, each in arrival order. With totalLimit 10, 3 top, 9 normal and 5
     * isMajia viewers, the snapshot holds all 3 top and the first 7 normal, with no isMajia
     * viewers. The sort then orders the kept entries by rank, not by bucket.
     */
    private List<AudienceEntity> buildSortedList() {
        final LinkedList<AudienceEntity> data = new LinkedList<>();
        int vipSize = vipQueue.size();
        int normalSize = normalQueue.size();
        int robotSize = robotQueue.size();
        //预先计算可展示数量
        if (vipSize > totalLimit) {
            copyLimited(totalLimit, vipQueue, data);
        } else if (vipSize + normalSize > totalLimit) {
            data.addAll(vipQueue);
            copyLimited(totalLimit - vipSize, normalQueue, data);
        } else if (vipSize+normalSize+robotSize > totalLimit){
            data.addAll(vipQueue);
            data.addAll(normalQueue);
            copyLimited(totalLimit - vipSize - normalSize, robotQueue, data);
        }else {
            data.addAll(vipQueue);
            data.addAll(normalQueue);
            data.addAll(robotQueue);
        }
        //根据条件排序生效
        Collections.sort(data, this);
        return data;
    }

    /**
     * Copies the first limit entries in queue order; a limit of 0 or less copies nothing.
     */
    private static void copyLimited(int limit, LinkedList<AudienceEntity> source, LinkedList<AudienceEntity> target) {
        int counter = 0;
        for (AudienceEntity entity : source) {
            if(counter >= limit){
                break;
            }
            target.add(entity);
            counter++;
        }
    }

    /**
     * The queues and maps are kept, so a later start resumes with the current viewers.
     */
    public void pause() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
            updateListener = null;
        }
    }

    /**
     * Orders by nobilityId descending, then levelId descending. Nobility 2 against 1 gives -1, so
     * the first entity sorts ahead. With equal nobility, levels 5 against 8 give 1, so the second
     * sorts ahead. Equal values for both give 0.
     */
    public int compareAudience(AudienceEntity entity1, AudienceEntity entity2) {
        int result = -1;
        if (entity1.nobilityId < entity2.nobilityId) {//贵族等级高的排前
            result = 1;
        } else {
            if (entity1.nobilityId == entity2.nobilityId) {//贵族等级一样
                if (entity1.levelId < entity2.levelId) {//等级高的排前
                    result = 1;
                } else {
                    if (entity1.levelId == entity2.levelId) {
                        result = 0;
                    }
                }
            }
        }
        return result;
    }
}
