/*
 * Lists fifteen gift animation kinds as plain enum constants with no fields, constructors or
 * methods, so each kind is known only by its name and ordinal.
 */
package com.fenmenix.myvideo.widget.gift;

public enum AnimationType {
    ANIMATION_TYPE_MOV,
    ANIMATION_TYPE_SNOW,
    ANIMATION_TYPE_SNOW_1,
    ANIMATION_TYPE_ERUPTE,
    ANIMATION_TYPE_EXPLODE,
    ANIMATION_TYPE_HEART,
    ANIMATION_TYPE_PARABOLIC,
    ANIMATION_TYPE_CAR,
    ANIMATION_TYPE_ISLAND,
    ANIMATION_TYPE_SHIP,
    ANIMATION_TYPE_NULL,
    ANIMATION_TYPE_PLANE,
    ANIMATION_TYPE_FLY_KISS,
    ANIMATION_TYPE_CASTLE,
    ANIMATION_TYPE_LOTTIE
}
