/*
 * Sorts template filters by creation date in descending text order; the "" + concatenation makes a
 * null date compare as "null".
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.entity.TemplateFilterEntity;

import java.util.Comparator;

/**
 * 按照日期倒序排列
 */
public class SortClass implements Comparator<TemplateFilterEntity> {
    @Override
    public int compare(TemplateFilterEntity lhs, TemplateFilterEntity rhs) {
        return ("" + rhs.getCreateDate()).compareTo("" + lhs.getCreateDate());
    }
}
