/*
 * Static helpers that save and read videos, actions, search history and online-music records
 * through the xUtils databases handed out by DatabaseManager. Most video methods first ask
 * SettingPreference.isLoggedIn, then use getCurrentUserDb when it is true and getDefaultDb
 * otherwise, so the list readers only see the database that matches the current login state. Video
 * lists share one VideoInfo table and are told apart by the videoInfoType tag ("1", "2" or "3") or
 * by actionId. Before a save, each VideoInfo's user object is serialised with Gson into userJson.
 * A DbException is printed and turned into false or null instead of being thrown.
 */
package com.fenmenix.myvideo.database;

import android.content.Context;

import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.SearchHistoryEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * app database store
 */
public class AppDataStore {


    /**
     * 获取搜索记录
     */
    public static List<SearchHistoryEntity> getSearchHistory(Context context, String keywords) {
        List<SearchHistoryEntity> entities = null;
        try {
            // Returns every stored SearchHistoryEntity from the default database, whatever the
            // login state. The result stays null when findAll throws.
            entities = DatabaseManager.getInstance(context).getDefaultDb().findAll(SearchHistoryEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Saves a list of VideoInfo to the history table.
     */
    public static boolean saveHistoryVideos(final Context context, final List<VideoInfo> videoInfoList) {
        if (context == null) {
            return false;
        }

        // temp is a new list but holds the same VideoInfo objects, so the userJson and type
        // changes below also show on the caller's items. A null videoInfoList throws
        // NullPointerException at addAll.
        final ArrayList<VideoInfo> temp = new ArrayList<VideoInfo>();
        temp.addAll(videoInfoList);
        Gson gson = new Gson();
        boolean isLogin = SettingPreference.isLoggedIn(context);
        // Both branches tag every video with type "1". They differ only in which database receives
        // the rows.
        if (!isLogin) {
            for (VideoInfo videoInfo : temp) {
                if (videoInfo.getUser() != null) {
                    String userJson = gson.toJson(videoInfo.getUser());
                    videoInfo.setUserJson(userJson);
                }
                videoInfo.setVideoInfoType("1");
            }
            try {
                // The existing type "1" rows are deleted first, so the table ends up holding
                // exactly this list instead of merging with the previous one. If the delete
                // throws, nothing is saved and false is returned.
                DatabaseManager.getInstance(context).getDefaultDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", "1"));
                // Turns on xUtils transactions so that saveOrUpdateAll writes the whole batch in
                // one transaction.
                DatabaseManager.getInstance(context).getDefaultDb().configAllowTransaction(true);//开启事务
                DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdateAll(temp);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            for (VideoInfo videoInfo : temp) {
                if (videoInfo.getUser() != null) {
                    String userJson = gson.toJson(videoInfo.getUser());
                    videoInfo.setUserJson(userJson);
                }
                videoInfo.setVideoInfoType("1");
            }

            try {
                // Same replace-all sequence as the logged-out branch, run against the current
                // user's database.
                DatabaseManager.getInstance(context).getCurrentUserDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", "1"));
                DatabaseManager.getInstance(context).getCurrentUserDb().configAllowTransaction(true);//开启事务
                DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdateAll(temp);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Gets history videos  from local.
     */
    public static List<VideoInfo> getHistoryVideos(Context context) {
        if (context == null) {
            return null;
        }

        List<VideoInfo> videoInfoList = null;
        // Selects at most 50 rows tagged "1". There is no orderBy, so when more are stored, which
        // 50 come back is left to SQLite. The result is null when the query throws.
        Selector selector = Selector.from(VideoInfo.class).where("videoInfoType", "=", "1").limit(50);
        if (!SettingPreference.isLoggedIn(context)) {
            try {
                videoInfoList = DatabaseManager.getInstance(context).getDefaultDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            try {
                videoInfoList = DatabaseManager.getInstance(context).getCurrentUserDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return videoInfoList;
    }


    /**
     * 保存喜欢的视频列表
     */
    public static boolean saveFavoriteVideos(final Context context, final ArrayList<VideoInfo> videoList) {
        if (context == null) {
            return false;
        }

        // Another shallow copy, so the caller's VideoInfo objects are retagged "2" in place.
        final ArrayList<VideoInfo> temp = new ArrayList<VideoInfo>();
        temp.addAll(videoList);
        Gson gson = new Gson();
        boolean isLogin = SettingPreference.isLoggedIn(context);
        if (!isLogin) {
            for (VideoInfo bean : temp) {
                bean.setVideoInfoType("2");
                if (bean.getUser() != null) {
                    String userJson = gson.toJson(bean.getUser());
                    bean.setUserJson(userJson);
                }
            }
            try {
                // Deleting every type "2" row before saving makes this a full replacement of the
                // saved list. An empty videoList therefore just clears it.
                DatabaseManager.getInstance(context).getDefaultDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", "2"));
                DatabaseManager.getInstance(context).getDefaultDb().configAllowTransaction(true);//开启事务
                DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdateAll(temp);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            for (VideoInfo bean : temp) {
                bean.setVideoInfoType("2");
                if (bean.getUser() != null) {
                    String userJson = gson.toJson(bean.getUser());
                    bean.setUserJson(userJson);
                }
            }
            try {
                DatabaseManager.getInstance(context).getCurrentUserDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", "2"));
                DatabaseManager.getInstance(context).getCurrentUserDb().configAllowTransaction(true);//开启事务
                DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdateAll(temp);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * 获取喜欢的视频列表
     */
    public static List<VideoInfo> getFavoriteVideos(Context context) {
        if (context == null) {
            return null;
        }

        List<VideoInfo> videoInfoList = null;
        // Returns at most 20 type "2" rows, a lower cap than the 50 used for history.
        // saveFavoriteVideos stores the whole list, so the extra rows are kept but never returned
        // here.
        Selector selector = Selector.from(VideoInfo.class).where("videoInfoType", "=", "2").limit(20);
        if (!SettingPreference.isLoggedIn(context)) {
            try {
                videoInfoList = DatabaseManager.getInstance(context).getDefaultDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            try {
                videoInfoList = DatabaseManager.getInstance(context).getCurrentUserDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        return videoInfoList;
    }


    /**
     * Save action
     */
    public static boolean saveActions(Context context, List<ActionEntity> actionEntityList) {
        boolean success = false;
        if (context != null) {
            try {
                // Actions always live in the default database, whatever the login state. Every
                // ActionEntity row is removed before the new list is written, so the stored
                // actions equal actionEntityList. success turns true only after both steps finish
                // without a DbException.
                DatabaseManager.getInstance(context).getDefaultDb().configAllowTransaction(true);
                DatabaseManager.getInstance(context).getDefaultDb().deleteAll(ActionEntity.class);
                DatabaseManager.getInstance(context).getDefaultDb().configAllowTransaction(true);
                DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdateAll(actionEntityList);
                success = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Get all actions.
     */
    public static List<ActionEntity> getActions(Context context) {
        List<ActionEntity> actionEntityList = null;
        if (context != null) {
            try {
                // Null when context is null or when the query throws.
                actionEntityList = DatabaseManager.getInstance(context).getDefaultDb().findAll(ActionEntity.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return actionEntityList;
    }


    /**
     * 保存活动相关的视频列表
     */
    public static boolean saveVideosForAction(Context context, List<VideoInfo> videoInfoList, String actionId) {
        if (context == null) {
            return false;
        }
        // Unlike the history and favourite savers, this neither copies the list nor deletes older
        // rows. Each of the caller's VideoInfo objects gets actionId set in place and is inserted
        // or updated, so videos stored by earlier calls with the same actionId stay. A null
        // videoInfoList throws NullPointerException.
        Gson gson = new Gson();
        boolean isLogin = SettingPreference.isLoggedIn(context);
        if (!isLogin) {
            try {
                for (VideoInfo videoInfo : videoInfoList) {
                    videoInfo.setActionId(actionId);
                    if (videoInfo.getUser() != null) {
                        String userJson = gson.toJson(videoInfo.getUser());
                        videoInfo.setUserJson(userJson);
                    }
                }
                DatabaseManager.getInstance(context).getDefaultDb().configAllowTransaction(true);//开启事务
                DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdateAll(videoInfoList);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            for (VideoInfo videoInfo : videoInfoList) {
                videoInfo.setActionId(actionId);
                if (videoInfo.getUser() != null) {
                    String userJson = gson.toJson(videoInfo.getUser());
                    videoInfo.setUserJson(userJson);
                }
            }
            try {
                DatabaseManager.getInstance(context).getCurrentUserDb().configAllowTransaction(true);//开启事务
                DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdateAll(videoInfoList);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取活动相关的视频列表
     */
    public static List<VideoInfo> getVideosByAction(Context context, String actionId) {
        if (context == null) {
            return null;
        }

        List<VideoInfo> videoInfoList = null;
        // Matches on actionId only, with no row limit. getVideosByAction(ctx, "a1") returns every
        // video that saveVideosForAction tagged "a1" in the database for the current login state.
        Selector selector = Selector.from(VideoInfo.class).where("actionId", "=", actionId);
        if (!SettingPreference.isLoggedIn(context)) {
            try {
                videoInfoList = DatabaseManager.getInstance(context).getDefaultDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            try {
                videoInfoList = DatabaseManager.getInstance(context).getCurrentUserDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return videoInfoList;
    }

    /**
     * Looks the video up by id in the current user's database first, and falls back to the default
     * database only when it is not there, whatever the login state. The row found is updated in
     * its own database. The stored count must parse as a long, so "7" becomes "8". A null or
     * non-numeric count throws NumberFormatException, which the DbException handler does not
     * catch. Returns false when the id is in neither database.
     */
    public static boolean increaseEvaluationCount(Context context, String videoId) {
        if (context == null) {
            return false;
        }
        Selector selector = Selector.from(VideoInfo.class).where("id", "=", videoId);
        try {
            VideoInfo temp = DatabaseManager.getInstance(context).getCurrentUserDb()
                    .findFirst(selector);
            if (temp != null) {
                String count = temp.getEvaluationCount();
                long newCount = Long.valueOf(count) + 1;
                temp.setEvaluationCount(String.valueOf(newCount));
                DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdate(temp);
                return true;
            } else {
                temp = DatabaseManager.getInstance(context).getDefaultDb().findFirst(selector);
                if (temp != null) {
                    String count = temp.getEvaluationCount();
                    long newCount = Long.valueOf(count) + 1;
                    temp.setEvaluationCount(String.valueOf(newCount));
                    DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdate(temp);
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirror of increaseEvaluationCount with 1 subtracted. There is no lower bound, so "0" becomes
     * "-1".
     */
    public static boolean decreaseEvaluationCount(Context context, String videoId) {
        if (context == null) {
            return false;
        }

        Selector selector = Selector.from(VideoInfo.class).where("id", "=", videoId);
        try {
            VideoInfo temp = DatabaseManager.getInstance(context).getCurrentUserDb()
                    .findFirst(selector);
            if (temp != null) {
                String count = temp.getEvaluationCount();
                long newCount = Long.valueOf(count) - 1;
                temp.setEvaluationCount(String.valueOf(newCount));
                DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdate(temp);
                return true;
            } else {
                temp = DatabaseManager.getInstance(context).getDefaultDb().findFirst(selector);
                if (temp != null) {
                    String count = temp.getEvaluationCount();
                    long newCount = Long.valueOf(count) - 1;
                    temp.setEvaluationCount(String.valueOf(newCount));
                    DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdate(temp);
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads from the default database only. Returns null for a null context, an unknown id or a
     * DbException.
     */
    private static VideoInfo findVideoFromLocal(Context context, String videoId) {
        if (context == null) {
            return null;
        }
        Selector selector = Selector.from(VideoInfo.class).where("id", "=", videoId);
        VideoInfo temp = null;
        try {
            temp = DatabaseManager.getInstance(context).getDefaultDb()
                    .findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * When logged in, only the current user's database is searched, with no fallback to the
     * default one. When logged out, the lookup goes to findVideoFromLocal. The catch here covers
     * only the logged-in lookup, since the helper handles its own errors.
     */
    public static VideoInfo getVideoInfo(Context context, String videoId) {
        Selector selector = Selector.from(VideoInfo.class).where("id", "=", videoId);
        VideoInfo temp = null;
        try {
            if (SettingPreference.isLoggedIn(context)) {
                temp = DatabaseManager.getInstance(context).getCurrentUserDb().findFirst(selector);
            } else {
                temp = findVideoFromLocal(context, videoId);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 根据视频类型获取视频
     *
     * @return 视频列表
     */
    public static List<VideoInfo> getVideosByType(Context context, int type) {
        if (context == null) {
            return null;
        }
        List<VideoInfo> list = null;

        // Always reads the current user's database without checking the login state, and applies
        // no row limit.
        Selector selector = Selector.from(VideoInfo.class).where("videoInfoType", "=", type);
        try {
            list = DatabaseManager.getInstance(context).getCurrentUserDb().findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 增加视频的播放次数
     */
    public static boolean increasePlayCount(Context context, String videoId) {
        if (context == null) {
            return false;
        }

        // When logged in, the current user's row is incremented if it exists. Otherwise the
        // default database row is incremented, written back there and also saved into the current
        // user's database. When logged out, only the default database is used. Counts parse as
        // long, so "41" becomes "42". A null or non-numeric count throws NumberFormatException
        // past the DbException handler.
        Selector selector = Selector.from(VideoInfo.class).where("id", "=", videoId);
        try {
            if (SettingPreference.isLoggedIn(context)) {
                VideoInfo temp = DatabaseManager.getInstance(context).getCurrentUserDb()
                        .findFirst(selector);
                if (temp != null) {
                    String count = temp.getPlayCount();
                    long newCount = Long.valueOf(count) + 1;
                    temp.setPlayCount(String.valueOf(newCount));
                    DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdate(temp);
                    return true;
                } else {
                    temp = DatabaseManager.getInstance(context).getDefaultDb().findFirst(selector);
                    if (temp != null) {
                        String count = temp.getPlayCount();
                        long newCount = Long.valueOf(count) + 1;
                        temp.setPlayCount(String.valueOf(newCount));
                        DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdate(temp);
                        // Copies the updated row into the user database, so the next logged-in
                        // call for this id takes the first branch.
                        DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdate(temp);
                        return true;
                    }
                }
            } else {
                VideoInfo temp = DatabaseManager.getInstance(context).getDefaultDb().findFirst(selector);
                if (temp != null) {
                    String count = temp.getPlayCount();
                    long newCount = Long.valueOf(count) + 1;
                    temp.setPlayCount(String.valueOf(newCount));
                    DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdate(temp);
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 保存类型为3的视频列表（仅登录时）
     */
    public static boolean saveType3Videos(Context context, List<VideoInfo> videoList) {
        if (context == null) {
            return false;
        }

        Gson gson = new Gson();
        boolean isLogin = SettingPreference.isLoggedIn(context);
        // Writes only when logged in. When logged out nothing is saved, yet true is still
        // returned. Existing type "3" rows are not deleted, so repeated calls merge through
        // saveOrUpdate rather than replace the list.
        if (isLogin) {
            for (VideoInfo bean : videoList) {
                bean.setVideoInfoType("3");
                if (bean.getUser() != null) {
                    String userJson = gson.toJson(bean.getUser());
                    bean.setUserJson(userJson);
                }
            }

            try {
                DatabaseManager.getInstance(context).getCurrentUserDb().configAllowTransaction(true);//开启事务
                DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdateAll(videoList);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 更新视频信息
     */
    public static boolean saveVideoInfo(Context context, VideoInfo videoInfo) {
        boolean success = false;
        if (context != null) {
            // videoInfo must not be null. userJson is refreshed from the user object before either
            // save, so the stored row carries the serialised user.
            if (videoInfo.getUser() != null) {
                Gson gson = new Gson();
                String userJson = gson.toJson(videoInfo.getUser());
                videoInfo.setUserJson(userJson);
            }
            boolean isLogin = SettingPreference.isLoggedIn(context);
            if (isLogin) {
                try {
                    DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdate(videoInfo);
                    success = true;
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    DatabaseManager.getInstance(context).getDefaultDb().saveOrUpdate(videoInfo);
                    success = true;
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }


    /**
     * 保存在线音乐记录
     */
    public static boolean saveOnlineMusic(Context context, OnlineMusicEntity onlineMusicEntity) {
        boolean success = false;
        if (context != null) {
            try {
                // Online music records always go to the current user's database, without checking
                // SettingPreference.
                DatabaseManager.getInstance(context).getCurrentUserDb().saveOrUpdate(onlineMusicEntity);
                success = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 获取在线音乐列表，按createDate排序
     */
    public static List<OnlineMusicEntity> getOnlineMusicList(Context context) {
        List<OnlineMusicEntity> list = null;
        // orderBy without a descending flag sorts by createDate in ascending order, oldest first.
        // The list is null when the query throws.
        Selector selector = Selector.from(OnlineMusicEntity.class).orderBy("createDate");
        try {
            list = DatabaseManager.getInstance(context).getCurrentUserDb().findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 删除一条在线音乐记录
     */
    public static boolean deleteOnlineMusic(Context context, OnlineMusicEntity onlineMusicEntity) {
        boolean success = false;
        if (context != null) {
            try {
                // Deletes by the entity's id. success is true whenever no DbException occurs, even
                // if no row matched.
                DatabaseManager.getInstance(context).getCurrentUserDb().delete(onlineMusicEntity);
                success = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

}
