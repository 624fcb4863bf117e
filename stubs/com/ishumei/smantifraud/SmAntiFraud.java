// Stand-in for the Shumei anti-fraud SDK (not served): takes the calls and does nothing visible.
// Without the fingerprint service, getDeviceId answers an id made once on this install and kept
// in the app's preferences; the server-id callback is never called, since no server answers here.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SmAntiFraud {

    private static volatile String deviceId = "";

    private SmAntiFraud() {
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        // no fingerprint server here: the callback is not called
    }

    public static synchronized void create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public interface IServerSmidCallback {
        void onReceived(String serverId, int status);
    }

    public static class SmOption {
        private String organization;
        private String channel;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getOrganization() {
            return organization;
        }

        public String getChannel() {
            return channel;
        }
    }
}
