/*
 * Keeps app-wide, in-memory video and contact state in one enum instance that any screen reaches
 * through INSTANCE. addModifyVideoInfo moves a changed video to the end of the modify, hot and new
 * lists, while deleteVideo records a video in three delete lists. Each clear method empties one
 * content list together with its matching delete list. The getters return the live list objects
 * themselves, so callers read and change the same storage. It also holds the selected main and
 * home tab indices, the recommended-friend list and a set of URL strings.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.VideoInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public enum ListHolder {
    INSTANCE;

    /**
     * Only this list is a plain ArrayList; the video lists below are CopyOnWriteArrayList, which
     * lets them be iterated while another thread changes them.
     */
    private final ArrayList<VideoInfo> mModifyVideoList = new ArrayList<VideoInfo>();
    private final CopyOnWriteArrayList<VideoInfo> mHotVideoList = new CopyOnWriteArrayList<VideoInfo>();
    private final CopyOnWriteArrayList<VideoInfo> mNewVideoList = new CopyOnWriteArrayList<VideoInfo>();
    private final CopyOnWriteArrayList<VideoInfo> mDeleteHotVideoList = new CopyOnWriteArrayList<VideoInfo>();
    private final CopyOnWriteArrayList<VideoInfo> mDeleteNewVideoList = new CopyOnWriteArrayList<VideoInfo>();
    private final CopyOnWriteArrayList<VideoInfo> mDeleteVideoList = new CopyOnWriteArrayList<VideoInfo>();
    private final ArrayList<RecommendFriendEntity.Friend> recommendDataList = new ArrayList<RecommendFriendEntity.Friend>();
    /**
     * Volatile, so a value written on one thread is seen by reads on any other thread.
     */
    private volatile boolean isOne=true;
    private volatile int currentTab=0;
    private volatile int currentHomeTab=0;

    /**
     * For each of the three lists, the first entry that equals the argument is removed and the
     * argument is appended, so a known video moves to the tail. For example, [A, B, C] with B
     * becomes [A, C, B], and an unknown D gives [A, B, C, D].
     */
    public  void addModifyVideoInfo(VideoInfo videoInfo) {
        if (mModifyVideoList.contains(videoInfo)) {
            mModifyVideoList.remove(videoInfo);
            mModifyVideoList.add(videoInfo);
        } else {
            mModifyVideoList.add(videoInfo);
        }
        if(mHotVideoList.contains(videoInfo)) {
            mHotVideoList.remove(videoInfo);
            mHotVideoList.add(videoInfo);
        } else {
            mHotVideoList.add(videoInfo);
        }
        if (mNewVideoList.contains(videoInfo)) {
            mNewVideoList.remove(videoInfo);
            mNewVideoList.add(videoInfo);
        } else {
            mNewVideoList.add(videoInfo);
        }
    }

    public  ArrayList<VideoInfo> getModifyList() {
        return mModifyVideoList;
    }

    public  CopyOnWriteArrayList<VideoInfo> getHotList() {
        return mHotVideoList;
    }

    public  CopyOnWriteArrayList<VideoInfo> getNewList() {
        return mNewVideoList;
    }
    public CopyOnWriteArrayList<VideoInfo> getDeleteHotList(){
        return mDeleteHotVideoList;
    }

    public CopyOnWriteArrayList<VideoInfo> getDeleteNewList(){
        return mDeleteNewVideoList;
    }
    public CopyOnWriteArrayList<VideoInfo> getDeleteVideoList(){
        return mDeleteVideoList;
    }
    /**
     * The feed lists are left unchanged; a video is only appended to each delete list that has no
     * equal entry yet, so repeated calls add no duplicates.
     */
    public void  deleteVideo(VideoInfo videoInfo){
        if(!mDeleteHotVideoList.contains(videoInfo))mDeleteHotVideoList.add(videoInfo);
        if(!mDeleteNewVideoList.contains(videoInfo))mDeleteNewVideoList.add(videoInfo);
        if(!mDeleteVideoList.contains(videoInfo))mDeleteVideoList.add(videoInfo);
    }
    public  void clearModifyList() {
        mModifyVideoList.clear();
        mDeleteVideoList.clear();
    }
    public  void clearHotList(){
        mHotVideoList.clear();
        mDeleteHotVideoList.clear();
    }
    public  void clearNewList(){
        mNewVideoList.clear();
        mDeleteNewVideoList.clear();
    }
    /**
     * Only the three content lists are emptied; the delete lists and the recommend data keep their
     * entries.
     */
    public  void reset(){
        mModifyVideoList.clear();
        mHotVideoList.clear();
        mNewVideoList.clear();
    }
    /**
     * Reads UserSession again on every call and caches the result in the field, so the returned
     * value is never stale.
     */
    public boolean isOne(Context context){
        isOne = UserSession.isOne(context);
        return  isOne;
    }
    /**
     * 主tab选中
     * @param selectedTab
     */
    public void setCurrentTab(int selectedTab){
        this.currentTab = selectedTab;
    }

    /**
     * 获取主tab选中
     */
    public int getCurrentTab(){
        return currentTab;
    }
    
    /**
     * 主页tab被选中
     * @param checkedId
     */
    public void setCurrentHomeTab(int checkedId) {
        currentHomeTab = checkedId;
    }
    /**
     * 获取主页tab
     * @return
     */
    public int getCurrentHomeTab() {
        return currentHomeTab;
    }

    /**
     * 获取所有的通讯录推荐关注数据
     * @return
     */
    public  ArrayList<RecommendFriendEntity.Friend> getAllRecommentData() {
    	return recommendDataList;
    }
    /**
     * 添加通讯录推荐关注数据，先清空，再添加
     * @param data
     */
    public void addAllRecommentData(ArrayList<RecommendFriendEntity.Friend> data) {
    	// The list is cleared before addAll runs, so a null argument throws only after the old
    	// data is already gone.
    	recommendDataList.clear();
    	recommendDataList.addAll(data);
    }
    /**
     * 移除一条数据
     * @param data
     */
    public void removeRecommentOne(RecommendFriendEntity.Friend data) {
    	// remove does nothing when no entry equals data.
    	if (recommendDataList.size() > 0)
    		recommendDataList.remove(data);
    }
    /**
     * 移除一条数据
     * @param id 移除id
     */
    public void removeRecommentOne( String id) {
    	// TextUtils.equals treats two null ids as equal. The break is needed because n is read
    	// once: going on after a removal would shift the indices and read past the end.
    	for (int i = 0, n = recommendDataList.size(); i < n; i++) {
			if (TextUtils.equals(recommendDataList.get(i).id, id)) {
				recommendDataList.remove(i);
				break;
			}
		}
    }
    
    /**
     * Plain public mutable fields that start empty; they have no guard and are shared through the
     * single instance.
     */
    public String VIDEO_URL="";
    public String IMAGE_URL="";
    public String UPLOAD_VIDEO_UIL="";
    public String CDN_URL="";
    public String INTERFACE_URL="";
}
