/*
 * Builds an xUtils DbUtils handle in the constructor, configured from the given context with the
 * database version held by ListHolder.INSTANCE, and keeps both as fields.
 */
package com.fenmenix.myvideo.util.upload;

import android.content.Context;

import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.ListHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;

public class UploadManager {

    private DbUtils mDbUtils;
    private Context mContext;


    public UploadManager(Context context){
        mContext = context;
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(mContext);
        daoConfig.setDbVersion(ListHolder.INSTANCE.dbVersion);
        mDbUtils = DbUtils.create(daoConfig);
    }

    public void upload(VideoDraftEntity videoDraftEntity){
        new HttpUtils();
    }
}
