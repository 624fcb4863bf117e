/*
 * Resets a forgotten password in two steps. The first step sends the phone number to the send-code
 * endpoint with isReg set to false. The second step checks the phone, code and new password in
 * that order and posts them to the find-password endpoint, with the password passed through
 * Md5Utils. A loading dialog is shown before each request. The response listeners, the text
 * watchers, the back listener and the handler all receive this activity. A show-password toggle
 * switches the password field between masked and plain text and keeps its on/off state in the
 * view's tag.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CodeEntity;
import com.fenmenix.myvideo.entity.UserInfoEntity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: ForgetPwdActivity
 * @Description: 这个页面找回密码用。将手机号、验证码以及新密码一并提交服务器
 * 
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	EditText usernameEt;
	EditText passwordEt;
	EditText codeEt;
	TextView getCodeBtn;
	Button doneBtn;
	LoadingDialog loadingDialog;

	int countdown = 60;

	private TextView showPwdBtn;
	private TopBar topBar;
	private final int requestCode = 101;
	boolean usernameFilled;
	boolean passwordFilled;
	boolean codeFilled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		usernameEt = (EditText) findViewById(R.id.username);
		passwordEt = (EditText) findViewById(R.id.password);
		codeEt = (EditText) findViewById(R.id.verificationCode);
		getCodeBtn = (TextView) findViewById(R.id.getVerificationCode);
		showPwdBtn = (TextView) findViewById(R.id.show_pwd);
		topBar = (TopBar) findViewById(R.id.topbar);
		doneBtn = (Button) findViewById(R.id.btn_get_pwd_done);
	}

	private void bindListeners() {
		getCodeBtn.setOnClickListener(this);
		showPwdBtn.setOnClickListener(this);
		// The tag has to be set before the first click, because toggleShowPassword unboxes it as a
		// Boolean and a null tag would throw.
		showPwdBtn.setTag(false);
		doneBtn.setOnClickListener(this);
		topBar.setLeftImageResource(R.drawable.navi_btn_back_nor);
		topBar.setCenterTextContent(R.string.forget_pwd);
		topBar.setLeftImageOnClickListener(new ForgetPwdBackListener(this));
		// Each field gets its own watcher, built with this activity.
		usernameEt.addTextChangedListener(new ForgetPwdUsernameWatcher(this));
		passwordEt.addTextChangedListener(new ForgetPwdPasswordWatcher(this));
		codeEt.addTextChangedListener(new ForgetPwdCodeWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getVerificationCode:
			sendVerificationCode();
			break;
		case R.id.show_pwd:
			toggleShowPassword(v);
			break;
		case R.id.btn_get_pwd_done:
			submitReset();
			break;

		default:
			break;
		}
	}

	private void toggleShowPassword(View v) {
		// A tag of true means the password is currently shown as plain text. Each click flips the
		// tag, the button background and the transformation method together.
		boolean isShowPwd = (Boolean) v.getTag();
		if (isShowPwd) {
			v.setTag(false);
			showPwdBtn.setBackgroundResource(R.drawable.login_btn_plain_off);
			// PasswordTransformationMethod masks the characters. HideReturnsTransformationMethod,
			// used below, shows them as typed.
			passwordEt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			v.setTag(true);
			showPwdBtn.setBackgroundResource(R.drawable.login_btn_plain_on);
			passwordEt
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}

		// After the transformation method is swapped, the caret is put back at the end of the
		// text. For an 8-character password the selection is set to 8, so the user keeps typing
		// after the last character.
		CharSequence text = passwordEt.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	private void sendVerificationCode() {
		// Only checks that the field is not empty. The number's format is not checked before it is
		// sent.
		if (usernameEt.getText().length() > 0) {
			String username = usernameEt.getText().toString();
			loadingDialog = LoadingDialog.createWithFlags(ForgetPwdActivity.this,
					"发送中", false, false);
			loadingDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", username);
			params.put("isReg", "false");
			// Sends the phone and isReg=false. The Volley DefaultRetryPolicy below sets a 10000 ms
			// timeout, 0 retries and a backoff multiplier of 1.0, so a timeout ends the attempt at
			// once.
			HttpRequester.getInstance(this).requestWithRetry(ApiUrls.CodeUrls.SEND_CODE,
					CodeEntity.class, null, params,
					new ForgetPwdSendCodeListener(this),
					new DefaultRetryPolicy(10000, 0, 1.0f));
		} else {
			Toast.makeText(ForgetPwdActivity.this,
					getResources().getString(R.string.username_no_null),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Validation stops at the first failing check, shows its toast and sends nothing. The order is
	 * phone, code, password present, then password length.
	 */
	private void submitReset() {
		if (usernameEt.getText().length() > 0) {
			String username = usernameEt.getText().toString();
			if (codeEt.getText().length() > 0) {
				String code = codeEt.getText().toString();
				if (passwordEt.getText().length() > 0) {
					String password = passwordEt.getText().toString();
					// Both bounds are inclusive. A 5-character password is rejected, 6 and 18 are
					// accepted, and 19 is rejected.
					if (password.length() >= 6 && password.length() <= 18) {
						loadingDialog = LoadingDialog.create(
								ForgetPwdActivity.this,
								"找回中");
						loadingDialog.show();
						Map<String, String> params = new HashMap<String, String>();
						params.put("phone", username);
						// The server receives the value returned by Md5Utils.stringMd5, not the
						// password as typed.
						params.put("pass", Md5Utils.stringMd5(password));
						params.put("code", code);
						// Unlike the send-code call, this one passes no explicit retry policy.
						HttpRequester.getInstance(this).request(ApiUrls.PasswordUrls.LOAD_FIND_PWD,
								UserInfoEntity.class,
								null, params, new ForgetPwdFindPwdListener(ForgetPwdActivity.this));
					} else {
						Toast.makeText(
								ForgetPwdActivity.this,
								getResources().getString(
										R.string.password_count_error_message),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ForgetPwdActivity.this, getResources()
							.getString(R.string.password_no_null),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ForgetPwdActivity.this,
						getResources().getString(R.string.code_no_null),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(ForgetPwdActivity.this,
					getResources().getString(R.string.username_no_null),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The field initializer runs when the activity object is constructed, before onCreate, and
	 * passes this activity to ForgetPwdHandler.
	 */
	Handler handler = new ForgetPwdHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("忘记密码");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("忘记密码");
	}
}
