/*
 * Shows nearby users' live works in a two-column SuperRecyclerView, paged 20 at a time and keyed
 * on a latitude and longitude stored in AppPrefs. lazyLoad picks the entry path. Without coarse or
 * fine location permission it shows a prompt whose button asks for permission. With permission it
 * loads at once if a location is stored; otherwise it starts LocationManager2 and loads from
 * onLocationSaved. Pull-to-refresh, startRefresh and a granted permission load the first page, and
 * onMoreAsked appends the next one when no refresh is running. Network callbacks update
 * nearUserWorks and currentPage, then post adapter, progress and empty-view changes through the
 * WeakHandler.
 */
package com.fenmenix.myvideo.page.discovery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.page.discovery.adapter.NearUserAdapter;
import com.fenmenix.myvideo.page.discovery.mode.NearUserWork;
import com.fenmenix.myvideo.util.LocationManager2;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverNearFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, LocationManager2.LocationChangeListener, com.malinskiy.superrecyclerview.OnMoreListener {
    /**
     * Sent as the "size" parameter of each request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 11;

    /**
     * Number of pages already loaded; requests ask for currentPage + 1, so after a refresh the
     * first request asks for page 1.
     */
    private int currentPage = 0;
    private SuperRecyclerView superRecyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Shared with the adapter through setWorks; created in lazyLoad, so the loading paths expect
     * lazyLoad to have run first.
     */
    private ArrayList<NearUserWork> nearUserWorks;
    private NearUserAdapter nearUserAdapter;

    private RelativeLayout locationLayout;
    private TextView gotoLocationText;
    /**
     * Every UI change that follows a network result is posted through this handler.
     */
    private com.badoo.mobile.util.WeakHandler handler;

    private ImageView view_empty_img;
    private TextView tv_empty_text;
    @Override
    public int getLayoutId() {
        return R.layout.discovery_list_layout;
    }

    @Override
    public void init(View view) {
        handler = new com.badoo.mobile.util.WeakHandler();
        superRecyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
        view_empty_img = (ImageView)view.findViewById(R.id.view_empty_img);
        tv_empty_text = (TextView)view.findViewById(R.id.tv_empty_text);
        locationLayout = (RelativeLayout) view.findViewById(R.id.get_location_layout);
        gotoLocationText = (TextView) view.findViewById(R.id.goto_location);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        superRecyclerView.setLayoutManager(gridLayoutManager);
        superRecyclerView.setRefreshListener(this);
        superRecyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        // onMoreAsked is called when the list gets within 1 item of its end.
        superRecyclerView.setupMoreListener(this, 1);
        setScrollListener();
        // Presets the "no nearby live users" empty state before any data arrives.
        showEmptyView(0);

        nearUserAdapter = new NearUserAdapter();
        superRecyclerView.setAdapter(nearUserAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Recreated on every lazyLoad, so results held from an earlier load are dropped until the
        // next load fills the list.
        nearUserWorks = new ArrayList<>();
        if (!hasLocationPermission()) {
            locationLayout.setVisibility(View.VISIBLE);
            // The click is handled in this fragment's onClick.
            gotoLocationText.setOnClickListener(this);
        } else {
            LocationEntity locationEntity = AppPrefs.getLocation(getContext());
            // Both coordinates must be non-empty; otherwise a fresh location fix is requested, and
            // loading waits for onLocationSaved.
            if (!TextUtils.isEmpty(locationEntity.latitude) && !TextUtils.isEmpty(locationEntity.longitude)) {
                loadNearUsers(true);
            } else {
                LocationManager2 manager = LocationManager2.getInstance();
                manager.setLocationChangeListener(this);
                manager.startLocation();
            }
        }
    }

    @Override
    public void onLocationSaved(double latitude, double longitude, String cityName) {
        // The arguments are not used; loadNearUsers reads the location back from AppPrefs.
        loadNearUsers(true);
    }


    private boolean hasLocationPermission() {
        PackageManager pm = getContext().getPackageManager();
        // Either coarse or fine location is enough, checked against the fixed package name.
        boolean permission_location =
                pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.fenmenix.myvideo")
                        == PackageManager.PERMISSION_GRANTED;
        boolean permission_gps =
                (pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.fenmenix.myvideo")
                        == PackageManager.PERMISSION_GRANTED);
        if (permission_location || permission_gps) {

            return true;
        }
        return false;
    }


    private void loadNearUsers(final boolean refresh) {
        if (refresh) {
            // A refresh restarts paging, so the request below asks for page 1.
            currentPage = 0;
        }
        Map<String, String> map = new HashMap<>();
        LocationEntity locationEntity = AppPrefs.getLocation(getContext());
        // 获取附近直播
        if (!TextUtils.isEmpty(locationEntity.latitude) && !TextUtils.isEmpty(locationEntity.longitude)) {
            // Everything is sent as strings; for example, with currentPage at 2 the request asks
            // for page 3 with size 20.
            map.put("longitude", locationEntity.longitude);
            map.put("latitude", locationEntity.latitude);
            map.put("page", String.valueOf(currentPage + 1));
            map.put("size", String.valueOf(PAGE_SIZE));
            // bindToLifecycle ties the subscription to the fragment's lifecycle, so the callbacks
            // stop once that binding ends it.
            ApiClient2.getRoomNearby(map)
                    .compose(bindToLifecycle())
                    .subscribe(new rx.functions.Action1<NewBaseResult<NearUserWork.NearListEntiy>>() {
                        @Override
                        public void call(NewBaseResult<NearUserWork.NearListEntiy> result) {
                            if (result.isOk()) {
                                ArrayList<NearUserWork> works = result.result.liveList;
                                if (works != null && works.size() > 0) {
                                    // On refresh, the old items are cleared only once new ones
                                    // have arrived, so the list stays filled until it is replaced.
                                    if (refresh) {
                                        nearUserWorks.clear();
                                    }
                                    nearUserWorks.addAll(works);
                                    // currentPage advances only here, so an empty or failed page
                                    // leaves it unchanged, and the next load-more asks for the
                                    // same page again.
                                    currentPage++;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The adapter and progress views are changed only
                                            // inside the posted runnable, after the list itself
                                            // has been updated.
                                            refreshAdapter();
                                            if (refresh) {
                                                superRecyclerView.setRefreshing(false);
                                            } else {
                                                superRecyclerView.hideMoreProgress();
                                            }
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Empty page: a refresh clears the list and shows the
                                            // "no nearby users" state, while a load-more keeps the
                                            // current items and just hides the footer progress.
                                            superRecyclerView.hideProgress();
                                            if (refresh) {
                                                nearUserWorks.clear();
                                                showEmptyView(0);
                                                refreshAdapter();
                                                superRecyclerView.setRefreshing(false);
                                            } else {
                                                superRecyclerView.hideMoreProgress();
                                            }
                                        }
                                    });
                                }
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-ok result toasts the server message and sets the
                                        // network-error empty state, keeping the items already
                                        // loaded.
                                        showToast(result.getMsg());
                                        superRecyclerView.hideProgress();
                                        refreshAdapter();
                                        showEmptyView(1);
                                        if (refresh) {
                                            superRecyclerView.setRefreshing(false);
                                        } else {
                                            superRecyclerView.hideMoreProgress();
                                        }
                                    }
                                });
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A request error takes the same path as a non-ok result, but
                                    // toasts the throwable's message.
                                    showEmptyView(1);
                                    showToast(throwable.getMessage());
                                    superRecyclerView.hideProgress();
                                    refreshAdapter();
                                    if (refresh) {
                                        superRecyclerView.setRefreshing(false);
                                    } else {
                                        superRecyclerView.hideMoreProgress();
                                    }
                                }
                            });
                        }
                    });
        } else {
            // No stored location: a new fix is requested, which leads to a load through
            // onLocationSaved, while the current progress stops at once and the user is told to
            // turn on GPS.
            LocationManager2 manager = LocationManager2.getInstance();
            manager.setLocationChangeListener(this);
            manager.startLocation();
            if (refresh) {
                superRecyclerView.setRefreshing(false);
            } else {
                superRecyclerView.hideMoreProgress();
            }
            Toast.makeText(getContext(), "请开启GPS定位服务后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 刷新listview时显示的空视图
     */
    private void showEmptyView(int showType) {
        // 0 selects the "no nearby users" look and 1 the network-error look; any other value
        // leaves the empty view as it is.
        if (showType == 0) {
            view_empty_img.setImageResource(R.drawable.discover_tuijian_img_empty);
            tv_empty_text.setText("附近没有用户直播");
        } else if (showType == 1) {
            view_empty_img.setImageResource(R.mipmap.no_network);
            tv_empty_text.setText("网络异常");
        }
    }

    private void refreshAdapter() {
        if (nearUserAdapter != null) {
            // Hands the shared list to the adapter and redraws every item; does nothing before the
            // adapter exists.
            nearUserAdapter.setWorks(nearUserWorks);
            nearUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_location:
                if (getActivity() != null) {
                    // Both permissions are requested together, and the answer arrives in
                    // onRequestPermissionsResult under REQUEST_LOCATION_PERMISSION.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            },
                            REQUEST_LOCATION_PERMISSION);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // Only grantResults[0] decides, which given the request order is coarse location;
                // an empty array, as from a cancelled dialog, counts as denied.
                boolean isAllGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isAllGranted) {
                    // Hides the permission prompt, then loads the first page right away.
                    locationLayout.setVisibility(View.GONE);
                    loadNearUsers(true);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRefresh() {
        loadNearUsers(true);
    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        System.out.println("overallItemsCount: " + overallItemsCount);
        System.out.println("itemsBeforeMore: " + itemsBeforeMore);
        System.out.println("maxLastVisiblePosition: " + maxLastVisiblePosition);
        // A load-more is skipped while a pull refresh is running, so the two requests do not both
        // move currentPage.
        if (!superRecyclerView.getSwipeToRefresh().isRefreshing()) {
            loadNearUsers(false);
        }
    }

    public void startRefresh() {
        // Shows the spinner from code, since this refresh is not started by a swipe.
        superRecyclerView.setRefreshing(true);
        loadNearUsers(true);
    }

    private void setScrollListener() {
        // This listener only logs the scroll state and vertical offset.
        superRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("recyclerView-newState: " + newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                System.out.println("recyclerview-dy: " + dy);
            }
        });
    }
}
