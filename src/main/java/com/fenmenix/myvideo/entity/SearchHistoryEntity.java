package com.fenmenix.myvideo.entity;

/**
 * A search word kept in the default database.
 */
public class SearchHistoryEntity {

    private int id;
    private String keywords;
}
