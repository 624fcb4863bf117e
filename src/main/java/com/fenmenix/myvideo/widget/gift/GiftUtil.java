/*
 * Prefetches gift effect images. downloadGift requests the gift list with
 * ApiClient.getGiftList(context, 3). On an OK reply it queues one GiftDownloadRunnable per result
 * on a five-thread pool. Each task fetches NetConfig.PIC_IP plus the result's effectFileUrl
 * through DownloadManager.glideDownloadPic at 48 by 48. The context field is shared: tasks read it
 * when they run, so a later downloadGift call replaces it for tasks still queued.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;

import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action1;

public class GiftUtil {

    /**
     * At most five downloads run at once; further tasks wait in the pool queue.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(5);

    private Context context;

    public void downloadGift(Context context){
        this.context = context;
        ApiClient.getGiftList(context, 3).subscribe(new Action1<LiveGiftEntity>() {
            @Override
            public void call(LiveGiftEntity liveGiftEntity) {
                // A reply that is not OK queues nothing.
                if (liveGiftEntity.isOk()){
                    for (int i = 0; i < liveGiftEntity.result.size(); i++) {
                        LiveGiftEntity.Result result = liveGiftEntity.result.get(i);
                        mExecutorService.execute(new GiftDownloadRunnable(result));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    class GiftDownloadRunnable implements  Runnable{

        private LiveGiftEntity.Result result;

        public GiftDownloadRunnable(LiveGiftEntity.Result result) {
            this.result = result;
        }

        @Override
        public void run() {
            //下载图片
            DownloadManager.glideDownloadPic(context, NetConfig.PIC_IP + result.effectFileUrl, new DownloadCallBack() {
            }, 48, 48);
        }
    }
}
