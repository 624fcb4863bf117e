package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.NewTagEntity;
import com.fenmenix.myvideo.entity.StarTagListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Discovery-page requests whose callers take the result itself rather than the BaseResult around
 * it. Each one runs the ApiClient2 request and hands on its result.
 */
public class DiscoveryApi {

    /** Tags of the home discovery page. */
    public static Observable<List<NewTagEntity>> getTags() {
        return ApiClient2.getTagList().map(DiscoveryApi::unwrap);
    }

    /** Star tag list. */
    public static Observable<StarTagListEntity.ResultTagList> getStarTagList() {
        return ApiClient2.getStarTagList().map(DiscoveryApi::unwrap);
    }

    /** One page of the lives under a tag. */
    public static Observable<LiveAndRecordEntity.ResultEntity> getTagLiveList(int page, int size, int tagId) {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", String.valueOf(tagId));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return ApiClient2.getLiveByTag(params).map(DiscoveryApi::unwrap);
    }

    /** The same request as {@link #getTagLiveList}. */
    public static Observable<LiveAndRecordEntity.ResultEntity> getTagLives(int page, int size, int tagId) {
        return getTagLiveList(page, size, tagId);
    }

    private static <T> T unwrap(BaseResult<T> result) {
        return result.getResult();
    }
}
