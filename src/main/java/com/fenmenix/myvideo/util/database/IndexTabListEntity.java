package com.fenmenix.myvideo.util.database;

/** The stored home tab list (a model of DbModule). */
public class IndexTabListEntity {
}
