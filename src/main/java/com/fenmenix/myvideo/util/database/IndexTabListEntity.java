package com.fenmenix.myvideo.util.database;

import io.realm.RealmModel;

/** The stored home tab list (a model of DbModule). */
public class IndexTabListEntity implements RealmModel {
}
