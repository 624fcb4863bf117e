/*
 * Holds one label's name and id as a plain pair, with a readable toString.
 */
package com.fenmenix.myvideo.entity;

public class LableTextEntity {
    public String name;
    public String id;

    @Override
    public String toString() {
        return "BaseResult{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Name first, then id; both are Strings, so a swap compiles unnoticed.
     */
    public LableTextEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
