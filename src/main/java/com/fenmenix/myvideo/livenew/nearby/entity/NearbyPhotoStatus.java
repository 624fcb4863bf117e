/*
 * Gives the review status code of the nearby cover photo together with the photo itself.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

/**
 * 附近页封面照片的审核状态（/api/nearby/info）
 */
public class NearbyPhotoStatus {

    private int status;
    private String homePic;

    public int getStatus() {
        return status;
    }

    public String getHomePic() {
        return homePic;
    }
}
