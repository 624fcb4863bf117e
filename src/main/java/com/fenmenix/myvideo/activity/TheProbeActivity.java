/*
 * Runs a network diagnosis against a host typed by the user and uploads the collected results.
 * init reads the isAnchor and pingUrl extras into a fresh static TestEntity and prefills the host
 * box. A click on btn starts an LDNetDiagnoService for that host and locks the box. Log text
 * arrives through OnNetDiagnoUpdated, which appends to showInfo, and through OnNetDiagnoFinished,
 * which stores the full log and unlocks the controls. bt_upload sends the TestEntity fields as a
 * string map through ApiClient and closes the screen on success.
 */
package com.fenmenix.myvideo.activity;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.LDNetDiagnoService.LDNetDiagnoListener;
import com.fenmenix.myvideo.LDNetDiagnoService.LDNetDiagnoService;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.TestEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class TheProbeActivity extends BaseActivity implements View.OnClickListener, LDNetDiagnoListener {
    private Button btn;
    private ProgressBar progress;
    private TextView text;
    @ViewInject(R.id.bt_upload)
    private Button bt_upload;
    private EditText edit;
    private LDNetDiagnoService _netDiagnoService;

    /**
     * Accumulated progress log, cleared at each start so a new run does not show the previous
     * run's text.
     */
    private String showInfo = "";
    /**
     * Chooses the start or stop branch in onClick; flipped after every btn click and forced back
     * to false when a diagnosis finishes.
     */
    private boolean isRunning = false;

    private String pingUrl;
    /**
     * Default hosts prefilled into the box by init: the first for an anchor, the second otherwise.
     */
    private String uploadString = "pili-publish.live.example";
    private String downloadString = "pili-live-rtmp.live.example";
    /**
     * Static, so other classes can reach it as TheProbeActivity.testEntity. init replaces it on
     * every start, which drops values from an earlier screen. This class writes only the two host
     * fields and fullLog; uploadData reads every other field as it stands.
     */
    public static TestEntity testEntity;

    private boolean isAnchor;//是主播还是观众

    @Override
    public int layoutID() {
        return R.layout.activity_probe;
    }

    @Override
    public void init() {
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);

        progress = (ProgressBar) findViewById(R.id.progress);
        progress.setVisibility(View.INVISIBLE);

        text = (TextView) findViewById(R.id.text);


        edit = (EditText) findViewById(R.id.domainName);

        edit.clearFocus();


        testEntity = new TestEntity();

        bt_upload.setOnClickListener(this);

        isAnchor = getIntent().getBooleanExtra("isAnchor", false);//true 主播测速 false 我的主页进入测速
        pingUrl = getIntent().getStringExtra("pingUrl");//dizhi
        // pingUrl goes to exactly one host field and the other is blanked. For example, isAnchor
        // true with pingUrl "h" gives publishHost "h" and piliHost "".
        if (isAnchor) {
            testEntity.publishHost = pingUrl;
            testEntity.piliHost = "";
        } else {
            testEntity.piliHost = pingUrl;
            testEntity.publishHost = "";
        }

        // The box gets a fixed default host, not pingUrl.
        edit.setText(isAnchor ? uploadString : downloadString);
    }

    @Override
    public void onClick(View v) {

        if (v == btn) {
            if (!isRunning) {
                showInfo = "";
                // The host is read once, when the run starts; edits made during the run have no
                // effect because the box is locked below.
                String domainName = edit.getText().toString().trim();

                // A new service is built for each run, with this activity as its listener.
                _netDiagnoService = new LDNetDiagnoService(getApplicationContext(), "testDemo", "网络诊断应用", "1.0.0", "diagnose@mail.example",
                        "deviceID(option)", domainName, "carriname", "ISOCountyCode", "MobilCountryCode", "MobileNetCode", this);

                _netDiagnoService.setIfUseJNICTrace(false);
                _netDiagnoService.execute();

                progress.setVisibility(View.VISIBLE);
                text.setText("Traceroute with max 30 hops...");
                btn.setText("停止诊断");
                btn.setEnabled(false);
                // TYPE_NULL makes the box non-editable while diagnosing. TYPE_CLASS_TEXT (plain text)
                // restores it.
                edit.setInputType(InputType.TYPE_NULL);
            } else {

                progress.setVisibility(View.GONE);
                btn.setText("开始诊断");

                // The reference is cleared after cancelling so onDestroy does not stop a service
                // that is already gone.
                _netDiagnoService.cancel(true);
                _netDiagnoService = null;
                btn.setEnabled(true);
                edit.setInputType(InputType.TYPE_CLASS_TEXT);

            }
            // Runs after either branch, so each click alternates between start and stop.
            isRunning = !isRunning;

        } else if (v == bt_upload) {

            // Stays disabled until finallyDo re-enables it, which blocks a second upload while one
            // is in flight.
            bt_upload.setEnabled(false);
            progress.setVisibility(View.VISIBLE);

            uploadData();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The service exists only between a start and a stop, so it may be null here.
        if (_netDiagnoService != null) {
            _netDiagnoService.stopNetDialogsis();
        }
    }

    /**
     * 实现LDNetDiagnoListener的方法，接收netDiagnoService输出的log信息
     */
    public void OnNetDiagnoFinished(String log) {

        String domainName = edit.getText().toString().trim();
        text.setText(log);
        progress.setVisibility(View.GONE);

        btn.setText("开始诊断");
        btn.setEnabled(true);
        edit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Reset so the next btn click starts a new run instead of taking the stop branch.
        isRunning = false;

        testEntity.fullLog = log;

        showToast("诊断结束");

        // Upload becomes available once a run has finished and fullLog is set.
        bt_upload.setEnabled(true);
    }

    public void OnNetDiagnoUpdated(String log) {
        // Appends rather than replaces, so the view shows every update since the run started.
        showInfo += log;
        text.setText(showInfo);
    }

    private void uploadData() {
        Map<String, String> param = new HashMap<>();
        param.put("localOutIP", Utils.setText(testEntity.localOutIP));
        param.put("tracerouteList", Utils.setText(testEntity.tracerouteList));
        param.put("DNSList", Utils.setText(testEntity.DNSList));
        param.put("TargetDNS", Utils.setText(testEntity.TargetDNS));
        param.put("pingLog", Utils.setText(testEntity.pingLog));
        // Only one host key is sent, chosen by isAnchor; both speed fields are sent either way.
        if (isAnchor) {
            param.put("publishHost", Utils.setText(testEntity.publishHost));
        } else {
            param.put("piliHost", Utils.setText(testEntity.piliHost));
        }

        param.put("publishSpeed", Utils.setText(testEntity.publishSpeed));
        param.put("piliSpeed", Utils.setText(testEntity.piliSpeed));
        param.put("fullLog", Utils.setText(testEntity.fullLog));
        param.put("fastestPingSpeed", Utils.setText(testEntity.fastestPingSpeed));
        ApiClient.uploadTestingData(this, param)
                .finallyDo(() -> {
                    bt_upload.setEnabled(true);
                    progress.setVisibility(View.GONE);
                })
                .subscribe(baseEntity -> {
                    // The screen closes only on an ok response; a non-ok response leaves it open
                    // with no message.
                    if (baseEntity.isOk()) {
                        showToast("上传成功");
                        finish();
                    }
                }, error -> showToast(error.getMessage()));
    }
}
