package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.basepage.BaseActivityForHead;
import com.fenmenix.myvideo.page.other.AboutMyVideoAggrementActivity;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.net.URLEncoder;
import java.util.List;

/**
 * Automatic certification form. It shows the logged-in user's nickname and live id and takes a
 * name and an ID number.
 */
public class AutoCertificationActivity extends BaseActivityForHead{

    private EditText nameInput;
    private EditText numInput;
    private TextView tv_nickname;
    private TextView liveIdView;
    private TextView nextButton;
    private TextView protocolView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autocertification);
    }

    @Override
    public void initView() {
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        liveIdView = (TextView) findViewById(R.id.tv_liveid);

        nameInput = (EditText) findViewById(R.id.et_inputname);
        numInput = (EditText) findViewById(R.id.et_inputnum);

        nextButton = (TextView) findViewById(R.id.tv_next);

        protocolView = (TextView) findViewById(R.id.tv_protocol);
    }

    @Override
    public void initData() {
        // Nickname and id come from stored user info and are filled into the format strings.
        UserInfoData userInfoData = SettingPreference.getUserInfo(mContext);
        TextFormatUtil.formatText(tv_nickname,mContext,R.string.str_certification_auto_nickname,new String[]{userInfoData.name});
        TextFormatUtil.formatText(liveIdView,mContext,R.string.str_certification_auto_liveid,new String[]{userInfoData.id});

    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        nameInput.addTextChangedListener(nameWatcher);
        numInput.addTextChangedListener(numWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_protocol:
                Intent intent = new Intent(this,AboutMyVideoAggrementActivity.class);
                intent.putExtra("title",getString(R.string.str_certification_protocol_title));
                // The protocol page opens in the in-app web activity under its own title.
                intent.putExtra("url", ApiConfig.WebPageUrls.sPageProvision2Url);
                startActivity(intent);
                break;
            case R.id.tv_next:
                next();
                break;
            default:
                break;
        }
    }

    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches and reattaches itself, so edits made to s between these two
            // calls would not re-enter it.
            nameInput.removeTextChangedListener(this);
            nameInput.addTextChangedListener(this);
        }
    };

    TextWatcher numWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            numInput.removeTextChangedListener(this);
            numInput.addTextChangedListener(this);
        }
    };


    private void next(){
        String name = nameInput.getText().toString().trim();
        String num= numInput.getText().toString().trim();
        // Both fields are trimmed first, so input made only of whitespace counts as empty.
        if(TextUtils.isEmpty(name)||TextUtils.isEmpty(num)){
            Toast.makeText(mContext,"test",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 打开支付宝
     * @param s 要在支付宝中打开的url
     */
    private void openAlipay(String s) {
        // Without a handler for the scheme, a toast is shown instead and startActivity is never
        // called.
        if(isAlipayInstalled()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The target url is encoded so that its own ? and & characters stay inside the single
            // url parameter.
            String url = "alipays://platformapi/startapp?appId=20000067&" + "url=" + URLEncoder.encode(s);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(mContext,"请安装支付宝!",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 判断是否安装了支付宝
     * @return true 为已经安装
     */
    private boolean isAlipayInstalled() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("alipays://"));
        // Any activity that resolves the alipays scheme counts as installed. A null or empty
        // result means not installed.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 64);
        boolean isValid = activities != null && activities.size() > 0;
        return isValid;
    }

}
