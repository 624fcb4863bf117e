/*
 * Groups live room entries and PersonalActiveInfo back entries; toString prints back first.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class LabelListEntity {
    public List<LabelLiveEntity> room;
    public List<PersonalActiveInfo> back;

    @Override
    public String toString() {
        return "LabelListEntity{" +
                "back=" + back +
                ", room=" + room +
                '}';
    }
}
