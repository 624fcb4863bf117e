/*
 * Shows the private chat list in a pull-to-refresh, load-more list and sends load, delete and
 * mark-read requests to the presenter, which answers through showList, showNoData, onDeleteStart
 * and onMarkedRead. The toolbar's right edit icon toggles an edit mode where taps check rows,
 * select-all toggles every row, and delete sends the checked rows' dialogUserIds joined by commas.
 * Outside edit mode a tap on the avatar opens a profile page and any other tap opens the chat page
 * with request code 1000. The refresh and load-more paths check for a missing presenter; the
 * presenter callbacks and mark-read assume it is set.
 */
package com.fenmenix.myvideo.privatechat.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.AttentionActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.privatechat.common.PrivateChatAdapter;
import com.fenmenix.myvideo.privatechat.common.PrivateChatContract;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;

import java.util.List;

/**
 * 私聊消息列表界面
 */
public class PrivateChatListFragment extends Fragment implements View.OnClickListener,
        ItemClickListener, PrivateChatContract.View2,
        ErrorDataView.ErrorDataListener, RefRecyclerNobarView.OnLoadMoreListener,
        RefRecyclerNobarView.OnRefreshListener {

    @BindView(R.id.toolbar)
    LiveToolbar tool_bar;
    @BindView(R.id.msg_list_rv)
    RefRecyclerNobarView msg_list_rv;
    @BindView(R.id.selete_all_tv)
    TextView selete_all_tv;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.edit_ll)
    LinearLayout edit_ll;
    /**
     * Set through setPresenter or attachPresenter; null until then.
     */
    private PrivateChatContract.Presenter presenter;

    private PrivateChatAdapter adapter;
    private ErrorDataView errorView;

    @Override
    public void setPresenter(PrivateChatContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_privatechat_list, null);
        // Views must be bound before initView and refreshList, which use them straight away.
        ButterKnife.bind(this, rootView);
        initView();
        refreshList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading state follows the page's visibility: shown on resume, hidden on pause.
        if (presenter != null)
            presenter.showLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.hideLoading();
    }

    public void attachPresenter(PrivateChatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The cast requires the host activity to be a BaseActivity.
     */
    private void initView() {
        ((BaseActivity) getActivity()).setSupportActionBar(tool_bar);
        tool_bar.setNavigationLeftOnClickListener(NavigationClickListener.create(this));

        msg_list_rv.setVisableNoData(View.GONE);

        adapter = new PrivateChatAdapter(getActivity(), this);
        msg_list_rv.setAdapter(adapter);

        errorView = new ErrorDataView(getActivity(), msg_list_rv);
        errorView.setOnErrorDataListener(this);

        // Called after the adapter exists because it reads the checked count, which starts at 0.
        updateDeleteButton();
        msg_list_rv.setOnRefreshListener(this);
        msg_list_rv.setOnLoadMoreLstener(this);

        // One listener serves both right-hand toolbar icons, told apart by view id.
        tool_bar.setNavigationRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_right_icon:

                        // Leaving edit mode also clears the checks, so the next edit session
                        // starts with nothing selected.
                        if (adapter.isEditMode()) {
                            adapter.exitEditMode();
                            adapter.clearChecked();
                            tool_bar.setNavigationRightIcon(R.mipmap.message_icon_edit);
                            edit_ll.setVisibility(View.GONE);
                        } else {
                            adapter.enterEditMode();
                            tool_bar.setNavigationRightIcon(R.mipmap.message_icon_edit_finish);
                            edit_ll.setVisibility(View.VISIBLE);
                        }

                        break;
                    case R.id.iv_right_icon_add:
                        Intent intent = new Intent(getActivity(), AttentionActivity.class);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        });
        selete_all_tv.setOnClickListener(this);
        delete_tv.setOnClickListener(this);
    }

    // 关闭Activity
    final void closeActivity(View sender) {
        getActivity().finish();
    }


    public void refreshList() {
        // The refresh animation is started with requestRefresh as the callback, which asks for the
        // first page with reset true.
        msg_list_rv.startRefreshing(this::requestRefresh);
    }

    // 下拉刷新
    final void requestRefresh() {
        if (presenter != null)
            presenter.loadPrivateChats(true);
    }

    @Override
    public void onRefresh() {
        if (presenter != null)
            presenter.loadPrivateChats(true);
    }

    @Override
    public void onLoadMore() {
        // reset false makes the presenter's result reach showList as an append rather than a
        // replace.
        if (presenter != null)
            presenter.loadPrivateChats(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selete_all_tv:

                // Toggles between all and none, e.g. with 3 of 5 rows checked it checks all 5 and
                // relabels the button to cancel the selection.
                if (adapter.getCheckedCount() == adapter.getItemCount()) {
                    adapter.clearChecked();
                    selete_all_tv.setText(R.string.selete_all);
                } else {
                    adapter.checkAll();
                    selete_all_tv.setText(R.string.cancel_selete_all);
                }
                updateDeleteButton();
                break;
            case R.id.delete_tv:
                String ids = getSelectedUserIds();
                // Null or empty means no row is checked; a throttled toast is shown and no request
                // is sent.
                if (TextUtils.isEmpty(ids)) {
                    CommonUtils.showThrottledToast(getActivity(), getString(R.string.delete_notice));
                    return;
                }
                if (presenter != null)
                    presenter.deleteChat(ids);
                break;
        }
    }


    @Override
    public void onItemClick(int position, View v) {
        // In edit mode a tap only toggles the row's check and keeps the delete count and
        // select-all label in step.
        if (adapter.isEditMode()) {
            adapter.toggleChecked(position);
            updateDeleteButton();
            if (adapter.getItemCount() == adapter.getCheckedCount()) {
                selete_all_tv.setText(R.string.cancel_selete_all);
            } else {
                selete_all_tv.setText(R.string.selete_all);
            }
        } else {
            if (v.getId() == R.id.head_click_view) {
                String friendid = adapter.getList().get(position).dialogUserId;
                // No profile is opened when the row's dialogUserId equals ApiConfig.appId; the
                // profile opened uses the tapped view's tag, not the entity's id.
                if (!ApiConfig.appId.equals(friendid)) {
                    Intent intent1 = new Intent(getActivity(), OtherFriendCircleActivity.class);
                    intent1.putExtra("userId", (String) v.getTag());
                    getActivity().startActivity(intent1);
                }
            } else {
                String dialogUserId = adapter.getList().get(position).dialogUserId;
                Intent intent = new Intent(getActivity(), ChatPageActivity.class);
                intent.putExtra("dialogUserId", dialogUserId);
                intent.putExtra("type", adapter.getList().get(position).type);
                // Only rows of type 1 carry a targetUrl to the chat page.
                if (adapter.getList().get(position).type == 1) {
                    intent.putExtra("targetUrl", adapter.getList().get(position).targetUrl);
                }
                // Started through the activity, so the result with code 1000 goes to the
                // activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1000);

                // A readStatus of "0" triggers the request; onMarkedRead then reloads the list.
                if ("0".equals(adapter.getList().get(position).readStatus)) {
                    // 标记已读
                    presenter.markRead(dialogUserId);
                }
            }

        }
    }

    /**
     * Reloads from the first page (reset true) despite its name; onRetry uses it after an error.
     */
    final void requestLoadMore() {
        presenter.loadPrivateChats(true);
    }

    @Override
    public void onRetry() {
        msg_list_rv.startRefreshing(this::requestLoadMore);
    }


    @Override
    public void onDeleteStart() {
        // Edit mode is left and the checks cleared before reloading so the new list shows no stale
        // selection.
        adapter.exitEditMode();
        adapter.clearChecked();
        tool_bar.setNavigationRightIcon(R.mipmap.message_icon_edit);
        edit_ll.setVisibility(View.GONE);
        presenter.loadPrivateChats(true);
    }

    @Override
    public void onMarkedRead() {
        presenter.loadPrivateChats(true);
    }

    @Override
    public void showList(List<PrivateChatEntity> data, boolean reset) {
        msg_list_rv.stopRefreshDelayed();
        msg_list_rv.resetLoadMoreState();
        msg_list_rv.setVisableNoData(View.GONE);
        if (reset) {
            adapter.clear();
            adapter.replaceAll2(data);
        } else {
            adapter.addAllLast(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStart() {
        msg_list_rv.stopRefreshDelayed();
        msg_list_rv.resetLoadMoreState();
    }


    @Override
    public void showNoData(boolean reset) {
        msg_list_rv.stopRefreshDelayed();
        msg_list_rv.resetLoadMoreState();
        adapter.clear();
        // The adapter was just cleared, so the count is 0 and the no-data view is made visible (0
        // is View.VISIBLE).
        if (adapter.getItemCount() == 0) {
            msg_list_rv.setVisableNoData(0);
        }
        if (reset) {
            errorView.showError(ErrorDataView.TYPE_NET_ERROR);
        } else {
            errorView.showEmpty(CommonUtils.dp2pxSigned(getActivity(), 100.0F), R.mipmap.no_message, getString(R.string.msg_noti_no_msg));
        }
    }

    private void updateDeleteButton() {
        String text = getResources().getString(R.string.delete_msg);
        // delete_msg is used as a format string with the checked count as its argument.
        delete_tv.setText(String.format(text, adapter.getCheckedCount()));
    }

    /**
     * Joins the checked rows' dialogUserIds in checked-position order, e.g. positions 0 and 2 with
     * ids a and c give "a,c". With no checked rows the loop appends nothing and an empty string is
     * returned, which onClick treats as nothing to delete.
     */
    private String getSelectedUserIds() {

        String ids = null;
        List<Integer> selectIndex = adapter.getCheckedPositions();
        List<PrivateChatEntity> lst = adapter.getList();

        if ((lst != null || lst.size() > 0) && (selectIndex != null || selectIndex.size() > 0)) {
            StringBuffer buffer = new StringBuffer();
            int count = 0;
            for (Integer index : selectIndex) {
                // 最后一个id后面不加逗号
                if (count == selectIndex.size() - 1) {
                    buffer.append(lst.get(index.intValue()).dialogUserId);
                } else {
                    buffer.append(lst.get(index.intValue()).dialogUserId + ",");
                }
                count++;
            }
            ids = buffer.toString();
        }

        return ids;
    }
}
