/*
 * Hosts the private chat list fragment and wires it to a presenter. Page start and end are
 * reported to the analytics agent on resume and pause. When the chat page returns with a result
 * saying a message was sent, the list is refreshed.
 */
package com.fenmenix.myvideo.privatechat.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.privatechat.common.PrivateChatPresenter;
import com.fenmenix.myvideo.util.FragmentUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 私聊聊天列表界面
 */
public class PrivateChatListActvity extends BaseActivity {
    private PrivateChatListFragment listFragment;
    /**
     * Held only as a reference; the fragment receives requests through the presenter it was built
     * with.
     */
    private PrivateChatPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatechat_list);
        init();
    }

    private void init() {
        // Reuse the fragment restored by the fragment manager; otherwise create it here.
        listFragment = (PrivateChatListFragment) getSupportFragmentManager().findFragmentById(R.id.private_chat_list_container);
        if (listFragment == null) {
            listFragment = new PrivateChatListFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), listFragment, R.id.private_chat_list_container);
        }
        // A new presenter is made on every onCreate, including when the fragment was restored
        // rather than created.
        presenter = new PrivateChatPresenter(listFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause passes the same page name to onPageEnd, so each start is paired with an end.
        MobclickAgent.onPageStart("\u79c1\u804a\u5217\u8868\u754c\u9762");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u79c1\u804a\u5217\u8868\u754c\u9762");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code the fragment uses when it opens the chat page through the
                // activity's startActivityForResult, so the result arrives here.
                case 1000:
                    // A missing extra defaults to false, so a chat page that sent nothing causes
                    // no refresh.
                    if (data != null && data.getBooleanExtra("isSendedMsg", false)) {
                        listFragment.onRefresh();
                    }
                    break;
            }
        }

    }
}
