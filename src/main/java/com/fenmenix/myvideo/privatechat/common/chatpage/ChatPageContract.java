/*
 * Declares the view and presenter halves of the private chat page. The view renders page info,
 * message batches, one appended message, the top bar and errors, each from a ChatPageParams. The
 * presenter loads, pages, refreshes and sends messages.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;

public class ChatPageContract {
    interface View2 extends PresenterView<Presenter> {
        void showPageInfo(ChatPageParams params);
        /**
         * When second is true, the fragment clears its current records before adding the batch.
         */
        void showMessages(ChatPageParams params, boolean second);
        void finish();
        BaseActivity getBaseActivity();
        void appendMessage(ChatPageParams params);
        void updateTopBar(ChatPageParams params);
        void showError(ChatPageParams params);
    }

    interface Presenter extends ProgressView {
        void loadHistory();
        void loadMore();
        void refresh();
        void sendText(String text);
        void sendEntity(PrivateChatEntity entity);
        void onDestroy();
        void onPageRangeChanged(int firstPos, int lastPos);
    }
}
