/*
 * Searches users by keyword through ApiClient2.searchRelationalUser as text is typed, scoped by a
 * type value taken from the launching intent, and lets the user open a found user's page or change
 * attention on them. onCreate reads the type, binds the views, then wires the adapter and
 * listeners. Each non-empty input change schedules searchUsers after 200 ms, and its reply
 * replaces the adapter's contents. Row clicks either start OtherFriendCircleActivity or call
 * updateAttention, which patches that one row from the server's reply; type and searchSubscription
 * are the state shared across these calls.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.adapter.FansAdapter;
import com.fenmenix.myvideo.livenew.my.bean.SearchAtt_fanEntity;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.HashMap;
import java.util.Map;

public class SearchAttentionAndFansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,ItemClickListener{
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.tv_searchorcancel)
    TextView tv_cancel;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_ATTENTION = 1;
    public static final int TYPE_FANS = 2;

    /**
     * Read once in onCreate from KEY_TYPE and sent as the type parameter of every search, e.g. "2"
     * for TYPE_FANS.
     */
    private int type;

    private FansAdapter adapter;
    /**
     * Created while the activity is constructed on the main thread, so the delayed search
     * runnables it posts run on the main looper.
     */
    private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();
    /**
     * The current search request; searchUsers unsubscribes it before starting the next, so an
     * older, slower reply cannot overwrite newer results.
     */
    private rx.Subscription searchSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any search, since searchUsers reads it; an intent without the extra
        // gets TYPE_ATTENTION.
        type = getIntent().getIntExtra(KEY_TYPE,TYPE_ATTENTION);
        setContentView(R.layout.activity_search_attentionandfans);
        // Has to follow setContentView, otherwise the @BindView fields stay null and the init
        // calls below fail.
        ButterKnife.bind(this);
        initView();
        initRecyclerView();
        initListeners();
    }

    private void initView() {
    }

    private void initRecyclerView() {
        swiperefreshlayout.setRefreshing(false);
        // The activity is passed twice, the second time as the ItemClickListener, so row clicks
        // come back to onItemClick.
        adapter = new FansAdapter(this, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
    }
    private void initListeners() {
        swiperefreshlayout.setOnRefreshListener(this);
        tv_cancel.setOnClickListener(this);
        et_input.addTextChangedListener(searchTextWatcher);
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Detached while this callback runs and re-added at its end, so any text change made
            // in between would not re-enter the watcher.
            et_input.removeTextChangedListener(this);
            // Trimmed, so input of only spaces counts as empty and starts no search.
            final String  string = s.toString().trim();


            // Each non-empty change posts its own search 200 ms later. Typing "a" then "ab"
            // quickly runs searchUsers("a") and then searchUsers("ab"), and the second call
            // unsubscribes the first if it has not replied yet. Clearing the box posts nothing, so
            // the last results stay shown.
            if (!TextUtils.isEmpty(string)){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is shown here and hidden by either callback in searchUsers.
                        swiperefreshlayout.setRefreshing(true);
                        searchUsers(string);
                    }
                },200);
                }
            CommonUtils.logError("afterTextChanged","string ="+string);
            et_input.addTextChangedListener(this);
        }
    };

    public void searchUsers(String string){
        Map<String, String> params = new HashMap<String, String>();
        // Sent as a decimal string, e.g. "1" for TYPE_ATTENTION.
        params.put("type",String.valueOf(type));
        params.put("keyword",string);
        // Drops the previous request's callbacks so only the latest keyword can fill the list.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Subscribed on the computation scheduler with callbacks delivered on the main thread,
        // since they touch views; the stream is bound until the activity's DESTROY event.
        searchSubscription = ApiClient2.searchRelationalUser(params)
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<NewBaseResult<SearchAtt_fanEntity>>() {
                      @Override
                      public void call(NewBaseResult<SearchAtt_fanEntity> searchAtt_fanEntityNewBaseResult) {

                          // Hidden before the result check, so a null or not-ok reply still stops
                          // the spinner but leaves the list unchanged.
                          swiperefreshlayout.setRefreshing(false);
                  if (searchAtt_fanEntityNewBaseResult!=null &&searchAtt_fanEntityNewBaseResult.isOk()){
                      // Cleared first, then filled from this reply's userList, so rows from an
                      // earlier keyword are not kept.
                      adapter.clear();
                      adapter.replaceAll2(searchAtt_fanEntityNewBaseResult.getResult().userList);
                  }
                }},new rx.functions.Action1<Throwable>() {
                                  @Override
                                  public void call(Throwable throwable) {
                                      // A failure only hides the spinner and logs the message; the
                                      // list shown stays as it was.
                                      swiperefreshlayout.setRefreshing(false);
                                      CommonUtils.logError("SearchAttentionAndFansActivity", String.valueOf(throwable.getMessage()));
                                  }
                              });
    }

    @Override
    public void onItemClick(int position, View view) {

        // Clicks without a view are ignored; the action is chosen by the id of the clicked child
        // view.
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.af_photo_iv:
                Bundle bundle = new Bundle();
                // The opened screen receives this row's id under the key userId.
                bundle.putString("userId",adapter.getItem(position).id);
                Intent intent = new Intent(this,OtherFriendCircleActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.af_right_iv:
                // The position is passed as well, so the reply can update only this row.
                updateAttention(adapter.getItem(position),position);
                break;
        }

    }

    private void updateAttention(final SearchAtt_fanEntity.SearchResult result, final int position){
        Map<String, String> params = new HashMap<String, String>();

        params.put("attentionId", result.id);
        params.put("dataFrom", "");
        // Sends the row's current attention value; the attentionStatus in the reply then becomes
        // the row's new value.
        params.put("isAttention", String.valueOf(result.attention));
        ApiClient2.payAttention(params)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new rx.functions.Action1<BaseResult<PayAttentionEntity>>() {
                      @Override
                      public void call(BaseResult<PayAttentionEntity> payAttentionEntityBaseResult) {

                if (payAttentionEntityBaseResult.isOk() && payAttentionEntityBaseResult.getResult()!=null){
                    // Statuses 1 and 2 both show the follow-success toast and 0 shows the removal
                    // toast, each setting result.attention to that status. Any other status leaves
                    // attention unchanged, though the row is still written back and redrawn.
                    switch (payAttentionEntityBaseResult.getResult().getAttentionStatus()) {
                        case 1:
                            showToastById(R.string.myattention_attentionsucces);
                            result.attention = 1;
                            break;
                        case 0:
                            showToastById(R.string.delete_attention_success);
                            result.attention = 0;
                            break;
                        case 2:
                            showToastById(R.string.myattention_attentionsucces);
                            result.attention = 2;
                            break;
                    }
                    // Writes the entity back at its position and notifies just that item, so only
                    // this row is redrawn.
                    adapter.getList().set(position,result);
                    adapter.notifyItemChanged(position);

                }else{
                    // A not-ok reply, or one without a result, shows the server's message and
                    // leaves the row as it was.
                    showToast(payAttentionEntityBaseResult.getMsg());
                }

            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Request failures show the exception's localized message.
                showToast(throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the spinner; results are fetched only through the text
        // watcher.
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel text closes the screen.
            case R.id.tv_searchorcancel:
                finish();
                break;
        }
    }
}
