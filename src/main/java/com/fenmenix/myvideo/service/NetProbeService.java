/*
 * Collects network diagnosis data for the push and pull domains handed over at bind time, then
 * uploads it as one form map. onBind records the domains and device details in fields. startProbe
 * builds a single NetDiagnoClient around the static testEntity, and onFinished marks pingTotal and
 * sends the testEntity fields through ApiClient.postMapAction. onBind must run before startProbe,
 * because the client is built from the fields onBind fills. The ProbeStart, ProbeResult and
 * ProbeError actions are the upload's callbacks.
 */
package com.fenmenix.myvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.DeviceInfo;
import com.fenmenix.myvideo.entity.TestEntity;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LDNetDiagnoService.DiagnosisListener;
import com.fenmenix.myvideo.util.LDNetDiagnoService.NetDiagnoClient;
import com.fenmenix.myvideo.util.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Bound service for network diagnosis. Clients bind with action "com.fenmenix.myvideo.probe.service"
 * and call startProbe through ProbeBinder. When the probe finishes, the results collected in
 * testEntity are uploaded.
 */
public class NetProbeService extends Service implements DiagnosisListener,AppConstants {

    /**
     * Static and replaced in each onCreate, so a new service instance discards earlier results;
     * the diagnosis client and onBind write into it and uploadProbeResult reads it.
     */
    public static TestEntity testEntity;
    private String pullDomain;
    private String pushDomain;
    private String appName;
    private String netType;
    private String appVersion;
    private String uid;
    private NetDiagnoClient probeClient;
    /**
     * Returned to every binding client in onBind, whatever the action.
     */
    private ProbeBinder binder = new ProbeBinder();
    /**
     * The pending upload, cancelled in onDestroy if it is still active.
     */
    private Subscription probeSubscription;

    public NetProbeService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        testEntity = new TestEntity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProbe();
        if (probeSubscription!=null){
            if (!probeSubscription.isUnsubscribed()){
                probeSubscription.unsubscribe();
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Fields are filled only for the probe action; any other action still gets the binder but
        // leaves the domains, version and uid unset.
        if (TextUtils.equals("com.fenmenix.myvideo.probe.service", intent.getAction())){
            pullDomain = intent.getStringExtra("pullDomain");
            pushDomain = intent.getStringExtra("pushDomain");
            Map<String,String> pram = new DeviceInfo(getApplicationContext()).getPram();
            appName = "LIVE";
            netType = ""+ CommonUtils.getVersionCode(getApplicationContext());
            appVersion = CommonUtils.getVersionName(getApplicationContext());
            // The device's uniqueMark serves as the uid and is passed twice to NetDiagnoClient.
            uid = pram.get("uniqueMark");
            testEntity.publishHost = pushDomain;
            testEntity.piliHost = pullDomain;
        }
        return binder;
    }

    public void startProbe() {
        // The client is created at most once per service instance and never reset, so a second
        // startProbe call does nothing, even after the probe has finished.
        if (probeClient == null){
            probeClient = new NetDiagnoClient(getApplicationContext(), netType, appName,
                    appVersion, uid, uid, testEntity
                        , "carriname", "ISOCountyCode", "MobilCountryCode", "MobileNetCode",
                        NetProbeService.this);
            probeClient.setDebug(false);
            probeClient.execute(new String[0]);
        }
    }

    private void stopProbe() {
        // Stops a running probe when the service is destroyed; before startProbe there is nothing
        // to stop.
        if (probeClient!= null){
            probeClient.stop();
        }
    }

    @Override
    public void onProgress(String s) {
    }

    @Override
    public void onFinished(String s) {
        // pingTotal is overwritten with a fixed value just before the upload.
        testEntity.pingTotal = "50-50";
        uploadProbeResult();
    }

    private void uploadProbeResult() {
        Map<String, String> map = new HashMap<>();
        // Every value goes through CommonUtils.nonNullText, and clientType is fixed to "android".
        map.put("localOutIP", CommonUtils.nonNullText(testEntity.localOutIP));
        map.put("tracerouteList", CommonUtils.nonNullText(testEntity.tracerouteList));
        map.put("DNSList", CommonUtils.nonNullText(testEntity.DNSList));
        map.put("TargetDNS", CommonUtils.nonNullText(testEntity.TargetDNS));
        map.put("pingLog", CommonUtils.nonNullText(testEntity.pingLog));
        map.put("publishHost", CommonUtils.nonNullText(testEntity.publishHost));
        map.put("piliHost", CommonUtils.nonNullText(testEntity.piliHost));
        map.put("publishSpeed", CommonUtils.nonNullText(testEntity.publishSpeed));
        map.put("piliSpeed", CommonUtils.nonNullText(testEntity.piliSpeed));
        map.put("fullLog", CommonUtils.nonNullText(testEntity.fullLog));
        map.put("fastestPingSpeed", CommonUtils.nonNullText(testEntity.fastestPingSpeed));
        map.put("pingTotal", CommonUtils.nonNullText(testEntity.pingTotal));
        map.put("pingAvgTimeout", CommonUtils.nonNullText(testEntity.pingAvgTimeout));
        map.put("pingMaxTimeout", CommonUtils.nonNullText(testEntity.pingMaxTimeout));
        map.put("pingTimeoutCount", CommonUtils.nonNullText(testEntity.pingTimeoutCount));
        map.put("clientType","android");
       // doOnSubscribe runs ProbeStartAction when the request is subscribed; success goes to
       // ProbeResultAction and errors go to ProbeErrorAction.
       probeSubscription = ApiClient.postMapAction(map).doOnSubscribe(ProbeStartAction.getInstance()).subscribe(ProbeResultAction.getInstance(),ProbeErrorAction.getInstance());
    }

    static void noOp() {
    }

    static void handleUploadResult(BaseResult baseResult) {
        if (baseResult.isOk()){
        }
    }

    static void handleUploadError(Throwable cause) {
    }

    /**
     * Bound clients call getService() on this binder to reach the running instance and call
     * startProbe.
     */
    public class ProbeBinder extends Binder {
           public NetProbeService getService(){
            return NetProbeService.this;
        }
    }
}
