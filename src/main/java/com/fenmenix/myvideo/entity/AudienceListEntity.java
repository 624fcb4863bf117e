/*
 * ViewMarker wrapper around a watcherList of AudienceEntity rows.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;

public class AudienceListEntity implements ViewMarker {

    public List<AudienceEntity> watcherList;
}
