package com.fenmenix.myvideo.widget.gift;

/**
 * 粒子类礼物
 */
public enum ParticleAnimationType {
    //    雨滴类
    ANIMATION_TYPE_MOV,
    //    雪花飘落类
    ANIMATION_TYPE_SNOW,
    //    地面喷发类
    ANIMATION_TYPE_ERUPTE,
    //    位置爆炸类
    ANIMATION_TYPE_EXPLODE,
    //    心形类
    ANIMATION_TYPE_HEART,
    //    非粒子类
    ANIMATION_TYPE_NULL
}
