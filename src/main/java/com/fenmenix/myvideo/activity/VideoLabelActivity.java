/*
 * Lets the user pick or type one video tag and return it to the caller. On start, the input box
 * gets a change listener and an input filter, and a default tag list is fetched into a
 * RecyclerView. Each later edit fetches again: the default list when the text is empty, a fuzzy
 * search otherwise. Both fetches fold the flat result list into rows of up to two entries, keyed 0
 * and 1, rebuild mDataList and reload the adapter. Choosing a tag in the adapter writes it into
 * the box, which starts a search, and the toolbar confirm item sends the text back wrapped in '#'.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoLabelAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.label.EditInputFilter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class VideoLabelActivity extends BaseActivity implements OnRecycleItemClickListener<Map<Integer,LabelEntity.Result>>
        ,TextWatcher,SwipeRefreshLayout.OnRefreshListener,VideoLabelAdapter.OnFunctionListener{
    /**
     * 点击确定使用  为了接收使用
     */
    public static final String DATA_TAGS="tags";

    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;

    @ViewInject(R.id.labelEt)
    private EditText mLabelEt;

    @ViewInject(R.id.cancelBtn)
    private Button cancelBtn;

    /**显示的list*/
    private List<Map<Integer,LabelEntity.Result>> mDataList;

    @ViewInject(R.id.ry_list_label)
    private RecyclerView ry_list_label;

    /**缓存 */
    private ACache mAcache;

    private VideoLabelAdapter mVideoLabelAdapter;

    /**刷新*/
    @ViewInject(R.id.srl_ref_label)
    private SwipeRefreshLayout mRefreshView;

    /**
     * Built in initView and installed on mLabelEt in initData, so the box has no filter until
     * init() has run.
     */
    private EditInputFilter mEditInputFilter;

    @Override
    public int layoutID() {
        return R.layout.activity_video_label;
    }

    @Override
    public void init() {
        // initView must run first: it creates mDataList, the adapter and the filter that initData
        // attaches and that getDefaultLabel fills.
        initView();
        initData();
    }

    private void initView(){
        mToolBar.inflateMenu(R.menu.menu_ok);
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.confirmBtn:
                        Intent intent=new Intent();
                        String txt=mLabelEt.getText().toString();
                        // Empty text only shows a toast and keeps the screen open. Otherwise the
                        // tag is wrapped in '#': "abc" becomes "#abc#", and "abc#" gets no second
                        // trailing '#', so it also gives "#abc#".
                        if(TextUtils.isEmpty(txt)){
                            Toast.makeText(mActivity,"请输入一个标签",Toast.LENGTH_SHORT).show();
                        }else{
                            if(!TextUtils.equals(""+txt.charAt(txt.length()-1),"#")){
                                txt=txt+"#";
                            }
                            intent.putExtra(DATA_TAGS,"#"+txt);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        break;
                }
                return false;
            }
        });
        /**取消按钮*/
        cancelBtn.setOnClickListener(this);
        mDataList=new ArrayList<Map<Integer, LabelEntity.Result>>();
        mVideoLabelAdapter=new VideoLabelAdapter(mActivity,this);
        mAcache=ACache.get(mActivity);
        mEditInputFilter=new EditInputFilter(20,false);
    }

    private void initData(){
        mLabelEt.addTextChangedListener(this);
        /**列表显示*/
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        ry_list_label.setLayoutManager(linearLayoutManager);
        ry_list_label.setAdapter(mVideoLabelAdapter);
        mVideoLabelAdapter.setOnFunctionListener(this);
        mRefreshView.setOnRefreshListener(this);
        mLabelEt.setFilters(new EditInputFilter[]{mEditInputFilter});
        // After 100 ms, posted to a Handler on the current thread, shows the refresh spinner and
        // loads the default tags; the same load also runs on pull-to-refresh and whenever the box
        // becomes empty.
        new Handler().postDelayed(() -> {
            mRefreshView.setRefreshing(true);
            getDefaultLabel();
        },100);
    }

    private void getDefaultLabel(){

        ApiClient.getDefaultLabel(getApplicationContext()).subscribe(new Action1<LabelEntity>() {
            @Override
            public void call(LabelEntity labelEntity) {
                // The spinner is stopped on every response, even one that is not ok and leaves the
                // list unchanged.
                mRefreshView.setRefreshing(false);
                /**网络请求成功*/
                if(labelEntity.isOk()){
                    mDataList.clear();
                    if(labelEntity!=null&&labelEntity.result!=null){
                        // Folds the flat results into two-column rows: item i goes under key i%2,
                        // a row is added once both keys are filled, and a lone last item is added
                        // as a one-key row. Five results r0..r4 give {0:r0,1:r1}, {0:r2,1:r3},
                        // {0:r4}; an empty list gives no rows and empties the adapter.
                        Map<Integer,LabelEntity.Result> tmpMap=new HashMap<Integer, LabelEntity.Result>();
                        for(int i=0;i<labelEntity.result.size();i++){
                            tmpMap.put(i%2,labelEntity.result.get(i));
                            if(tmpMap.size()==2){
                                mDataList.add(tmpMap);
                                tmpMap=new HashMap<Integer, LabelEntity.Result>();
                            }
                            if(tmpMap.size()==1&&i==labelEntity.result.size()-1){
                                Log.d("request","最后一次");
                                mDataList.add(tmpMap);
                            }
                        }
                        // Clearing before appending makes the adapter mirror mDataList exactly
                        // instead of growing on each refresh.
                        mVideoLabelAdapter.clear();
                        mVideoLabelAdapter.appendToList(mDataList);
                        // The spinner has already been stopped when the response arrived.
                        mRefreshView.setRefreshing(false);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            /**接口请求失败*/
                mRefreshView.setRefreshing(false);
                // On failure the current list stays as it was and the throwable's message is
                // shown.
                Toast.makeText(getApplicationContext(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 模糊标签搜索
     * @param tag
     */
    private void getSearchLabel(String tag){
        ApiClient.getSearchLabel(getApplicationContext(), tag).subscribe(new Action1<LabelEntity>() {
            @Override
            public void call(LabelEntity labelEntity) {
                mRefreshView.setRefreshing(false);
                // Responses can arrive after the text has changed again; a result whose tag no
                // longer matches the box is dropped, so only the latest query fills the list. The
                // spinner is still stopped first.
                if(!TextUtils.equals(tag, mLabelEt.getText().toString())){
                    return;
                }
                // Rows are built with the same two-column folding as in getDefaultLabel, then
                // replace the adapter's contents.
                if(labelEntity.isOk()){
                    mDataList.clear();
                    Map<Integer, LabelEntity.Result> tmpMap = new HashMap<Integer, LabelEntity.Result>();
                    for (int i = 0; i < labelEntity.result.size(); i++) {
                        tmpMap.put(i % 2, labelEntity.result.get(i));
                        if (tmpMap.size() == 2) {
                            mDataList.add(tmpMap);
                            tmpMap = new HashMap<Integer, LabelEntity.Result>();
                        }
                        if (tmpMap.size() == 1 && i == labelEntity.result.size() - 1) {
                            Log.d("request", "最后一次");
                            mDataList.add(tmpMap);
                        }
                    }
                    mVideoLabelAdapter.clear();
                    mVideoLabelAdapter.appendToList(mDataList);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Shows the error message; the list is left as it was.
                showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is registered here; it closes without setResult, so the caller
        // gets RESULT_CANCELED and no tag.
        switch (view.getId()){
            case R.id.cancelBtn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int Position, Map<Integer,LabelEntity.Result> object) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, including the setText from labelText. Clearing the box reloads
        // the default tags; any other text starts a fuzzy search for the whole current text.
        if(TextUtils.isEmpty(s)){
            getDefaultLabel();
        }else{
            /**获取远程数据*/
            getSearchLabel(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void labelText(String content) {
        // Called by the adapter when a tag is chosen. '#' characters are removed before the box is
        // filled, so the confirm step's wrapping does not double them. Setting the text also
        // triggers onTextChanged and a search for that tag.
        if(!TextUtils.isEmpty(content))
            mLabelEt.setText(content.replace("#", ""));
    }

    @Override
    public void onRefresh() {
            // Pull-to-refresh always reloads the default list, even while a search term is in the
            // box.
            getDefaultLabel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("视频标签页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPageEnd("视频标签页面");
        MobclickAgent.onPause(this);
    }
}
