/*
 * Hosts the chat page. onCreate reads ChatPageParams from the launch intent, reuses the
 * ChatPageFragment already in contentFrame or adds a new one, then builds a ChatPagePresenter that
 * links params, fragment and scheduler provider. Back presses go to the fragment when there is
 * one. finish returns RESULT_OK with an isSendedMsg extra read from the fragment's messageSent
 * field, and both finish and onDestroy call the presenter's onDestroy.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.content.Intent;
import android.os.Bundle;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.util.FragmentUtils;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;
import com.umeng.analytics.MobclickAgent;

public class ChatPageActivity extends BaseActivity {
    private ChatPageFragment fragment;
    @Override
    public void onBackPressed() {
        if(fragment != null ) {
            fragment.onBackPressed();
        } else {
            finish();
        }
    }

    private ChatPagePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_page_layout);

        ChatPageParams params =  ChatPageParams.fromIntent(getIntent());
        // The lookup runs first so that a fragment the fragment manager already holds, such as one
        // restored after recreation, is reused rather than added a second time.
        fragment = (ChatPageFragment) getSupportFragmentManager().findFragmentById(R.id
                .contentFrame);
        if(fragment == null) {
            fragment = new ChatPageFragment();
            if (fragment != null) {
                FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
            } else {
                return;
            }
        }

        presenter = new ChatPagePresenter(params,  fragment, AppSchedulerProvider.getInstance());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same page name string is passed to onPageStart in onResume, so the analytics page
        // start and end calls stay paired.
        MobclickAgent.onPageEnd("私聊聊天界面");
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("私聊聊天界面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void finish() {
        final Intent intent = new Intent();
        intent.putExtra("isSendedMsg", fragment.messageSent);
        this.setResult(RESULT_OK, intent);
        super.finish();
        this.presenter.onDestroy();
    }
}
