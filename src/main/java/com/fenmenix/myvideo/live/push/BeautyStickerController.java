/*
 * Loads a list of AR sticker materials and applies one to a live streamer's image pipeline. Each
 * resume fetches the "SE_LIST" list, keeps only entries whose actionId is 0, and flags each kept
 * entry as selected if it is already downloaded. It then posts a request through the handler to
 * select the first kept entry. Selecting shows an entry at once if it is downloaded; otherwise it
 * downloads the entry first and shows it once that succeeds. The first show creates the KMCFilter
 * and installs it after a denoise filter on the streamer, and later shows reuse that filter.
 */
package com.fenmenix.myvideo.live.push;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.AppInitializer;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.util.CommonUtils;
import com.ksyun.media.kmcfilter.KMCArMaterial;
import com.ksyun.media.kmcfilter.KMCFilter;
import com.ksyun.media.kmcfilter.KMCFilterManager;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyDenoiseFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BeautyStickerController extends BaseUiPresenter {
    private static final String TAG = "beautySticker";

    private KMCFilter filter;
    private KSYStreamer streamer;
    private WeakHandler handler;

    /**
     * Created on first load and then reused; each successful fetch clears and refills it, so it
     * holds only the latest list.
     */
    private List<ArMaterialItem> materials = null;

    public BeautyStickerController(EventSink sink, KSYStreamer _streamer) {
        super(sink);
        this.streamer = _streamer;
        handler = new WeakHandler();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs again on every resume, so every successful fetch selects index 0 again.
        loadMaterialList("SE_LIST");
    }

    @SuppressWarnings("unchecked")
    private void loadMaterialList(String materialType) {
        if (materials == null) {
            materials = new ArrayList<ArMaterialItem>();
        }
        KMCFilterManager.getInstance().fetchMaterials(Appli.getContext(), materialType, new KMCFilterManager.FetchMaterialListener() {

            @Override
            public void onSuccess(List<KMCArMaterial> materialList) {
                // Clearing first stops entries from earlier fetches piling up across resumes.
                materials.clear();
                for (int i = 0; i < materialList.size(); i++) {
                    KMCArMaterial material = materialList.get(i);
                    ArMaterialItem item = new ArMaterialItem(material, null);
                    // The selected flag records download state, not a user choice.
                    if (KMCFilterManager.getInstance().isMaterialDownloaded(Appli.getContext(), material)) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                    // 判断贴纸是否显示在列表中
                    if (material.actionId == 0) {
                        // Only entries with actionId 0 are kept, so indexes refer to kept entries:
                        // for fetched actionIds [1, 0], index 0 is the second fetched material.
                        materials.add(item);
                    }
                }
                // If no entry was kept, selectMaterial(0) fails its bounds check and does nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectMaterial(0);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // An errorCode of 0 is treated as expired auth and triggers reauthorization; the
                // list is not fetched again here, and the next resume retries.
                if (errorCode == 0) {
                    CommonUtils.logDebug(TAG, "鉴权信息过期，请重新鉴权!");
                    //设置云ar鉴权
                    AppInitializer.authorizeFaceUnity(Appli.getContext());
                }
                CommonUtils.logDebug(TAG, "fetch material list failed");
            }
        });
    }

    private void selectMaterial(int index) {
        // Returns without effect on a null or empty list or an index outside 0..size-1.
        if (materials == null || materials.size() <= 0 || (index < 0 || index >= materials.size())) {
            return;
        }
        ArMaterialItem item = materials.get(index);
        if (KMCFilterManager.getInstance().isMaterialDownloaded(Appli.getContext(), item.material)) {
            showMaterial(item.material);
        } else {
            // Progress and failure callbacks are empty, so a failed download shows nothing and
            // reports nothing.
            KMCFilterManager.getInstance().downloadMaterial(Appli.getContext(), item.material, new KMCFilterManager.DownloadMaterialListener() {
                @Override
                public void onSuccess(final KMCArMaterial kmcArMaterial) {
                    // The show is posted through the handler instead of running directly inside
                    // the download callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showMaterial(kmcArMaterial);
                        }
                    });
                }

                @Override
                public void onProgress(KMCArMaterial kmcArMaterial, float v, int i) {

                }

                @Override
                public void onFailure(KMCArMaterial kmcArMaterial, int i, String s) {

                }
            });
        }
    }

    private void showMaterial(KMCArMaterial kmcArMaterial) {
        // The first call builds the chain with denoise ahead of the sticker filter; setFilter
        // installs this list as the streamer's image filters.
        if (filter == null) {
            filter = new KMCFilter(Appli.getContext(), streamer.getGLRender());
            filter.startShowingMaterial(kmcArMaterial);
            List<ImgFilterBase> imgFilterList = new LinkedList<ImgFilterBase>();
            imgFilterList.add(new ImgBeautyDenoiseFilter(streamer.getGLRender()));
            imgFilterList.add(filter);
            streamer.getImgTexFilterMgt().setFilter(imgFilterList);
        } else {
            // Later calls switch the material on the existing filter without rebuilding the chain.
            filter.startShowingMaterial(kmcArMaterial);
        }
    }
}
