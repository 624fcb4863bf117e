/*
 * Data for one gift playback: gift id, file path, particle type and side.
 */
package com.fenmenix.myvideo.widget.gift;

public class GiftPlay {
    //礼物id
    public String giftId;
    //礼物播放路径
    public String path;
    //粒子礼物类型
    public ParticleAnimationType particleAnimationType;
    //是否从右侧播放
    public boolean fromRight;
}
