package com.fenmenix.myvideo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name UserAndLiveEntity
 * @Description 关键词列表实体
 */
public class UserAndLiveEntity extends BaseResult<UserAndLiveEntity.UserAndLiveInfo>{

    /**
     * Non-static inner class with private fields reached through the accessors below.
     */
    public class UserAndLiveInfo {
        private List<LiveAndRecordEntity.LiveListEntity> liveList;
        private List<LiveAndRecordEntity.BackListEntity> backList;
        private List<UserListEntity.Result> userList;
        //旧协议用
        private List<LiveAndRecordEntity.BackListEntity> videoList;
        //旧协议用
        private List<LiveAndRecordEntity.LiveListEntity> roomList;

        /**
         * Example: backList is empty and videoList is null. A new ArrayList is stored in videoList
         * and returned, so items the caller adds go into videoList, not backList. A non-empty
         * backList is returned directly.
         */
        public List<LiveAndRecordEntity.BackListEntity> getBackList() {
            if(backList==null||backList.size()==0){
                if(videoList ==  null){
                    videoList = new ArrayList<>();
                }
                return videoList;
            }
            return backList;
        }

        /**
         * Stores the created list, so a null field becomes an empty list and later adds by the
         * caller are kept.
         */
        public List<UserListEntity.Result> getUserList() {
            if(userList==null){
                userList = new ArrayList<>();
            }
            return userList;
        }

        public void setUserList(List<UserListEntity.Result> userList) {
            this.userList = userList;
        }

        public void setBackList(List<LiveAndRecordEntity.BackListEntity> backList) {
            this.backList = backList;
        }

        /**
         * Same fallback as getBackList, with roomList standing in when liveList is null or empty.
         */
        public List<LiveAndRecordEntity.LiveListEntity> getLiveList() {
            if(liveList==null||liveList.size()==0){
                if(roomList == null){
                    roomList = new ArrayList<>();
                }
                return roomList;
            }
            return liveList;
        }

        public void setLiveList(List<LiveAndRecordEntity.LiveListEntity> liveList) {
            this.liveList = liveList;
        }

        /**
         * Returns the raw field, which can be null, unlike getBackList.
         */
        public List<LiveAndRecordEntity.BackListEntity> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<LiveAndRecordEntity.BackListEntity> videoList) {
            this.videoList = videoList;
        }
    }
}
