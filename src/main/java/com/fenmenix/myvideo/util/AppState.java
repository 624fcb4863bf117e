package com.fenmenix.myvideo.util;

/** App-wide state shared between screens: flags that a list must reload and a few values. */
public enum AppState {
    INSTANCE;

    public boolean needRefresh;
    public boolean needRefreshVideos;
    public boolean videoDeleted;
    public boolean deleteSuccess;
    public boolean feedChanged;
    public boolean dataChanged;
    public String searchKeyword = "";
    public String avatarUrl;
    public String trailerExtra;
    public String currentState;
    /** Version of the download database. */
    public int dbVersion = 1;
}
