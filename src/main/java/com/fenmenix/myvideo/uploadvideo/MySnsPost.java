/*
 * Shares one video to several platforms in turn. The static shareList holds platform names as
 * queued work and the static videoInfo holds the video. startToShare hands the head entry to
 * ShareUtils with this object as listener, and each onComplete or onError callback removes an
 * entry and starts the next, so the chain advances one share per callback until the list is empty.
 * Both statics must be set before startToShare is called.
 */
package com.fenmenix.myvideo.uploadvideo;

import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.share.ShareListener;
import com.fenmenix.myvideo.utils.share.ShareType;
import com.fenmenix.myvideo.utils.share.ShareUtils;

import java.util.List;

public class MySnsPost implements ShareListener {
    private BaseActivity mContext;
    public  String  shareString;

    /**
     * volatile so that the double-checked null test in getSingleton sees a fully built instance
     * when it is read from another thread.
     */
    private static volatile MySnsPost singleton=null;

    /**
     * Only the first call's string is kept; each call replaces the activity with the one passed in.
     */
    public static MySnsPost getSingleton(BaseActivity context,String strings) {
        if (singleton == null) {
            synchronized (MySnsPost.class) {
                if (singleton == null) {
                    singleton = new MySnsPost(context, strings);
                }
            }
        }
        singleton.mContext = context;
        return singleton;
    }

    public MySnsPost(BaseActivity context,String strings){
        this.mContext = context;
        shareString = strings;
    }

    public static boolean hasshareList = false;
    public static  List<String> shareList;

    public static VideoInfo videoInfo = null;

    public void startToShare(){
        if(shareList == null || shareList.size() <=0){
            return;
        }
        // Compares the head entry with the ShareType names; an entry equal to none of the three
        // starts no share, so no callback arrives and the queue stays as it is.
        if(shareList.get(0).equals(ShareType.QZONE.name())){
            ShareUtils.share(mContext,ShareType.QZONE,videoInfo,this);
        }else if(shareList.get(0).equals(ShareType.SINA.name())){
            ShareUtils.share(mContext,ShareType.SINA,videoInfo,this);
        }else if(shareList.get(0).equals(ShareType.WECHATCIR.name())){
            ShareUtils.share(mContext,ShareType.WECHATCIR,videoInfo,this);
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(ShareType type) {
        if(shareList !=null && shareList.size() > 0){
            // Removes the first entry equal to the finished type's name rather than the head, so a
            // completion is matched to its platform.
            shareList.remove(type.name());
        }
        if(shareList !=null && shareList.size() > 0){
            startToShare();
        }
    }

    @Override
    public void onError(String e) {
        if(shareList !=null && shareList.size() > 0){
            // The error carries no type, so the head entry is dropped as the share that failed.
            shareList.remove(0);
        }
        if(shareList !=null && shareList.size() > 0){
            startToShare();
        }
    }

    public interface  ShareCallBack{
        void onComplete();
        void onError();
    }
}
