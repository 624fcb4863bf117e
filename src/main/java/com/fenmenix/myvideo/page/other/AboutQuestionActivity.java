/*
 * Collects feedback text and an optional contact, sends them to the server, and closes the page
 * when the server accepts them. Clicks reach onClick, which starts submitFeedback. The submit
 * button stays disabled while a request is in flight, and either the success or the error callback
 * enables it again. A global layout listener watches for the soft keyboard and scrolls to the
 * contact field when that field has focus. Analytics page timing is opened in onResume and closed
 * in onPause.
 */
package com.fenmenix.myvideo.page.other;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventNames;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class AboutQuestionActivity extends BaseActivity {
    @ViewInject(R.id.layout_about_question)
    private LinearLayout rootLayout;
    @ViewInject(R.id.toolbar)
    private LiveToolbar toolbar;
    @ViewInject(R.id.scrollview_about_question)
    private ScrollView scrollView;
    @ViewInject(R.id.edit_question_content)
    private EditText contentEdit;
    @ViewInject(R.id.edit_question_email)
    private EditText emailEdit;
    @ViewInject(R.id.button_question_submit)
    private Button submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_question;
    }

    @Override
    public void init() {
        toolbar.setNavigationLeftOnClickListener(AboutQuestionClickListener.create(this));
        // The activity itself is the click listener, and onClick filters by view id.
        submitButton.setOnClickListener(this);
        // Global layout events fire on each layout pass, including when the soft keyboard opens or
        // closes.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(AboutQuestionLayoutListener.create(this));
    }

    final void onBackClick(View view) {
        finish();
    }

    /** 软键盘弹出且联系方式输入框有焦点时, 滚动到联系方式 */
    final void onLayoutChanged() {
        Rect visible = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(visible);
        // Height of the root view minus the bottom of the visible frame. For example, a root of
        // 1920 with visible.bottom 1100 gives 820, which is above 1920 / 4 = 480, so the keyboard
        // counts as open.
        int hidden = rootLayout.getRootView().getHeight() - visible.bottom;
        if (hidden > rootLayout.getRootView().getHeight() / 4 && emailEdit.hasFocus()) {
            // Posting waits until the current layout pass is done, so the scroll uses the new
            // sizes.
            scrollView.post(AboutQuestionRunnable.create(this));
        }
    }

    final void scrollToEmail() {
        // The target y is the contact field's bottom edge, measured in its parent's coordinates.
        scrollView.smoothScrollTo(0, emailEdit.getBottom());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_question_submit) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        // The text is trimmed, so input made only of spaces is rejected as empty before any
        // request is sent.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写反馈内容");
            return;
        }
        MobclickAgent.onEvent(this, EventNames.aboutQuestionActivitySubmit);
        // Blocks repeat submissions until onSubmitSuccess or onSubmitError enables it again.
        submitButton.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.AddFeedBack.content, content);
        // The contact is optional, and a blank field is sent as an empty string. dataFrom is
        // always sent empty.
        params.put(NetConfig.AddFeedBack.contact, emailEdit.getText().toString().trim());
        params.put(NetConfig.AddFeedBack.dataFrom, "");
        params.put(NetConfig.AddFeedBack.appVersion, CommonUtils.getVersionName(getApplicationContext()));
        ApiClient2.addFeedback(params)
                .compose(applySchedulers())
                .subscribe(AboutQuestionResultConsumer.create(this), AboutQuestionErrorConsumer.create(this));
    }

    final void onSubmitSuccess(BaseResult result) {
        submitButton.setEnabled(true);
        // An OK result closes the page. A non-OK result keeps it open and shows the server
        // message. A null result only enables the button again.
        if (result != null && result.isOk()) {
            showToast("提交成功");
            finish();
        } else if (result != null) {
            showToast(result.message);
        }
    }

    final void onSubmitError(Throwable e) {
        submitButton.setEnabled(true);
        // Shows the throwable's message as is, using the application context.
        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so each visible period is reported once.
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
    }
}
