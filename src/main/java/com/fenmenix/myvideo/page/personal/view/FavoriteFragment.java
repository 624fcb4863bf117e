/*
 * Lists the current user's favorited user spaces with pull-to-refresh. initView builds a
 * UserSpaceListPresenter for the session user and attaches this fragment as its view. It hands
 * page, page size and presenter to a FavoriteAdapter, which also serves as the refresh listener
 * and starts the first load. The presenter reports back through the view callbacks, which replace,
 * append or remove adapter rows and stop the spinner. Unfavoriting an item opens a bottom menu
 * tagged with that item, and choosing delete asks the presenter to cancel the favorite.
 */
package com.fenmenix.myvideo.page.personal.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.user.UserRepositoryImpl;
import com.fenmenix.myvideo.page.personal.adapter.FavoriteAdapter;
import com.fenmenix.myvideo.presenter.callback.ItemActionListener;
import com.fenmenix.myvideo.presenter.userspace.UserSpaceListPresenter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.widget.BottomMenuDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class FavoriteFragment extends RxFragment implements ItemActionListener,
        ItemView<UserSpace>,
        BottomMenuDialog.OnItemClickListener {

    @BindView(R.id.fragment_favorite_srl)
    SwipeRefreshLayout mFragmentFavoriteSrl;
    @BindView(R.id.fragment_favorite_lv)
    RecyclerView mFragmentFavoriteLv;

    private FavoriteAdapter adapter;
    /**
     * Labels for the bottom menu, passed together with menuItemIds to showMenu.
     */
    private static String[] menuItems = {"\u5220\u9664"};
    private int page = 1;
    private int pageSize = 10;

    //菜单弹框
    private BottomMenuDialog bottomMenuDialog;
    /**
     * View id checked in itemClickListener to recognise the delete entry.
     */
    private static int deleteActionId = 0x1010;
    private static int[] menuItemIds = {deleteActionId};
    private UserSpaceListPresenter<ItemView<UserSpace>> presenter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    public void initView() {
        String userId = UserSession.getUserInfo(Appli.getContext()).getId();//当前用户id
        presenter = new UserSpaceListPresenter<>(getActivity(), userId, new UserRepositoryImpl());
        // Attached before adapter.onRefresh so the first results have a view to arrive at.
        presenter.attachView(this);
        adapter = new FavoriteAdapter(page, pageSize, presenter);
        //点击事件的监听
        adapter.setListener(this);
        mFragmentFavoriteLv.setAdapter(adapter);
        mFragmentFavoriteLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFragmentFavoriteLv.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh is handled by the adapter itself; the onRefresh call below reuses that
        // path for the first load.
        mFragmentFavoriteSrl.setOnRefreshListener(adapter);
        adapter.onRefresh();//第一次加载显示刷新
        bottomMenuDialog = new BottomMenuDialog(getActivity());
        // Menu entries are set once here and reused for every item; only the tag changes each time
        // the menu is shown.
        bottomMenuDialog.showMenu(menuItems, menuItemIds);
        //设置菜单点击事件
        bottomMenuDialog.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before ButterKnife unbinds the views; after unbind the bound
        // fields must not be used.
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
        unbinder.unbind();
    }


    /**
     * 点击条目的删除，显示操作菜单
     */
    @Override
    public void onItemUnfavorite(Object o) {
        showMenu((UserSpace) o);
    }

    /**
     * 点击条目，跳到个人主页
     */
    @Override
    public void onItemClick(Object o) {
        requestSpace((UserSpace) o);
    }

    /**
     * 显示错误信息
     */
    @Override
    public void onError(Throwable e) {
        // Stops the spinner so a failed load does not leave it running; the toast is throttled.
        mFragmentFavoriteSrl.setRefreshing(false);
        CommonUtils.showThrottledToast(getActivity(), e.getMessage());
    }

    //删除一条数据
    @Override
    public void onItemChanged(int position) {
        // Removes exactly one row; for example, position 3 removes the fourth item.
        adapter.removeRange(position, 1);
    }

    //接口请求 成功 的回调
    @Override
    public void showRefreshData(List<UserSpace> result) {
        // Refresh replaces all items while showMoreData appends a page; both end the refresh
        // spinner.
        adapter.setItems(result);
        mFragmentFavoriteSrl.setRefreshing(false);
    }

    //接口请求成功 的回调，追加item 用
    @Override
    public void showMoreData(List<UserSpace> result) {
        adapter.appendPage(result);
        mFragmentFavoriteSrl.setRefreshing(false);
    }

    /**
     * 跳转 个人主页
     */
    public void requestSpace(UserSpace userSpace) {
        presenter.openSpace(userSpace);
    }

    /**
     * 长按显示菜单，进行操作
     */
    public void showMenu(UserSpace space) {
        //点击时的传值
        if (bottomMenuDialog != null && !bottomMenuDialog.isShowing()) {
            // The tag is read back in itemClickListener as the UserSpace to delete.
            bottomMenuDialog.showWithTag(space);
        }

    }

    /**
     * 长按显示dialog的点击回调
     */
    @Override
    public void itemClickListener(View v) {
        // Only the delete id triggers an action, but the dialog closes on any click.
        if (v.getId() == deleteActionId) {
            UserSpace info = (UserSpace) v.getTag();
            presenter.cancelFavorite(info);
        }
        bottomMenuDialog.close();//点击item后 关闭自身
    }
}
