/*
 * Carries the starting values for a room-creation screen: whether a cover is required, an activity
 * list and a label list, the defActivityId and defActivityIndex pair, a city and a tag-info
 * object. Every field is set once in the constructor and only read afterwards. The lists are
 * stored by reference, so the caller and this object share the same list instances.
 */
package com.fenmenix.myvideo.live.push.data;

import com.fenmenix.myvideo.entity.FindMyLiveActivityEntity;
import com.fenmenix.myvideo.entity.HotLabelsEntity;

import java.util.List;

public final class CreateRoomInitData {

    private boolean isCoverNeeded;

    public boolean isCoverNeeded() {
        return isCoverNeeded;
    }

    private List<FindMyLiveActivityEntity.NewResultEntity> activityList;

    public List<FindMyLiveActivityEntity.NewResultEntity> getActivityList() {
        return activityList;
    }

    private List<HotLabelsEntity.HotLabels> labelList;

    public List<HotLabelsEntity.HotLabels> getLabelList() {
        return labelList;
    }

    private String defActivityId;

    public String getDefActivityId() {
        return defActivityId;
    }

    /**
     * The index is not range-checked here, so readers must check it against activityList's size
     * before using it.
     */
    private int defActivityIndex;

    public int getDefActivityIndex() {
        return defActivityIndex;
    }

    private String city;

    public String getCity() {
        return city;
    }

    private HotLabelsEntity tagInfo;

    /**
     * No argument is validated, so any object field may be null and getters return it unchanged.
     */
    public CreateRoomInitData(boolean isCoverNeeded, List<FindMyLiveActivityEntity.NewResultEntity> activityList, List<HotLabelsEntity.HotLabels> labelList, String defActivityId, int defActivityIndex, String city, HotLabelsEntity tagInfo) {
        this.isCoverNeeded = isCoverNeeded;
        this.activityList = activityList;
        this.labelList = labelList;
        this.defActivityId = defActivityId;
        this.defActivityIndex = defActivityIndex;
        this.city = city;
        this.tagInfo = tagInfo;
    }

    public HotLabelsEntity getTagInfo() {
        return tagInfo;
    }
}
