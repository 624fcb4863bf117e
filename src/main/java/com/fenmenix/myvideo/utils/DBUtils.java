/*
 * Static persistence helpers over the xUtils databases supplied by DatabaseManager. Most methods
 * pick the database by login state: the shared default database when no user is logged in, and the
 * current user's database otherwise. Actions always use the default database, while music and type
 * queries always use the user's. Video rows are grouped either by a videoInfoType tag set here (1
 * in saveHotVideoList, 2 in saveNewVideoList, 3 in saveFavoriteVideoList) or by an actionId. The
 * methods that save video lists or a single video first copy each video's user object into
 * userJson with Gson. A DbException is printed and turned into a false or null return.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;

import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.database.DatabaseManager;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.SearchHistoryEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
    /**
     * 查询搜索记录
     *
     * @param appContext
     * @param type
     * @return
     */
    public static List<SearchHistoryEntity> findSearchHistoryDB(Context appContext, String type) {
        // Reads every SearchHistoryEntity row from the default database; returns null if the query
        // throws DbException.
        List<SearchHistoryEntity> sList = null;
        try {
            sList = DatabaseManager.getInstance(appContext)
                    .getDefaultDb().findAll
                            (SearchHistoryEntity.class);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return sList;
    }


    /**
     * 存储VideoInfo热门列表对象到数据库
     *
     * @param appContext
     * @param vList
     * @return
     */

    public static boolean saveHotVideoList(Context appContext, List<VideoInfo> vList) {
        // Returns false for a null context or a DbException during the delete or the save, and
        // true otherwise.
        boolean isSaveSuccess = false;

        if (appContext == null) {
            return false;
        }
        // Copies only the list and not the VideoInfo objects, so the setters below also change the
        // caller's objects; vList must not be null, or addAll throws.
        ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
        list.addAll(vList);
        Gson gson = new Gson();
        if (!UserSession.isLoggedIn(appContext)) {
            for (VideoInfo vInfo : list) {
                if (vInfo.getUser() != null) {
                    String userJson = gson.toJson(vInfo.getUser());
                    vInfo.setUserJson(userJson);
                }
                vInfo.setVideoInfoType(1);
            }
            try {
                // Deleting the old type 1 rows first makes the table hold just this list instead
                // of accumulating earlier ones.
                DatabaseManager.getInstance(appContext).getDefaultDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", 1));
                DatabaseManager.getInstance(appContext).getDefaultDb().configAllowTransaction(true);
                // Inserts each video or updates its existing row.
                DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdateAll(list);

            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            for (VideoInfo vInfo : list) {
                if (vInfo.getUser() != null) {
                    String userJson = gson.toJson(vInfo.getUser());
                    vInfo.setUserJson(userJson);
                }
                vInfo.setVideoInfoType(1);
            }
            try {
                // Same replacement as above, done in the logged-in user's database.
                DatabaseManager.getInstance(appContext).getCurrentUserDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", 1));
                DatabaseManager.getInstance(appContext).getCurrentUserDb().configAllowTransaction(true);
                DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdateAll(list);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }

        }
        isSaveSuccess = true;
        return isSaveSuccess;
    }

    /**
     * 获取数据库中热门列表的VideoInfo对象集合
     *
     * @param appContext
     * @return
     */
    public static List<VideoInfo> getHotVideoList(Context appContext) {
        List<VideoInfo> vList = null;
        if (appContext == null) {
            return vList;
        }
        // No ordering is given, so which 50 rows come back when more exist is left to SQLite.
        Selector selector = Selector.from(VideoInfo.class)
                .where("videoInfoType", "=", 1)
                .limit(50);

        // Reads from the same database that saveHotVideoList writes to under the current login
        // state; after a login or logout, the other database is read.
        if (!UserSession.isLoggedIn(appContext)) {
            try {
                vList = DatabaseManager.getInstance(appContext).getDefaultDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else {
            try {
                vList = DatabaseManager.getInstance(appContext).getCurrentUserDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return vList;

    }

    /**
     * 存储VideoInfo最新列表对象到数据库
     *
     * @param appContext
     * @param vList
     * @return
     */

    public static boolean saveNewVideoList(Context appContext, ArrayList<VideoInfo> vList) {
        boolean isSaveSuccess = false;

        if (appContext == null) {
            return false;
        }

        // Shallow copy, as in saveHotVideoList: the type and userJson setters act on the caller's
        // objects.
        ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
        list.addAll(vList);

        Gson gson = new Gson();
        if (!UserSession.isLoggedIn(appContext)) {
            for (VideoInfo vInfo : list) {
                vInfo.setVideoInfoType(2);
                if (vInfo.getUser() != null) {
                    String userJson = gson.toJson(vInfo.getUser());
                    vInfo.setUserJson(userJson);
                }

            }
            try {
                // Replaces all type 2 rows with this list.
                DatabaseManager.getInstance(appContext).getDefaultDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", 2));
                DatabaseManager.getInstance(appContext).getDefaultDb().configAllowTransaction(true);
                DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdateAll(list);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            for (VideoInfo vInfo : list) {
                vInfo.setVideoInfoType(2);
                if (vInfo.getUser() != null) {
                    String userJson = gson.toJson(vInfo.getUser());
                    vInfo.setUserJson(userJson);
                }

            }
            try {
                DatabaseManager.getInstance(appContext).getCurrentUserDb().delete(VideoInfo.class, WhereBuilder.b("videoInfoType", "=", 2));
                DatabaseManager.getInstance(appContext).getCurrentUserDb().configAllowTransaction(true);
                DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdateAll(list);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
        isSaveSuccess = true;
        return isSaveSuccess;
    }

    /**
     * 获取数据库中最新列表的VideoInfo对象集合
     *
     * @param appContext
     * @return
     */
    public static List<VideoInfo> getNewVideoList(Context appContext) {
        List<VideoInfo> vList = null;
        if (appContext == null) {
            return vList;
        }
        // Returns at most 20 type 2 rows in no set order; null for a null context or a
        // DbException.
        Selector selector = Selector.from(VideoInfo.class)
                .where("videoInfoType", "=", 2)
                .limit(20);

        if (!UserSession.isLoggedIn(appContext)) {
            try {
                vList = DatabaseManager.getInstance(appContext).getDefaultDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else {
            try {
                vList = DatabaseManager.getInstance(appContext).getCurrentUserDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return vList;
    }

    /**
     * 存储ActionAll列表对象到数据库
     *
     * @param appContext
     * @param aList
     * @return
     */

    public static boolean saveAllAction(Context appContext, List<ActionEntity> aList) {
        boolean isSaveSuccess = false;

        if (appContext == null) {
            return false;
        }

        try {
            // Actions ignore login state and live only in the default database.
            DatabaseManager.getInstance(appContext).getDefaultDb().configAllowTransaction(true);
            // Clears every ActionEntity row so that the stored set becomes exactly aList.
            DatabaseManager.getInstance(appContext).getDefaultDb().deleteAll(ActionEntity.class);
            DatabaseManager.getInstance(appContext).getDefaultDb().configAllowTransaction(true);
            DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdateAll(aList);

        } catch (DbException e) {
            e.printStackTrace();
            return isSaveSuccess;
        }
        isSaveSuccess = true;
        return isSaveSuccess;
    }

    /**
     * 获取数据库中全部活动的集合
     *
     * @param appContext
     * @return
     */
    public static List<ActionEntity> getAllAction(Context appContext) {
        List<ActionEntity> aList = null;
        if (appContext == null) {
            return aList;
        }

        try {
            // Reads all actions from the default database, the same place saveAllAction writes to.
            aList = DatabaseManager.getInstance(appContext).getDefaultDb().findAll(ActionEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return aList;

    }

    /**
     * 存储ActionVideoList列表对象到数据库
     *
     * @param appContext
     * @param vList
     * @return
     */

    public static boolean saveActionVideoList(Context appContext, List<VideoInfo> vList, String actionId) {
        boolean isSaveSuccess = false;

        if (appContext == null) {
            return false;
        }

        // One Gson instance is reused for every video's user object.
        Gson gson = new Gson();
        if (!UserSession.isLoggedIn(appContext)) {
            try {

                // Each video is stamped with actionId so that getActionVideoList can find it; its
                // videoInfoType is left as it was.
                for (VideoInfo video : vList) {
                    video.setActionId(actionId);
                    if (video.getUser() != null) {
                        String userJson = gson.toJson(video.getUser());
                        video.setUserJson(userJson);
                    }

                }
                // Unlike the hot and new lists, nothing is deleted first, so videos saved earlier
                // for this action remain.
                DatabaseManager.getInstance(appContext).getDefaultDb().configAllowTransaction(true);
                DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdateAll(vList);
            } catch (DbException e) {
                e.printStackTrace();
                return isSaveSuccess;
            }

        } else {
            for (VideoInfo video : vList) {
                video.setActionId(actionId);
                if (video.getUser() != null) {
                    String userJson = gson.toJson(video.getUser());
                    video.setUserJson(userJson);
                }

            }
            try {
                DatabaseManager.getInstance(appContext).getCurrentUserDb().configAllowTransaction(true);
                DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdateAll(vList);
            } catch (DbException e) {
                e.printStackTrace();
                return isSaveSuccess;
            }
        }
        isSaveSuccess = true;
        return isSaveSuccess;
    }

    /**
     * 获取数据库中某个活动的集合
     *
     * @param appContext
     * @return
     */
    public static List<VideoInfo> getActionVideoList(Context appContext, String actionId) {
        List<VideoInfo> vList = null;
        if (appContext == null) {
            return vList;
        }
        // Matches every row with this actionId, with no limit.
        Selector selector = Selector.from(VideoInfo.class)
                .where("actionId", "=", actionId);

        if (!UserSession.isLoggedIn(appContext)) {
            try {
                vList = DatabaseManager.getInstance(appContext).getDefaultDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else {
            try {
                vList = DatabaseManager.getInstance(appContext).getCurrentUserDb().findAll(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return vList;

    }

    /**
     * 评论数+1
     */
    public static boolean addCommentCount(Context appContext, String videoId) {
        // A null context returns false before any query is made.
        if (appContext == null) {
            return false;
        }
        boolean isSaveSuccess = false;
        Selector select = Selector.from(VideoInfo.class)
                .where("id", "=", videoId);

        VideoInfo info = null;
        try {
            // Looks in the user's database first and falls back to the default one, updating only
            // the database where the row was found.
            info = DatabaseManager.getInstance(appContext).getCurrentUserDb().findFirst(select);
            if (info != null) {
                // evaluationCount is stored as text: 41 is parsed, becomes 42 and is written back
                // as text. Text that is not a number makes Long.valueOf throw
                // NumberFormatException, which is not caught here.
                long evaluationCount = Long.valueOf(info.getEvaluationCount());
                evaluationCount++;
                info.setEvaluationCount(String.valueOf(evaluationCount));
                DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdate(info);
                return true;
            } else {
                info = DatabaseManager.getInstance(appContext).getDefaultDb().findFirst(select);
                if (info != null) {
                    long evaluationCount = Long.valueOf(info.getEvaluationCount());
                    evaluationCount++;
                    info.setEvaluationCount(String.valueOf(evaluationCount));
                    DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdate(info);
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            return isSaveSuccess;
        }
        // Reached when the id is in neither database, so the result is false.
        return isSaveSuccess;
    }

    /**
     * 评论数-1
     */
    public static boolean deleteCommentCount(Context appContext, String videoId) {
        if (appContext == null) {
            return false;
        }
        boolean isSaveSuccess = false;
        Selector select = Selector.from(VideoInfo.class)
                .where("id", "=", videoId);

        VideoInfo info = null;
        try {
            info = DatabaseManager.getInstance(appContext).getCurrentUserDb().findFirst(select);
            if (info != null) {
                // Same lookup order as addCommentCount, subtracting one, so a stored 3 becomes 2.
                long evaluationCount = Long.valueOf(info.getEvaluationCount());
                evaluationCount--;
                info.setEvaluationCount(String.valueOf(evaluationCount));
                DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdate(info);
                return true;
            } else {
                info = DatabaseManager.getInstance(appContext).getDefaultDb().findFirst(select);
                if (info != null) {
                    long evaluationCount = Long.valueOf(info.getEvaluationCount());
                    evaluationCount--;
                    info.setEvaluationCount(String.valueOf(evaluationCount));
                    DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdate(info);
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            return isSaveSuccess;
        }
        return isSaveSuccess;
    }

    /**
     * 获取VideoInfo对象
     */
    private static VideoInfo getDefaultVideoInfoByID(Context appContext, String videoId) {
        // Reads only the default database; returns null for a null context, no match or a
        // DbException.
        VideoInfo info = null;
        if (appContext == null) {
            return info;
        }
        Selector selector = Selector.from(VideoInfo.class)
                .where("id", "=", videoId);

        try {
            info = DatabaseManager.getInstance(appContext).getDefaultDb().findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 获取VideoInfo对象
     */
    public static VideoInfo getUserVideoInfoByID(Context appContext, String videoId) {
        VideoInfo info = null;
        Selector selector = Selector.from(VideoInfo.class)
                .where("id", "=", videoId);
        try {
            // A logged-in user is searched only in their own database, with no fallback to the
            // default one.
            if (UserSession.isLoggedIn(appContext)) {//如果用户登录，使用个人数据库表查询
                info = DatabaseManager.getInstance(appContext).getCurrentUserDb().findFirst(selector);
            } else {//未登录，使用公共表
                info = getDefaultVideoInfoByID(appContext, videoId);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 根据不同的类别，在个人数据库表中查询
     *
     * @param type
     * @return
     */
    public static List<VideoInfo> getUserVideoInfoByType(Context appContext, int type) {
        List<VideoInfo> vList = null;
        if (appContext == null) {
            return vList;
        }
        // Accepts any type value, for example 3 for the favourites written by
        // saveFavoriteVideoList.
        Selector selector = Selector.from(VideoInfo.class).where("videoInfoType", "=", type);
        try {
            vList = DatabaseManager.getInstance(appContext).getCurrentUserDb().findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return vList;

    }

    /**
     * 播放次数 + 1
     *
     * @param appContext
     * @param id
     * @return
     */
    public static boolean addPlayCount(Context appContext, String id) {
        boolean isSaveSuccess = false;
        if (appContext == null) {
            return isSaveSuccess;
        }
        Selector selector = Selector.from(VideoInfo.class).where("id", "=", id);

        try {
            if (UserSession.isLoggedIn(appContext)) {//如果登录，在个人表查询，没查到在公共表，查询到相应的数据库表内播放次数+1
                VideoInfo info = null;
                // When logged in, the user's database is tried first.
                info = DatabaseManager.getInstance(appContext).getCurrentUserDb().findFirst(selector);
                if (info != null) {
                    // playCount is text parsed with parseLong: 9 becomes 10 and is stored as text;
                    // non-numeric text throws NumberFormatException, which passes to the caller.
                    long playCount = Long.parseLong(info.getPlayCount());
                    playCount++;
                    info.setPlayCount(String.valueOf(playCount));
                    DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdate(info);
                    return true;
                } else {//表示是在公共表中进入播放界面的
                    // When the row is found only in the default database, the incremented video is
                    // written to both databases, so the next call finds it in the user's database.
                    VideoInfo videoInfo = DatabaseManager.getInstance(appContext).getDefaultDb().findFirst(selector);
                    if (videoInfo != null) {
                        long playCount = Long.parseLong(videoInfo.getPlayCount());
                        playCount++;
                        videoInfo.setPlayCount(String.valueOf(playCount));
                        DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdate(videoInfo);
                        DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdate(videoInfo);
                        return true;
                    }
                }
            } else {
                VideoInfo info = null;
                // When logged out, only the default database is read and updated.
                info = DatabaseManager.getInstance(appContext).getDefaultDb().findFirst(selector);
                if (info != null) {
                    long playCount = Long.parseLong(info.getPlayCount());
                    playCount++;
                    info.setPlayCount(String.valueOf(playCount));
                    DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdate(info);
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            return isSaveSuccess;
        }
        // False when the id is found in none of the databases searched.
        return isSaveSuccess;
    }


    public static boolean saveFavoriteVideoList(Context appContext, List<VideoInfo> vList) {
        boolean isSaveSuccess = false;

        if (appContext == null) {
            return false;
        }

        Gson gson = new Gson();
        // Favourites are written only for a logged-in user, into that user's database, tagged 3
        // and without deleting earlier favourites.
        if (UserSession.isLoggedIn(appContext)) {
            for (VideoInfo vInfo : vList) {
                vInfo.setVideoInfoType(3);
                if (vInfo.getUser() != null) {
                    String userJson = gson.toJson(vInfo.getUser());
                    vInfo.setUserJson(userJson);
                }
            }
            try {
                DatabaseManager.getInstance(appContext).getCurrentUserDb().configAllowTransaction(true);
                DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdateAll(vList);
            } catch (DbException e) {
                e.printStackTrace();
                return isSaveSuccess;
            }
        }
        isSaveSuccess = true;
        return isSaveSuccess;
    }

    /**
     * 保存单个视频到本地数据库
     */
    public static boolean saveOneVideoInfo(Context appContext, VideoInfo vInfo) {
        boolean isSaveSuccess = false;
        if (appContext == null) {
            return isSaveSuccess;
        }

        // vInfo must not be null; its videoInfoType and actionId are saved as they already are.
        if (vInfo.getUser() != null) {
            String userJson = new Gson().toJson(vInfo.getUser());
            vInfo.setUserJson(userJson);
        }
        // Writes to the database that the getters read under the current login state.
        if (UserSession.isLoggedIn(appContext)) {
            try {
                DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdate(vInfo);
            } catch (DbException e) {
                e.printStackTrace();
                return isSaveSuccess;
            }
        } else {
            try {
                DatabaseManager.getInstance(appContext).getDefaultDb().saveOrUpdate(vInfo);
            } catch (DbException e) {
                e.printStackTrace();
                return isSaveSuccess;
            }
        }
        isSaveSuccess = true;
        return isSaveSuccess;
    }

	/**
	 * 添加在线音乐
	 * @param appContext
	 * @return
	 */
	public static boolean saveMusicInfo(Context appContext, OnlineMusicEntity musicEntity){
		// False for a null context or a DbException; true once saveOrUpdate returns normally.
		boolean isSuccess = false;
		if (appContext == null){
			return isSuccess;
		}
		try {
			// Music entries live only in the logged-in user's database.
			DatabaseManager.getInstance(appContext).getCurrentUserDb().saveOrUpdate(musicEntity);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * 获取在线音乐列表
	 * @param appContext
	 * @return
	 */
	public static List<OnlineMusicEntity> getOnlineMusicList(Context appContext) {
		List<OnlineMusicEntity> vList = null;

		// Rows come back in ascending createDate order, or as null on a DbException.
		Selector selector = Selector.from(OnlineMusicEntity.class)
				.orderBy("createDate");

		try {
			vList = DatabaseManager.getInstance(appContext).getCurrentUserDb().findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return vList;
	}

	/**
	 * 删除在线音乐
	 * @param appContext
	 * @param entity
	 * @return
	 */
	public static boolean removeOnlineMusic(Context appContext, OnlineMusicEntity entity) {
		boolean isSuccess = false;
		if (appContext == null){
			return isSuccess;
		}
		try {
			// Deletes this entity's row from the user's database; true means no DbException was
			// thrown, not that a row existed.
			DatabaseManager.getInstance(appContext).getCurrentUserDb().delete(entity);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}
}
