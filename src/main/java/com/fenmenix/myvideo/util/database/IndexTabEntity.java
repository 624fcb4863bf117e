package com.fenmenix.myvideo.util.database;

import io.realm.RealmModel;

/** One home tab stored for a tab-list url: its title and the activity id it opens. */
public class IndexTabEntity implements RealmModel {

    /** Row id, set by the database. */
    public long id;

    private String url;
    private String title;
    private String actionId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
