package com.fenmenix.myvideo.page.live;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.widget.SearchHistoriesView;
import com.fenmenix.myvideo.widget.SearchUserAndLiveView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 搜索入口: the stored histories show first. A submitted keyword goes out under
 * "search_default_get_keyword"; SearchHistoriesView stores it and passes it on to
 * SearchUserAndLiveView, whose results then take the histories' place.
 */
public class SearchDefaultActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @ViewInject(R.id.searchEt)
    private EditText mSearchEt;
    @ViewInject(R.id.fl_search_content)
    private FrameLayout contentLayout;

    private SearchHistoriesView historiesView;
    private SearchUserAndLiveView userAndLiveView;
    private Observable<String> labelObservable;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_default;
    }

    @Override
    public void init() {
        mSearchEt.setOnEditorActionListener(this);
        // Both register on the bus here, so a keyword posted later reaches the results view even
        // while the histories are shown.
        historiesView = new SearchHistoriesView(this);
        userAndLiveView = new SearchUserAndLiveView(this);
        contentLayout.addView(historiesView.getView());
        // A tapped history label searches for its text.
        labelObservable = EventBus.getInstance().register(AppConstants.searchLiveAndUser, String.class);
        labelObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<String>() {
            @Override
            protected void onEvent(String label) {
                mSearchEt.setText(label);
                search(label);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(v.getText().toString().trim());
            return true;
        }
        return false;
    }

    /**
     * An empty keyword is ignored and the histories stay.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (userAndLiveView.getRootView().getParent() == null) {
            contentLayout.removeAllViews();
            contentLayout.addView(userAndLiveView.getRootView());
        }
        EventBus.getInstance().post(AppConstants.searchDefaultKeywordKey, keyword);
    }

    @Override
    protected void onDestroy() {
        historiesView.releaseView();
        userAndLiveView.release();
        EventBus.getInstance().unregister(AppConstants.searchLiveAndUser, labelObservable);
        super.onDestroy();
    }
}
