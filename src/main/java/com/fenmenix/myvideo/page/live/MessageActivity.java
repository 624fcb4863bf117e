/*
 * Shows one category of notification messages, chosen by the integer "type" extra, in a
 * swipe-to-refresh list. ReLiveRefreshController calls back onLoadRequested. That fetches pages
 * from the praise, follow or comment endpoint for types 1 to 3, or from the system-message call
 * for type 5. Each record is converted to a NotifyMessage and appended to MessageAdapter. The
 * adapter calls back for avatar taps, opening media, follow toggles and system-message actions.
 * Swipe deletion is wired only for categories that have a delete endpoint. After each load,
 * updateEmptyView keeps the placeholder row in step with the list.
 */
package com.fenmenix.myvideo.page.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.MyMessageEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.SystemNotify;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.discovery.RankingActivity;
import com.fenmenix.myvideo.page.live.adapter.MessageAdapter;
import com.fenmenix.myvideo.page.live.message.NotifyMessage;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.page.other.relive.ReLiveRefreshController;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class MessageActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, ReLiveRefreshController.ScrollCallback,
    MessageAdapter.MessageCallback {
  @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
  @BindView(R.id.toolbar) LiveToolbar toolbar;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  /**
   * Endpoint name for the list request, set in init and again on each resume. It stays null for
   * type 5, whose list comes from a separate call.
   */
  private String url;
  /**
   * Delete endpoint name, assigned only in onResume and only for types 1 to 3. While it is empty
   * the swipe listener is never attached, so deleteMessage can't be reached.
   */
  private String deleteUrl;
  /**
   * One-based page index. A refresh sets it to 1 and a further load increments it before the
   * request. A failed further load decrements it again: if page 3 fails, page goes back to 2 and
   * the next attempt asks for 3 again.
   */
  private int page = 1;
  private int size = 20;
  private String timestamp = "0";
  /**
   * Category from the intent, -1 when absent. A value outside 1 to 5 loads nothing and leaves the
   * title unchanged.
   */
  private int type;
  private MessageAdapter adapter;
  private LinearLayoutManager layoutManager;
  private ReLiveRefreshController refreshLoader;
  /**
   * Swipe-to-reveal delete helper, built at the end of init and added to or removed from the
   * RecyclerView in onResume and onPause.
   */
  com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener touchHelper;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mContext is set before init because init, the toasts and the intents all use it.
    mContext = this;
    setContentView(getLayout());
    init();
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("消息页面");

    // Sets the title and both endpoint names on every resume. Type 4 gets a list endpoint but no
    // delete endpoint, and type 5 gets neither.
    if (type == 1) {
      toolbar.setTitle(getString(R.string.msg_noti_praise));
      url = "getPraiseMessList";
      deleteUrl = "deletePraiseMess";
    } else if (type == 2) {
      toolbar.setTitle(getString(R.string.msg_noti_focus));
      url = "getAttentionMessList";
      deleteUrl = "deleteAttentionMess";
    } else if (type == 3) {
      toolbar.setTitle(getString(R.string.dynamic_comment));
      url = "getEvaluationMessList";
      deleteUrl = "deleteEvaluationMess";
    } else if (type == 4) {
      toolbar.setTitle(getString(R.string.msg_noti_berries));
      url = "getBerryMessList";
    } else if (type == 5) {
      toolbar.setTitle(getString(R.string.msg_noti_system));
    }
    // Attaching here and detaching in onPause keeps a single registration while the screen is
    // visible.
    if (!TextUtils.isEmpty(deleteUrl)) {
      recyclerView.addOnItemTouchListener(touchHelper);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("消息页面");

    if (!TextUtils.isEmpty(deleteUrl)) {
      recyclerView.removeOnItemTouchListener(touchHelper);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels any work the refresh controller still holds once the screen is destroyed.
    refreshLoader.cancelAll();
  }

  public int getLayout() {
    return R.layout.activity_message;
  }

  public void init() {
    setSupportActionBar(toolbar);
    adapter = new MessageAdapter(this);
    layoutManager = new LinearLayoutManager(mContext);
    swipeRefreshLayout.setColorSchemeColors(mColors);
    swipeRefreshLayout.setOnRefreshListener(this);

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    refreshLoader = new ReLiveRefreshController(swipeRefreshLayout, layoutManager, this);
    recyclerView.addOnScrollListener(refreshLoader.getScrollListener());
    toolbar.setNavigationLeftOnClickListener(this::onBackClicked);

    // Must be read before onRefresh, because loadMessages picks its request path from type.
    type = getIntent().getIntExtra("type", -1);
    url = type == 1 ? "getPraiseMessList" : type == 2 ? "getAttentionMessList"
        : type == 3 ? "getEvaluationMessList" : type == 4 ? "getBerryMessList" : null;

    // Triggers the first page load through the refresh controller; touchHelper is assigned only
    // after this call.
    onRefresh();

    touchHelper = new com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener(this, recyclerView);
    // Makes amp_del_tv the revealed delete option and the foreground/background rows swipeable.
    // Tapping the option calls onDeleteClicked with the row position.
    touchHelper.setSwipeOptionViews(R.id.amp_del_tv)
        .setSwipeable(R.id.amp_fg_rl, R.id.amp_bg_rl, this::onDeleteClicked);
  }

  final void onBackClicked(View v) {
    finish();
  }

  final void onDeleteClicked(int foreground, int position) {
    // Looks the row up by the position the swipe helper reports and deletes it by its message id.
    NotifyMessage itemInfo = adapter.getList().get(position);
    deleteMessage(itemInfo.id, position);
  }

  @Override public void onAvatarTap(String id) {
    Intent intent = new Intent(this, OtherFriendCircleActivity.class);
    intent.putExtra("userId", id);
    startActivity(intent);
  }

  @Override public void onPraise(NotifyMessage itemInfo) {
    Intent intent = new Intent();
    intent.setClass(mContext, ImageDetailsActivity.class);
    intent.putExtra("videoId", itemInfo.videoId);
    intent.putExtra("video_type", "" + itemInfo.videoType);
    startActivity(intent);
  }

  @Override public void onFollow(NotifyMessage itemInfo, int position) {
    followUser(itemInfo, position);
  }

  @Override public void onReply(NotifyMessage itemInfo) {
    Intent intent = new Intent();

    Class cls = null;
    // Dispatches on the system message's operation. An unknown or null operation, or "liveAct",
    // leaves cls null, so nothing opens.
    if ("app".equals(itemInfo.operation)) {
      // 去首页
      cls = MainPageActivity.class;
      // For "app" the main page opens only when the app is not in the foreground; otherwise the
      // tap does nothing.
      if (CommonUtils.isAppInForeground(mContext)) {
        return;
      }
    } else if ("video".equals(itemInfo.operation)) {
      // 视频详情
      cls = VideoDetailActivity.class;
      intent.putExtra("videoId", itemInfo.targetid);
    } else if ("user".equals(itemInfo.operation)) {
      // 用户详情
      cls = OtherFriendCircleActivity.class;
      intent.putExtra("userId", itemInfo.targetid);
      intent.putExtra("needClose", true);
    } else if (TextUtils.equals("h5", itemInfo.operation)) {
      cls = WebActivity.class;
      intent.putExtra("url", itemInfo.targetUrl);
      intent.putExtra("pageName", itemInfo.title);
    } else if (TextUtils.equals("liveAct", itemInfo.operation)) {
      // nothing is opened for this operation
    } else if (TextUtils.equals("rank", itemInfo.operation)) {
      // 排行详情
      if (TextUtils.equals(itemInfo.targetType, "1")) {
        // 富豪
        cls = RankingActivity.class;
        intent.putExtra("isAnchor", false);
      } else {
        cls = RankingActivity.class;
        intent.putExtra("isAnchor", true);
      }
    }

    if (cls != null) {
      intent.setClass(getApplicationContext(), cls);
      startActivity(intent);
    }
  }

  @Override public void onReload() {
    onRefresh();
  }

  @Override public void onRefresh() {
    refreshLoader.onRefresh();
  }

  @Override public void onLoadRequested(boolean loadMore) {
    // The controller's flag is passed on unchanged as loadMessages' clear argument. True resets to
    // page 1 and empties the list; false fetches the next page.
    loadMessages(loadMore);
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
  }

  @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
  }

  private void loadMessages(boolean clear) {
    // Types 1 to 3 share one request shape and type 5 uses the system call. Type 4 or any other
    // value requests nothing, so neither resetFlag nor updateEmptyView runs.
    switch (type) {
      case 1:
      case 2:
      case 3:
        requestMessages(clear);
        break;
      case 4:
        break;
      case 5:
        requestSystemMessages(clear);
        break;
    }
  }

  private void requestMessages(boolean clear) {
    // A refresh empties the adapter before the request, so old rows disappear even if the request
    // then fails.
    if (clear) {
      page = 1;
      adapter.clearAll();
    } else {
      page = page + 1;
    }

    // Results are observed on the main thread because the handlers change the adapter and views.
    ApiClient2.getMessage(url, page, size, "")
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(result -> onListResult(clear, result), throwable -> onListError(clear, throwable));
  }

  final void onListResult(boolean clear, BaseResult<MyMessageEntity> result) {
    if (result.isOk()) {
      // bind message info
      List<MyMessageEntity.Message> messageList = result.getResult().messList;
      List<NotifyMessage> itemList = new ArrayList<>();
      for (int i = 0; i < messageList.size(); i++) {
        MyMessageEntity.Message message = messageList.get(i);
        NotifyMessage itemInfo = new NotifyMessage();
        // Maps the screen category to the adapter's row type: 1 becomes 0, 2 stays 2, 3 becomes 1,
        // and any other value gives -1.
        itemInfo.type = type == 1 ? 0 : type == 2 ? 2 : type == 3 ? 1 : -1;
        itemInfo.id = message.id;
        itemInfo.senderId = message.oid;
        itemInfo.userId = message.userId;
        itemInfo.avatarUrl = ImageUrls.buildImageUrl(message.pic, ImageUrls.ImageSize.SMALL);
        itemInfo.time = message.createDate;
        itemInfo.videoId = message.videoId;
        itemInfo.title = message.name;
        // sourceName carries the media thumbnail URL, built with the alternate builder, unlike the
        // avatar.
        itemInfo.sourceName = ImageUrls.buildAltImageUrl(message.videoPic, ImageUrls.ImageSize.SMALL);
        // actionUrl holds the follow state; followUser sends it back as isAttention and rewrites
        // it from the server's reply.
        itemInfo.actionUrl = message.isAttention;
        itemInfo.lv = message.lv;
        itemInfo.mname = message.mname;
        itemInfo.prefix = message.prefix;
        itemInfo.videoType = message.videoType;
        itemList.add(itemInfo);
      }

      // An empty page appends nothing and passes false to touchHelper.setSwipeable. A non-empty page passes
      // true.
      if (messageList.size() > 0) {
        touchHelper.setSwipeable(true);
        adapter.appendAll(itemList);
      }else{
        touchHelper.setSwipeable(false);
      }

      // Both branches reset the controller flag and refresh the placeholder. After a failed
      // response the error placeholder appears only if no rows remain.
      refreshLoader.resetFlag(clear);
      updateEmptyView(false);
    } else {
      showToast(result.msg);

      refreshLoader.resetFlag(clear);
      updateEmptyView(true);
    }
  }

  final void onListError(boolean clear, Throwable throwable) {
    throwable.getMessage();
    // Only a failed further load undoes the increment from requestMessages. A failed refresh keeps
    // page 1, and the list it already emptied then gets the error placeholder.
    if (!clear) {
      page = page - 1;
    }

    refreshLoader.resetFlag(clear);
    updateEmptyView(true);
  }

  private void requestSystemMessages(boolean clear) {
    if (clear) {
      page = 1;
      adapter.clearAll();
    } else {
      page = page + 1;
    }

    ApiClient2.getSystemMessList(page, size)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .flatMap(new Func1<BaseResult<SystemNotify>, Observable<List<NotifyMessage>>>() {
          @Override public Observable<List<NotifyMessage>> call(
              BaseResult<SystemNotify> result) {
            if (result.isOk()) {
              // Converts each system record with toMessageItem and gathers them with toList, so
              // the subscriber receives one list per page.
              return Observable.from(result.result.messList)
                  .map(MessageActivity::toMessageItem)
                  .toList();
            } else {
              // A non-ok response disables swiping and shows the server message, plus the error
              // placeholder when the list is empty.
              touchHelper.setSwipeable(false);
              updateEmptyView(true);
              showToast(result.msg);
              return null;
            }
          }
        })
        .subscribe(itemList -> onSystemListResult(clear, itemList),
            throwable -> onSystemListError(clear, throwable));
  }

  static NotifyMessage toMessageItem(SystemNotify.System system) {
    NotifyMessage itemInfo = new NotifyMessage();
    // Row type 4 marks a system message, whose operation and target fields drive onReply.
    itemInfo.type = 4;
    itemInfo.title = system.title;
    itemInfo.contentText = system.content;
    itemInfo.time = system.publishTime;
    itemInfo.operation = system.operation;
    itemInfo.targetid = system.targetId;
    itemInfo.targetUrl = system.targetUrl;
    itemInfo.targetType = system.targetType;
    itemInfo.id = system.id;
    return itemInfo;
  }

  final void onSystemListResult(boolean clear, List<NotifyMessage> itemList) {
    if (itemList.size() > 0) {
      touchHelper.setSwipeable(true);
      adapter.appendAll(itemList);
    }else{
      touchHelper.setSwipeable(false);
    }

    refreshLoader.resetFlag(clear);
    updateEmptyView(false);
  }

  final void onSystemListError(boolean clear, Throwable throwable) {
    throwable.getMessage();
    // Same rollback as onListError: only a failed further load steps the page back.
    if (!clear) {
      page = page - 1;
    }

    refreshLoader.resetFlag(clear);
    updateEmptyView(true);
  }

  private void followUser(final NotifyMessage itemInfo, final int position) {
    String id = itemInfo.userId;
    String action = itemInfo.actionUrl;

    Map<String, String> options = new HashMap<>();
    // whose id
    options.put("attentionId", id);
    options.put("dataFrom", "");
    // The current follow state is sent as isAttention, and the server's reply decides the new
    // state.
    options.put("isAttention", action);

    ApiClient2.payAttention(options)
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
          @Override public void call() {
            // notify "我的" and "偶像" to update
            EventBusHolder.EventBus.getInstance().post("ref_mine_observable", true);
            EventBusHolder.EventBus.getInstance().post("ref_star_observable", true);
          }
        })
        .subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
          @Override public void call(BaseResult<PayAttentionEntity> result) {
            if (result.isOk() && result.getResult() != null) {
              // The row is read by the position captured at tap time, once the request has
              // completed.
              NotifyMessage item = adapter.getList().get(position);
              // Statuses 1 and 2 both show the success text and store that digit, and 0 stores
              // "0". Any other status leaves actionUrl unchanged, but the row is still redrawn.
              switch (result.getResult().getAttentionStatus()) {
                case 1: //已关注
                  Toast.makeText(mContext, R.string.myattention_attentionsucces,
                      Toast.LENGTH_SHORT).show();
                  item.actionUrl = "1";
                  break;
                case 2:
                  Toast.makeText(mContext, R.string.myattention_attentionsucces,
                      Toast.LENGTH_SHORT).show();
                  item.actionUrl = "2";
                  break;
                case 0://已取消关注
                  Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                  item.actionUrl = "0";
                  break;
              }
              adapter.notifyItemChanged(position);
            } else {
              Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
          }
        });
  }

  private void deleteMessage(String idsOrWhole, final int position) {
    String url = deleteUrl;
    // The row object is kept rather than its position, so the removal still hits the right row if
    // earlier rows were deleted in the meantime.
    final NotifyMessage deleted = adapter.getList().get(position);

    Map<String, String> options = new HashMap<>();
    options.put("ids", idsOrWhole);

    ApiClient2.postMessage(url, options)
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<BaseResult>() {
          @Override public void call(BaseResult result) {
            // A non-ok result leaves the row in place and shows nothing.
            if (result.isOk()) {
              showToast("删除成功");
              // indexOf finds the row's current index. A result of -1, for example after a refresh
              // has cleared the list, removes nothing.
              int index = adapter.getList().indexOf(deleted);
              if (index >= 0) {
                adapter.removeItem(index);
              }
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            showToast(throwable.getMessage());
          }
        });
  }

  final void updateEmptyView(boolean isError) {
    // The count comes from the adapter's list, which can include the placeholder row itself.
    int size = 0;
    if (adapter != null) {
      size = adapter.getList().size();
    }

    NotifyMessage emptyView = new NotifyMessage();
    emptyView.isError = isError;

    // An empty list gets a placeholder at index 0. After a successful load it is the no-messages
    // layout (type 500, 100dp image, no button); after a failure it is an error placeholder with
    // errorStatus 0x10.
    if (size == 0) {
      if (!isError) {
        // 无消息
        emptyView.noDataIvSize = CommonUtils.dp2pxSigned(mContext, 100.0F);
        emptyView.noDataIvResId = R.mipmap.no_message;
        emptyView.noDataTvStr = getString(R.string.msg_noti_no_msg);
        emptyView.noDataBtnWidth = 0;
        emptyView.noDataBtnHeight = 0;
        emptyView.noDataBtnStr = "";
        emptyView.type = 500;
      } else {
        emptyView.errorStatus = 0x10;
      }
      adapter.addPlaceholder(emptyView, 0);
    } else {
      // With exactly one row and a placeholder present, nothing changes. Any other non-zero count
      // removes placeholders, so a failed further load on a filled list shows no error row.
      if (size == 1 && adapter.getPlaceholder() != null) {
        // placeholder visible
      } else {
        adapter.removePlaceholders();
      }
    }
  }
}
