/*
 * Sorts online music by creation date in descending text order; a null date compares as the text
 * "null".
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.entity.OnlineMusicEntity;

import java.util.Comparator;

/**
 * 按照日期倒序排列
 */
public class SortMusicClass implements Comparator<OnlineMusicEntity> {
    @Override
    public int compare(OnlineMusicEntity lhs, OnlineMusicEntity rhs) {
        return ("" + rhs.getCreateDate()).compareTo("" + lhs.getCreateDate());
    }
}
