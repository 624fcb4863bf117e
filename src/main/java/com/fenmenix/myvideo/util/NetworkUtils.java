/*
 * Static helpers for connectivity and storage paths. They check for an active network, build two
 * draft storage directories that prefer external app storage and are created on demand, resolve a
 * URL's host by DNS, and scan the network interfaces for a non-loopback IPv4 address. The methods
 * share no state, and the directory helpers read the application context through Appli.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Log;

import com.fenmenix.myvideo.Appli;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkUtils {

    /**
     * Returns true whenever the ConnectivityManager reports non-null active network info; it does
     * not consult isConnected() or test that any host is reachable.
     */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.getActiveNetworkInfo();
        return manager.getActiveNetworkInfo() != null;
    }

    /**
     * With storage mounted, the path lies under the app's external files directory. Otherwise it
     * is "MyDraft/Video/" under the internal files directory. Either way it ends with a separator,
     * so callers can append file names directly.
     */
    public static String getDraftVideoDir() {
        String draftVideosDir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            draftVideosDir = Appli.getContext().getExternalFilesDir("")
                    + File.separator + "MyDraft" + File.separator + "Video"
                    + File.separator;
        } else {
            draftVideosDir = Appli.getContext().getFilesDir() + File.separator + "MyDraft" + File.separator + "Video"
                    + File.separator;
        }
        if (!CommonUtils.isExistingDirectory(draftVideosDir)) {
            new File(draftVideosDir).mkdirs();
        }
        return draftVideosDir;
    }

    /**
     * Uses the same layout as getDraftVideoDir but ends in MyDraft/Thumbs/. mkdirs also creates
     * missing parents, and the path is returned whatever mkdirs reports.
     */
    public static String getDraftThumbsDir() {
        String draftVideosDir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            draftVideosDir = Appli.getContext().getExternalFilesDir("")
                    + File.separator + "MyDraft" + File.separator + "Thumbs"
                    + File.separator;
        } else {
            draftVideosDir = Appli.getContext().getFilesDir() + File.separator + "MyDraft" + File.separator + "Thumbs"
                    + File.separator;
        }
        if (!CommonUtils.isExistingDirectory(draftVideosDir)) {
            new File(draftVideosDir).mkdirs();
        }
        return draftVideosDir;
    }

    /**
     * Parses the URL, resolves its host and returns the textual address. A malformed URL, an
     * unknown host or any other throwable yields the empty string. InetAddress.getByName may block
     * on a DNS query.
     */
    public static String resolveHostIp(String url) {
        String ip = "";
        try {
            try {

                InetAddress inetAddress;
                inetAddress = InetAddress.getByName(new URL(url).getHost());

                ip = inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure leaves the address empty
        }
        return ip;
    }

    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BaseScanTvDeviceClient", "获取本机IP false =" + ex.toString());
        }
        return null;
    }
}
