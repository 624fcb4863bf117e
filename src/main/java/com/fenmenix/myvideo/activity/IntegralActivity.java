/*
 * Shows the signed-in user's points records as a paged list fetched from the server, and opens a
 * web-based points mall. Each onResume either starts a refresh or closes the page if the user is
 * not logged in. Refresh, pull-to-refresh and load-more all go through getDataList, which tracks
 * pageNo, appends each returned page to the adapter and then posts a message to mHandler. The
 * handler stops both loading indicators and shows or hides the no-data view. The mall button
 * builds a login URL and sets a static listener on CreditActivity before starting it.
 */
package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.personal.CreditActivity;
import com.fenmenix.myvideo.adapter.IntegralItemListAdapter;
import com.fenmenix.myvideo.entity.IntegraDetaillEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 积分详情页面
 *
 */
public class IntegralActivity extends BaseActivity implements RefRecyclerNobarView.OnLoadMoreListener,
        RefRecyclerNobarView.OnRefreshListener, RefRecyclerNobarView.OnStartRefreshListener {
    @ViewInject(R.id.Integral_mall)
    private TextView Integral_mall;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.rc_integral)
    private RefRecyclerNobarView mRefRecyclerNobarView;
    private IntegralItemListAdapter mItemListAdapter;
    private IntegraDetaillEntity mIntegraDetaillEntity;
    private UserInfoData mUserInfoData;
    /**
     * Read once in init from the stored user info, so every page request uses the id held when the
     * page was created.
     */
    public String useId;
    /**
     * Overwritten with the total from each non-null response.
     */
    public String sum;

    /**
     * Message codes for mHandler; the no-network code is also sent when a request fails.
     */
    private final int REPONSE_NONET = 0x100;
    private final int REPONSE_SUCCESS = 0x300;

    @Override
    public int layoutID() {
        return R.layout.activity_integral;
    }

    @Override
    public void before() {
        super.before();
    }

    @Override
    public void init() {
        toolbar.setTitle("积分详情");
        setSupportActionBar(toolbar);

        mUserInfoData = SettingPreference.getUserInfoData(this);
        useId = mUserInfoData.getId();
        // Tapping the empty-state image goes to onClick, which restarts a refresh.
        mRefRecyclerNobarView.mNoDataIv.setOnClickListener(this);
        toolbar.setNavigationIcon(R.mipmap.back_btn);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        Integral_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The token and user id are appended as query parameters; a token abc and id 7
                // give SERVER_ADD followed by /duiba/autoLogin?access_token=abc&uid=7.
                String url = NetConfig.SERVER_ADD + "/duiba/autoLogin?access_token=";
                String token = SettingPreference.getToken(IntegralActivity.this);
                url = url + token;
                url = url + "&uid=" + SettingPreference.getUserInfoData(IntegralActivity.this).getId();
                Class<CreditActivity> clazz = CreditActivity.class;
                intent.putExtra("navColor", "#ffffff");
                intent.putExtra("titleColor", "#333333");
                intent.putExtra("url", url);
                // The listener is a static field, set before startActivity so it is in place when
                // the mall page runs; each click replaces the previous one. Its dialogs pass null
                // button listeners, so the buttons only close the dialog.
                CreditActivity.creditsListener = new CreditActivity.CreditsListener() {

                    @Override
                    public void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle,
                                             String shareSubtitle) {
                        new AlertDialog.Builder(webView.getContext()).setTitle("分享信息")
                                .setItems(new String[]{"标题：" + shareTitle, "副标题：" + shareSubtitle, "缩略图地址：" + shareThumbnail, "链接：" + shareUrl}, null)
                                .setNegativeButton("确定", null).show();
                    }

                    @Override
                    public void onLoginClick(WebView webView, String currentUrl) {
                        new AlertDialog.Builder(webView.getContext()).setTitle("跳转登录").setMessage("跳转到登录页面？")
                                .setPositiveButton("是", null).setNegativeButton("否", null).show();
                    }

                    @Override
                    public void onCopyCode(WebView webView, String code) {
                        new AlertDialog.Builder(webView.getContext()).setTitle("复制券码").setMessage("已复制，券码为：" + code)
                                .setPositiveButton("是", null).setNegativeButton("否", null).show();
                    }

                    @Override
                    public void onLocalRefresh(WebView mWebView, String credits) {
                        Toast.makeText(IntegralActivity.this, "触发本地刷新积分：" + credits, Toast.LENGTH_SHORT).show();
                    }
                };

                intent.setClass(IntegralActivity.this, clazz);
                startActivity(intent);

            }
        });

        mItemListAdapter = new IntegralItemListAdapter(this);
        mRefRecyclerNobarView.setAdapter(mItemListAdapter);

        mRefRecyclerNobarView.setOnLoadMoreLstener(this);
        mRefRecyclerNobarView.setOnRefreshListener(this);
    }

    /**
     * Called through startRefreshing(this) and always reloads from page 1.
     */
    @Override
    public void onStartRefresh() {
        getDataList(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.noDataIv:
                mRefRecyclerNobarView.startRefreshing(this);
                break;
            default:
                break;

        }

    }

    @Override
    public void onLoadMore() {
        getDataList(false);
    }

    @Override
    public void onRefresh() {
        getDataList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("积分详情页面");
        MobclickAgent.onResume(this);
        // 判断登录成功之后，开始刷新数据
        if (SettingPreference.isLogin(this)) {
            // Runs on every resume, so returning from the mall reloads the list from the first
            // page.
            mRefRecyclerNobarView.startRefreshing(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("积分详情页面");
        MobclickAgent.onPause(this);
    }

    private int pageNo = 1;

    /**
     * A refresh clears the adapter and requests page 1. Load-more advances pageNo only when the
     * list already has items, so a load-more on an empty list requests page 1 again. An empty page
     * moves pageNo back, so the next load-more asks for the same page. For example, at pageNo 3 a
     * load-more requests page 4; if page 4 is empty, pageNo returns to 3, and the next load-more
     * requests 4 again.
     */
    private void getDataList(boolean isRef) {
        if (!Utils.checkNetWork(mActivity)) {
            // The network check comes before the clear, so a refresh without network keeps the old
            // items on screen.
            Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
            return;
        }
        if (isRef) {
            mItemListAdapter.clear();
            pageNo = 1;
        } else {
            if (mItemListAdapter.getList().size() > 0) {
                pageNo++;
            }
        }
        // Requests 20 records per page. mHandler was created on the thread that built the
        // activity, so its handling runs there whatever thread this callback uses.
        ApiClient.getIntegral(this, useId, pageNo, 20).subscribe(integraDetaillEntity -> {
            // A null response changes nothing, but the success message is still sent, so an empty
            // list shows the no-data view.
            if (integraDetaillEntity != null) {
                this.mIntegraDetaillEntity = integraDetaillEntity;
                sum = this.mIntegraDetaillEntity.result.sum;
                if (mIntegraDetaillEntity.result.detail.size() > 0) {
                    mItemListAdapter.appendToList(mIntegraDetaillEntity.result.detail);
                    mRefRecyclerNobarView.stopRefreshDelayed();
                } else {// 没有数据
                    // The rollback never takes pageNo below 1.
                    if (pageNo <= 1) {
                        pageNo = 1;
                    } else {
                        pageNo--;
                    }
                    mRefRecyclerNobarView.stopRefreshDelayed();
                }
            }
            Utils.sendMessageToHandler(mHandler, REPONSE_SUCCESS);
        }, t -> {
            // The error text is shown in the toast, and the no-network message shows the empty
            // state only when no items are loaded.
            showToast("数据获取失败,请稍后再试" + t);
            Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // Both indicators are reset for every message type, whether it reports success or
            // failure.
            mRefRecyclerNobarView.resetLoadMoreState();
            mRefRecyclerNobarView.stopRefreshDelayed();
            switch (msg.what) {
                case REPONSE_NONET:
                    if (mItemListAdapter.getList().size() == 0) {
                        mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                        // This no-network value differs from the one used for an empty successful
                        // result.
                        mRefRecyclerNobarView.setNodataValue(16);
                    } else {
                        mRefRecyclerNobarView.setVisableNoData(View.GONE);
                    }
                    break;
                case REPONSE_SUCCESS:
                    // Redraws the list after the success path changed the adapter, including the
                    // clear done at the start of a refresh.
                    mItemListAdapter.notifyDataSetChanged();
                    if (mItemListAdapter.getList().size() == 0) {
                        mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                        mRefRecyclerNobarView.setNodataValue(32);
                    } else {
                        mRefRecyclerNobarView.setVisableNoData(View.GONE);
                    }
                    break;
            }
        }

        ;
    };

}
