/*
 * doInBackground runs the steps in order: app and device facts, a connectivity check, DNS lookup,
 * a four-packet ping, then hop-by-hop pings with rising TTL. Each step's text goes through step,
 * which appends it to the shared log and publishes it, so onProgressUpdate forwards it to the
 * listener. onPostExecute hands the whole log over at the end. The run returns early when offline,
 * when DNS gives no address or when cancelled. DNS, ping and hop results are written into the
 * probe entity.
 */
package com.fenmenix.myvideo.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.fenmenix.myvideo.activity.TheProbeActivity;
import com.fenmenix.myvideo.entity.TestEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Network diagnosis of one domain on a background thread: device and network facts, DNS lookup,
 * ping and a ping-based traceroute (max 30 hops). Each step is reported to the listener as it ends
 * and the results go into TheProbeActivity.testEntity for upload.
 */
public class LDNetDiagnoService extends AsyncTask<String, String, String> {

    private static final int MAX_HOPS = 30;

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final String deviceId;
    private final String domain;
    private final String carrierName;
    private final String isoCountryCode;
    private final String mobileCountryCode;
    private final String mobileNetCode;
    private final LDNetDiagnoListener listener;
    /**
     * Collects every step's text and becomes the task's result.
     */
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String uid,
                              String deviceId, String domain, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String mobileNetCode, LDNetDiagnoListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uid = uid;
        this.deviceId = deviceId;
        this.domain = domain;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetCode = mobileNetCode;
        this.listener = listener;
    }

    /** The traceroute always runs through ping here; the flag is kept for callers. */
    public void setIfUseJNICTrace(boolean use) {
        this.useJniTrace = use;
    }

    /** Stops a running diagnosis. */
    public void stopNetDialogsis() {
        // cancel(true) interrupts the thread, and the loop and step checks see isCancelled. After
        // a cancel AsyncTask calls onCancelled instead of onPostExecute, so OnNetDiagnoFinished is
        // not sent.
        cancel(true);
    }

    @Override
    protected String doInBackground(String... params) {
        // Falls back to a local TestEntity when the activity's static one is null, so the field
        // writes below still have a target.
        TestEntity entity = TheProbeActivity.testEntity != null ? TheProbeActivity.testEntity : new TestEntity();
        step("应用code: " + appCode + "\n应用名称: " + appName + "\n应用版本: " + appVersion
                + "\n用户id: " + uid + "\n设备id: " + deviceId + "\n运营商: " + carrierName
                + " (" + isoCountryCode + "/" + mobileCountryCode + "/" + mobileNetCode + ")\n诊断域名: " + domain + "\n");

        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        step("当前是否联网: " + (connected ? "已联网" : "未联网") + (connected ? "\n当前联网类型: " + info.getTypeName() : "") + "\n");
        if (!connected || isCancelled()) {
            return log.toString();
        }

        StringBuilder dns = new StringBuilder();
        String target = null;
        try {
            long start = System.currentTimeMillis();
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                dns.append(address.getHostAddress()).append(';');
                if (target == null) {
                    target = address.getHostAddress();
                }
            }
            step("DNS解析结果: " + dns + " (" + (System.currentTimeMillis() - start) + "ms)\n");
        } catch (Exception e) {
            // A failed lookup leaves target null, so the next check ends the run.
            step("DNS解析失败: " + e.getMessage() + "\n");
        }
        entity.DNSList = dns.toString();
        entity.TargetDNS = target;
        if (target == null || isCancelled()) {
            return log.toString();
        }

        // -c 4 sends four echo requests, and -W 2 waits up to two seconds for each reply.
        String ping = run("ping -c 4 -W 2 " + target);
        entity.pingLog = ping;
        step("开始ping...\n" + ping + "\n");

        StringBuilder trace = new StringBuilder();
        Pattern from = Pattern.compile("[Ff]rom ([^ :]+)");
        for (int ttl = 1; ttl <= MAX_HOPS && !isCancelled(); ttl++) {
            String out = run("ping -c 1 -W 2 -t " + ttl + " " + target);
            Matcher m = from.matcher(out);
            // A hop that matches nothing is shown as "*".
            String hop = m.find() ? m.group(1) : "*";
            String line = ttl + "\t" + hop + "\n";
            trace.append(line);
            step(line);
            // A hop that contains the target means the destination answered, so the trace stops
            // early. Otherwise it runs to 30 lines.
            if (hop.contains(target)) {
                break;
            }
        }
        entity.tracerouteList = trace.toString();
        step("\n网络诊断结束\n");
        return log.toString();
    }

    private void step(String text) {
        log.append(text);
        publishProgress(text);
    }

    /** Runs a command and returns its output ("" when it can't run). */
    private static String run(String command) {
        StringBuilder out = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();
        } catch (Exception e) {
            out.append(e.getMessage()).append('\n');
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return out.toString();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // step publishes a single string, so values[0] is that step's text.
        if (listener != null && values.length > 0) {
            listener.OnNetDiagnoUpdated(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.OnNetDiagnoFinished(result);
        }
    }
}
