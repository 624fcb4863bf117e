/*
 * Runs the work of NetDiagnoClient, an inner AsyncTask that is never executed itself, by calling
 * its doInBackground directly on this task's worker thread. The client resolves each host, tries
 * three TCP connects to port 80 on the first address it gets, and fills the shared TestEntity with
 * DNS, connect and timing fields. Each log line goes through the client's publishProgress to the
 * wrapper's DiagnosisListener, which turns it into OnNetDiagnoUpdated. The full log returned
 * becomes OnNetDiagnoFinished.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.entity.TestEntity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Network diagnosis of the push and pull hosts: DNS lookup, local address and connect times,
 * written into a TestEntity with a readable log.
 */
public class LDNetDiagnoService extends AsyncTask<String, String, String> {

    private static final String TAG = "LDNetDiagnoService";
    /**
     * Each connect may take up to TIMEOUT_MS, so a host that never answers adds at most 3 × 3000 =
     * 9 s after its DNS lookup.
     */
    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 3000;
    private static final int TRIES = 3;

    /** Told each step's log line, then the whole log. */
    public interface DiagnosisListener {
        void onProgress(String log);

        void onFinished(String log);
    }

    /** Told each step's log line, then the whole log (the diagnosis screen's form). */
    public interface LDNetDiagnoListener {
        void OnNetDiagnoFinished(String log);

        void OnNetDiagnoUpdated(String log);
    }

    /**
     * Does all the diagnosis; this task only supplies the thread and the finish callback.
     */
    private final NetDiagnoClient client;
    private final LDNetDiagnoListener diagnoListener;

    /** Diagnoses the one host {@code domain}; call execute() to start. */
    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion,
                              String uid, String deviceId, String domain, String carrierName,
                              String isoCountryCode, String mobileCountryCode, String mobileNetCode,
                              final LDNetDiagnoListener listener) {
        // Only the publish host is set, and piliHost is empty, so the client skips it and reports
        // its speed as -1.
        TestEntity entity = new TestEntity();
        entity.publishHost = domain;
        entity.piliHost = "";
        this.diagnoListener = listener;
        // appCode is passed in as the client's netType and shows up in parentheses in the log
        // header.
        this.client = new NetDiagnoClient(context, appCode, appName, appVersion, uid, deviceId,
                entity, carrierName, isoCountryCode, mobileCountryCode, mobileNetCode,
                new DiagnosisListener() {
                    @Override
                    public void onProgress(String log) {
                        if (listener != null) {
                            // The newline is added here because write publishes each line without
                            // the newline it appends to the log.
                            listener.OnNetDiagnoUpdated(log + "\n");
                        }
                    }

                    // Left empty: the final log reaches the caller through this task's
                    // onPostExecute instead.
                    @Override
                    public void onFinished(String log) {
                    }
                });
    }

    /** The library's native traceroute isn't part of this build; only the socket probe runs. */
    public void setIfUseJNICTrace(boolean use) {
    }

    /**
     * Sets the client's cancelled flag, which its host and connect loops check, and cancels this
     * task with an interrupt of its thread.
     */
    public void stopNetDialogsis() {
        client.stop();
        cancel(true);
    }

    @Override
    protected String doInBackground(String... params) {
        // The returned string is the client's full log, which onPostExecute passes on.
        return client.doInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        if (diagnoListener != null) {
            diagnoListener.OnNetDiagnoFinished(result);
        }
    }

    public static class NetDiagnoClient extends AsyncTask<String, String, String> {

        /**
         * Filled in place by doInBackground, so the caller's TestEntity holds the results after
         * the run.
         */
        private final TestEntity entity;
        private final DiagnosisListener listener;
        private final String header;
        /**
         * Collects every written line with its newline; at the end it becomes fullLog and the
         * return value.
         */
        private final StringBuilder log = new StringBuilder();
        private boolean debug;

        public NetDiagnoClient(Context context, String netType, String appName, String appVersion,
                               String uid, String deviceId, TestEntity entity, String carrierName,
                               String isoCountryCode, String mobileCountryCode, String mobileNetCode,
                               DiagnosisListener listener) {
            this.entity = entity;
            this.listener = listener;
            // The values are joined as given, so a null argument appears as the text "null".
            this.header = "app: " + appName + " " + appVersion + " (" + netType + ")\nuid: " + uid
                    + "\ndevice: " + deviceId + "\ncarrier: " + carrierName + " " + isoCountryCode
                    + " " + mobileCountryCode + " " + mobileNetCode + "\n";
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void stop() {
            cancel(true);
        }

        @Override
        protected String doInBackground(String... params) {
            write(header);
            entity.localOutIP = localAddress();
            write("local ip: " + entity.localOutIP);
            StringBuilder dns = new StringBuilder();
            StringBuilder ping = new StringBuilder();
            // Long.MAX_VALUE means no connect has succeeded yet; fastest is only stored when count
            // > 0.
            long fastest = Long.MAX_VALUE;
            long sum = 0;
            long max = 0;
            int count = 0;
            int timeouts = 0;
            // The order fixes the indexes: speeds[0] is the publish host and speeds[1] the pili
            // host, as stored at the end.
            String[] hosts = {entity.publishHost, entity.piliHost};
            long[] speeds = new long[hosts.length];
            for (int h = 0; h < hosts.length && !isCancelled(); h++) {
                String host = hosts[h];
                // An empty host or a failed lookup leaves -1.
                speeds[h] = -1;
                if (TextUtils.isEmpty(host)) {
                    continue;
                }
                InetAddress[] addresses;
                try {
                    long start = System.currentTimeMillis();
                    // An unresolvable name throws UnknownHostException, an IOException, so the
                    // host gets a dns failed line and no connect tries.
                    addresses = InetAddress.getAllByName(host);
                    long took = System.currentTimeMillis() - start;
                    StringBuilder ips = new StringBuilder();
                    for (InetAddress a : addresses) {
                        ips.append(a.getHostAddress()).append(' ');
                    }
                    dns.append(host).append(": ").append(ips.toString().trim()).append(" (").append(took).append("ms)\n");
                    write("dns " + host + ": " + ips + "(" + took + "ms)");
                } catch (IOException e) {
                    dns.append(host).append(": failed\n");
                    write("dns " + host + " failed: " + e.getMessage());
                    continue;
                }
                long hostSum = 0;
                int hostCount = 0;
                for (int i = 0; i < TRIES && !isCancelled(); i++) {
                    long start = System.currentTimeMillis();
                    try (Socket socket = new Socket()) {
                        // Only the first resolved address is probed, and the time counted includes
                        // creating the socket.
                        socket.connect(new InetSocketAddress(addresses[0], PORT), TIMEOUT_MS);
                        long took = System.currentTimeMillis() - start;
                        ping.append(host).append(" connect ").append(took).append("ms\n");
                        fastest = Math.min(fastest, took);
                        max = Math.max(max, took);
                        sum += took;
                        count++;
                        hostSum += took;
                        hostCount++;
                    } catch (IOException e) {
                        ping.append(host).append(" timeout\n");
                        timeouts++;
                    }
                }
                // For example, connects of 40 and 60 ms plus one timeout give hostSum 100 and
                // hostCount 2, so the speed is 50; three timeouts give -1.
                speeds[h] = hostCount > 0 ? hostSum / hostCount : -1;
                write("connect " + host + ": " + (hostCount > 0 ? speeds[h] + "ms" : "failed"));
            }
            entity.DNSList = dns.toString();
            // TargetDNS gets the same text as DNSList, and tracerouteList stays empty because no
            // trace runs.
            entity.TargetDNS = dns.toString();
            entity.pingLog = ping.toString();
            entity.tracerouteList = "";
            entity.publishSpeed = String.valueOf(speeds[0]);
            entity.piliSpeed = String.valueOf(speeds[1]);
            // With no successful connect, fastest and the average are "" while max stays 0.
            // pingTotal counts successes and timeouts over both hosts, e.g. 2 + 1 = 3.
            entity.fastestPingSpeed = count > 0 ? String.valueOf(fastest) : "";
            entity.pingTotal = String.valueOf(count + timeouts);
            entity.pingAvgTimeout = count > 0 ? String.valueOf(sum / count) : "";
            entity.pingMaxTimeout = String.valueOf(max);
            entity.pingTimeoutCount = String.valueOf(timeouts);
            entity.fullLog = log.toString();
            return entity.fullLog;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (listener != null && values.length > 0) {
                listener.onProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (listener != null) {
                listener.onFinished(result);
            }
        }

        /**
         * Logcat gets the line only when debug is set; publishProgress passes it on to
         * onProgressUpdate on the main thread.
         */
        private void write(String line) {
            log.append(line).append('\n');
            if (debug) {
                Log.d(TAG, line);
            }
            publishProgress(line);
        }

        /**
         * Returns the first non-loopback 4-byte (IPv4) address in interface order, or "" when
         * there is none or listing fails.
         */
        private static String localAddress() {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if (interfaces == null) {
                    return "";
                }
                for (NetworkInterface ni : Collections.list(interfaces)) {
                    for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                        if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                            return a.getHostAddress();
                        }
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "no local address: " + e.getMessage());
            }
            return "";
        }
    }
}
