/*
 * Holds a list of live gift descriptions as plain data. The outer object carries only the list,
 * and each GiftListBean element stores one gift's numeric flags, counts, price, name and the URLs
 * of its icon and effect file. Nothing here validates or converts values: fields are written and
 * read only through the accessor pairs, so the code that fills an instance and the code that reads
 * it must agree on what each number means.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;


public class NewLiveGiftEntity {



    /**
     * Stays null until setGiftList is called. The setter stores the reference it is given, so
     * later changes the caller makes to that list show through getGiftList.
     */
    private List<GiftListBean> giftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * Static nested class, so elements can be created without an outer NewLiveGiftEntity instance.
     */
    public static class GiftListBean {

        /**
         * Every numeric field is a primitive int, so a value that was never set reads back as 0
         * rather than null, and callers cannot tell an explicit 0 from a missing one.
         */
        private int screenshotNumber;
        private int loopSupport;
        /**
         * markerState is the only state-like field held as a String, so unlike the int flags it
         * can be null.
         */
        private String markerState;
        private int weight;
        private int giftPurpose;
        private int showMode;
        private int screenshotSupport;
        private int effectType;
        private int point;
        /**
         * Both URL fields are plain strings, and no format check is made on them here.
         */
        private String giftIconUrl;
        private int isLevel;
        private int id;
        private String effectFileUrl;
        private int isExclusive;
        private int state;
        private int isFree;
        private int freeCount;
        /**
         * price, point, isFree and freeCount are independent ints; nothing in this class ties the
         * price to the free flag or the free count.
         */
        private int price;
        private String name;

        public int getScreenshotNumber() {
            return screenshotNumber;
        }

        public void setScreenshotNumber(int screenshotNumber) {
            this.screenshotNumber = screenshotNumber;
        }

        public int getLoopSupport() {
            return loopSupport;
        }

        public void setLoopSupport(int loopSupport) {
            this.loopSupport = loopSupport;
        }

        public String getMarkerState() {
            return markerState;
        }

        public void setMarkerState(String markerState) {
            this.markerState = markerState;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getGiftPurpose() {
            return giftPurpose;
        }

        public void setGiftPurpose(int giftPurpose) {
            this.giftPurpose = giftPurpose;
        }

        public int getShowMode() {
            return showMode;
        }

        public void setShowMode(int showMode) {
            this.showMode = showMode;
        }

        public int getScreenshotSupport() {
            return screenshotSupport;
        }

        public void setScreenshotSupport(int screenshotSupport) {
            this.screenshotSupport = screenshotSupport;
        }

        public int getEffectType() {
            return effectType;
        }

        public void setEffectType(int effectType) {
            this.effectType = effectType;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getGiftIconUrl() {
            return giftIconUrl;
        }

        public void setGiftIconUrl(String giftIconUrl) {
            this.giftIconUrl = giftIconUrl;
        }

        public int getIsLevel() {
            return isLevel;
        }

        public void setIsLevel(int isLevel) {
            this.isLevel = isLevel;
        }

        public String getEffectFileUrl() {
            return effectFileUrl;
        }

        public void setEffectFileUrl(String effectFileUrl) {
            this.effectFileUrl = effectFileUrl;
        }

        public int getIsExclusive() {
            return isExclusive;
        }

        public void setIsExclusive(int isExclusive) {
            this.isExclusive = isExclusive;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The accessors for id, state and freeCount come after the others but behave the same way:
         * each getter returns its field and each setter overwrites it.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getFreeCount() {
            return freeCount;
        }

        public void setFreeCount(int freeCount) {
            this.freeCount = freeCount;
        }
    }

}
