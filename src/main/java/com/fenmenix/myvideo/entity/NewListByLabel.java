/*
 * Extends NoDataConfig and adds one list of NewItemByLabel entries, read and replaced through its
 * getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.widget.base.NoDataConfig;

import java.util.List;

public class NewListByLabel extends NoDataConfig {


    private List<NewItemByLabel> viewList;

    public List<NewItemByLabel> getViewList() {
        return viewList;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are visible through
     * getViewList.
     */
    public void setViewList(List<NewItemByLabel> viewList) {
        this.viewList = viewList;
    }
}
