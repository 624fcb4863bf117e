// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

/**
 * Lists and downloads AR materials. There is no material server here: fetching and downloading
 * answer a network failure (ERROR_CODE_NETWORK), and a material counts as downloaded only when
 * its file is already on the device.
 */
public final class KMCFilterManager {

    public static final int ERROR_CODE_NETWORK = 1;

    private static final KMCFilterManager INSTANCE = new KMCFilterManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    private KMCFilterManager() {
    }

    public static KMCFilterManager getInstance() {
        return INSTANCE;
    }

    public void fetchMaterials(Context context, String materialType, FetchMaterialListener listener) {
        main.post(() -> listener.onFailure(ERROR_CODE_NETWORK, "no material server"));
    }

    public void downloadMaterial(Context context, KMCArMaterial material, DownloadMaterialListener listener) {
        main.post(() -> listener.onFailure(material, ERROR_CODE_NETWORK, "no material server"));
    }

    public boolean isMaterialDownloaded(Context context, KMCArMaterial material) {
        return material != null && material.id != null
                && new File(new File(context.getFilesDir(), "kmc_materials"), material.id).exists();
    }

    public interface FetchMaterialListener {
        void onSuccess(List<KMCArMaterial> materials);

        void onFailure(int errorCode, String errorMsg);
    }

    public interface DownloadMaterialListener {
        void onSuccess(KMCArMaterial material);

        void onProgress(KMCArMaterial material, float progress, int size);

        void onFailure(KMCArMaterial material, int errorCode, String errorMsg);
    }
}
