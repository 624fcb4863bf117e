/*
 * Pairs the task dialog view with a presenter that adds destroy, which is called when the dialog's
 * views are torn down.
 */
package com.fenmenix.myvideo.live.task.contentWindow;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;

public class LiveRoomTaskContract {

    interface View2 extends PresenterView<Presenter> {

    }

    interface Presenter extends ProgressView {

        public void destroy();


    }
}
