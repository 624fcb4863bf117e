/*
 * Declares the two sides of the replay screen's view/presenter split. View2, which ReLiveFragment
 * implements, covers finishing and showing video, user, bean and viewer data. Presenter covers
 * init, seeking, pause and resume, progress, toggling play, teardown and reloading video info.
 */
package com.fenmenix.myvideo.live.relive;

import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;

public class ReLiveContract {

    interface View2 extends PresenterView<Presenter> {
        void finish();

        void showVideo(ReLiveParam data);

        void showVideoInfo(ReLiveParam data);

        void showUserInfo(ReLiveParam data);

        BaseActivity getBaseActivity();

        void showBeanCount(ReLiveParam data);

        void showLiveUser(LiveUserEntity.ResultEntity data);


    }

    interface Presenter extends ProgressView {
        void init();

        void setSeekProgress(int i);

        void pause();

        void resume();

        void onProgressChanged(int i,int duration);

        void togglePlay();

        void onDestroy();

        void loadVideoInfo();
    }
}
