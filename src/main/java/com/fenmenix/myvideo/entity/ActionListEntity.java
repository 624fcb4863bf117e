/*
 * Response holding a list of ActionEntity items, read and written through a getter and setter next
 * to the inherited status fields.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

public class ActionListEntity extends BaseEntity{

    /**
     * Null until setResult assigns it.
     */
    private ArrayList<ActionEntity> result;

    public ArrayList<ActionEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<ActionEntity> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Only the result list is printed; the inherited status fields are left out.
        return "ActionListEntity{" +
                "result=" + result +
                '}';
    }
}
