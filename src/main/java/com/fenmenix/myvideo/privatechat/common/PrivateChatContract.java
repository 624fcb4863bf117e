/*
 * Pairs the private chat list screen's view interface with its presenter. The view receives its
 * presenter through setPresenter and is told to show rows or an empty state. It is also called
 * back when loading or deleting starts and when marking read succeeds. The presenter loads pages,
 * marks conversations read and deletes them.
 */
package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;

import java.util.List;

/**
 * 私信页面的协议
 */

public class PrivateChatContract {

    /**
     * 表现层
     */
    public interface View2 extends PresenterView<Presenter>{
        /**
         * 显示无数据
         */
        void showNoData(boolean isLiveMode);

        /**
         * 显示私信列表
         */
        void showList(List<PrivateChatEntity> datas, boolean refresh);

        void onLoadStart();

        void onDeleteStart();

        /**
         * 标记已读完成
         */
        void onMarkedRead();

    }

    /**
     * 控制层
     */
    public interface Presenter extends ProgressView{
        /**
         * 加载新的私信列表
         */
        void loadPrivateChats(boolean refresh);

        /**
         * 标记已读
         */
        void markRead(String dialogUserId);

        /**
         * 删除私信列表
         */
        void deleteChat(String dialogUserIdString);
    }
}
