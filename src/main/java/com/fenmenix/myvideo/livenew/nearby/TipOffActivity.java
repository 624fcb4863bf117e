/*
 * Report screen: it reads who and what is reported from the intent, lets the user pick a reason
 * from a radio group, validates the choice and submits it. The last reason needs free text. Source
 * type 5 goes through ApiClient2.liveComplain and other types through TipOffApi.submitComplaint.
 * Both replies end in handleResult, which thanks the user and closes on success or shows the
 * server message on failure. Click and check events reach the package-private handlers through
 * small listener classes created with the activity.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;

/**
 * 举报页面
 */
public class TipOffActivity extends BaseActivity {

    public static final String USER_ID_KEY = "user_id"; // 被举报者id
    /**
     * Source types sent as dataFrom; only FROM_TYPE_5 is routed differently, in onSubmitClick.
     */
    public static final int FROM_TYPE_1 = 1;
    public static final int FROM_TYPE_2 = 2;
    public static final int FROM_TYPE_3 = 3;
    public static final int FROM_TYPE_4 = 4;
    public static final int FROM_TYPE_5 = 5;
    public static final String DATA_FROM_KEY = "data_from";
    public static final String REFERENCE_ID_KEY = "reference_id";

    private int mFrom; // 数据来源标志
    private long userId; // 被举报用户id
    /**
     * Id of the reported content, sent as referenceId.
     */
    private long referenceId;
    private boolean isOtherReason; // 是否是其他理由
    private String reasonTitle; // 举报理由标题
    private String reasonContent; // 其他理由

    private EditText reasonEditText;
    private TipOffApi tipOffApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_off);
        readIntentArgs();
        initView();
    }

    private void readIntentArgs(){
        mFrom = getIntent().getIntExtra(DATA_FROM_KEY, 0);
        userId = getIntent().getLongExtra(USER_ID_KEY, 0l);
        referenceId = getIntent().getLongExtra(REFERENCE_ID_KEY, 0l);
        // A missing or zero value in any of the three extras closes the screen with a toast.
        // finish only schedules closing, so onCreate still goes on to initView.
        if(mFrom == 0 || userId == 0l || referenceId == 0l){
            Toast.makeText(TipOffActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
        }
        tipOffApi = RetrofitClientFactory.getDefaultClient().create(TipOffApi.class);
    }

    private void initView(){
        findViewById(R.id.back_iv).setOnClickListener(TipOffBackClickListener.create(this));
        reasonEditText = (EditText) findViewById(R.id.reason_et);
        ((RadioGroup) findViewById(R.id.tip_off_group_rg)).setOnCheckedChangeListener(TipOffCheckedListener.create(this));
        findViewById(R.id.tip_off_tv).setOnClickListener(TipOffClickListener.create(this));
    }

    /**
     * 返回
     */
    final void onBackClick(View view){
        finish();
    }

    /**
     * 选择举报理由
     */
    final void onReasonChecked(RadioGroup radioGroup, int optionAtCheckIndex){
        // Each change resets the other-reason flag and the typed content; an id not listed keeps
        // the previous title.
        isOtherReason = false;
        reasonContent = "";
        switch (optionAtCheckIndex){
            case R.id.reason_1_rb:
                reasonTitle = getString(R.string.publishR18Content);
                reasonEditText.setVisibility(View.GONE);
                break;
            case R.id.reason_2_rb:
                reasonTitle = getString(R.string.publishReactionaryInfo);
                reasonEditText.setVisibility(View.GONE);
                break;
            case R.id.reason_3_rb:
                reasonTitle = getString(R.string.publicGarbageAD);
                reasonEditText.setVisibility(View.GONE);
                break;
            case R.id.reason_4_rb:
                // Only this reason shows the text box and, in validateInput, requires at least 10
                // characters.
                isOtherReason = true;
                reasonEditText.setVisibility(View.VISIBLE);
                reasonTitle = getString(R.string.other);
                break;
        }
    }

    /**
     * 提交举报原因
     */
    final void onSubmitClick(View v){
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "refer_button");
        if(validateInput()){
            // Type 5 uses the ApiClient2 call, whose argument order differs from submitComplaint:
            // the reference id comes before the user id.
            if(mFrom == FROM_TYPE_5){
                ApiClient2.liveComplain(reasonTitle, referenceId, userId, reasonContent)
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object baseResult) {
                                onResult((NewBaseResult) baseResult);
                            }

                            public void onResult(NewBaseResult baseResult){
                                handleResult(baseResult);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object throwable) {
                                onError((Throwable) throwable);
                            }

                            public void onError(Throwable throwable){
                                CommonUtils.makeToast(TipOffActivity.this, "举报失败 " + throwable.getMessage()).show();
                            }
                        });
            }else{
                // Both requests subscribe on the computation scheduler and deliver on the main
                // thread, so toasts and finish run there.
                tipOffApi.submitComplaint(mFrom, userId, referenceId, reasonTitle, reasonContent)
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object baseResult) {
                                onSubmitSuccess((NewBaseResult) baseResult);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object throwable) {
                                onSubmitError((Throwable) throwable);
                            }
                        });
            }
        }
    }

    final void onSubmitSuccess(NewBaseResult result){
        handleResult(result);
    }

    final void onSubmitError(Throwable throwable){
        CommonUtils.makeToast(this, "举报失败 " + throwable.getMessage()).show();
    }

    private void handleResult(NewBaseResult result){
        // Success finishes the activity; failure keeps it open so the user can submit again.
        if(result.isOk()){
            CommonUtils.makeToast(this, getString(R.string.thanksForYourTipoff)).show();
            finish();
        }else{
            CommonUtils.makeToast(this, "举报失败 " + result.getMsg()).show();
        }
    }

    /**
     * 验证用户输入的举报理由
     */
    private boolean validateInput(){
        if(TextUtils.isEmpty(reasonTitle)){
            CommonUtils.makeToast(this, getString(R.string.pleaseInputYourTipoffReason)).show();
        }else{
            reasonContent = reasonEditText.getText().toString();
            // Example: with the other reason chosen and 9 characters typed, the next check shows a
            // toast and returns false; 10 characters return true.
            int reasonLength = reasonContent == null ? 0 : reasonContent.length();
            // 其他举报理由，内容至少为10个字符
            if(isOtherReason && reasonLength < 10){
                CommonUtils.makeToast(this, getString(R.string.tipoffReasonLessThanTen)).show();
            }else{
                return true;
            }
        }
        // Reached after either toast, so onSubmitClick sends nothing.
        return false;
    }
}
