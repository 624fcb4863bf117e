/*
 * Tracks file downloads made with xUtils HttpUtils, keeping each as a DownloadInfo row through a
 * static DbUtils and in an in-memory list loaded at construction. addDownload reports an already
 * finished file, leaves a running one alone, resumes an unfinished one, or starts a new transfer.
 * The inner DownloadRequestCallback saves the handler's state and progress on every event before
 * passing it to the caller's DownloadCallback. URL lookups drop rows whose file is gone. Static
 * helpers serve earlier downloads, fetch images through Glide and save bitmaps, and alias methods
 * forward to the main ones.
 */
package com.fenmenix.myvideo.util.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.file.FileNameUtils;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DownloadManager {
    private Context mContext;
    /**
     * Used as an indexed list rather than a stack: rows load in createTime order at construction
     * and new downloads are appended. Several methods delete database rows without removing the
     * matching entries here.
     */
    private Stack<DownloadInfo> tasks;
    /**
     * Static, so every DownloadManager and every DownloadRequestCallback share it; each
     * constructor call replaces it with a fresh instance.
     */
    private static DbUtils dbUtils;
    /**
     * Request thread pool size applied to each HttpUtils created for a transfer.
     */
    private int threadPoolSize = 3;

    public DownloadManager(Context context) {
        this.mContext = context;
        // Registering the converter before creating DbUtils lets DownloadInfo's HttpHandler.State
        // field be stored as an integer column and read back.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, StateConverter.getInstance());
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(this.mContext);
        config.setDbVersion(AppState.INSTANCE.dbVersion);
        dbUtils = DbUtils.create(config);
        if (tasks == null) {
            tasks = new Stack<>();
        } else {
            tasks.clear();
        }
        try {
            // The true flag sorts by createTime descending, so index 0 is the newest task;
            // removeStaleTasks keeps entries by index, so this order decides which survive. A
            // database error leaves the list empty.
            List<DownloadInfo> downloadInfos = dbUtils.findAll(Selector.from(DownloadInfo.class).orderBy("createTime", true));
            if (downloadInfos != null) {
                tasks.addAll(downloadInfos);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts in-memory entries, including ones whose database row was already deleted by a lookup.
     */
    public int getTaskCount() {
        return tasks.size();
    }

    public void deleteAllTasks() {
        // Deletes only the database rows of the listed tasks; the in-memory list, the files and
        // any running transfers are left as they are.
        try {
            dbUtils.deleteAll(tasks);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保留失败和进行中的
     */
    public void clear() {
        // Drops finished entries from memory only; the database is untouched. The i-- keeps the
        // index on the element that shifted into the removed slot: with [SUCCESS, SUCCESS,
        // LOADING] both finished entries go and LOADING stays.
        for (int i = 0; i < tasks.size(); i++) {
            DownloadInfo tempInfo = tasks.get(i);
            if (tempInfo.state == HttpHandler.State.SUCCESS) {
                tasks.remove(i);
                i--;
            }
        }
    }

    /**
     * 删除剩下的文件和数据库记录
     *
     * @param leftCount 保留的文件数
     */
    public void removeStaleTasks(int leftCount) {
        // An entry's file and row are deleted when its file is missing or its index is at least
        // leftCount. With leftCount 2 and three entries that all have files, only the third goes;
        // a missing file at index 1 removes that one too, so at most leftCount survive. The
        // in-memory list is not shortened.
        List<DownloadInfo> removeInfos = new ArrayList<DownloadInfo>();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadInfo tempInfo = tasks.get(i);
            // Rows still marked LOADING are rewritten as FAILURE so a later addDownload resumes
            // them instead of skipping them as in progress.
            if (tempInfo.state == HttpHandler.State.LOADING) {
                tempInfo.state = HttpHandler.State.FAILURE;
                try {
                    dbUtils.saveOrUpdate(tempInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            File file = new File(tempInfo.fileSavePath);
            if (!file.isFile() || i >= leftCount) {
                removeInfos.add(tempInfo);
                if (file.isFile())
                    file.delete();
            }
        }
        try {
            dbUtils.deleteAll(removeInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry with this URL (null-safe comparison) if its file exists or its
     * handler is active. Otherwise it deletes that entry's row, keeps it in memory, and returns
     * null without checking later entries with the same URL.
     */
    public DownloadInfo getTaskByUrl(String url) {
        DownloadInfo retInfo = null;
        for (DownloadInfo info : tasks) {
            if (!TextUtils.equals(info.fileUrl, url))
                continue;

            String fileSavePath = info.fileSavePath;
            if (new File(fileSavePath).isFile() || isRunning(info)) {
                retInfo = info;
                break;
            } else {
                try {
                    dbUtils.delete(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                retInfo = null;
                break;
            }
        }
        return retInfo;
    }

    public DownloadInfo getDownloadInfo(String url) {
        return getTaskByUrl(url);
    }

    /**
     * Active means waiting, started or loading; an entry with no handler, such as one loaded from
     * the database, never counts as active.
     */
    private static boolean isRunning(DownloadInfo info) {
        if (info.httpHandler == null) {
            return false;
        }
        HttpHandler.State state = info.httpHandler.getState();
        return state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED || state == HttpHandler.State.LOADING;
    }

    /**
     * Writes the row only for SUCCESS. The entry is not added to the in-memory list, so only
     * database queries such as queryTaskByUrl see it until a manager is constructed again.
     */
    public void saveIfSuccess(DownloadInfo info) {
        if (info.state == HttpHandler.State.SUCCESS) {
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从数据库和文件系统中删除文件
     *
     * @param url
     */
    public void removeByUrl(String url) {
        // Acts only on an entry getTaskByUrl accepts; the in-memory entry stays and a running
        // handler is not cancelled.
        try {
            DownloadInfo info = getTaskByUrl(url);
            if (info != null) {
                if(!TextUtils.isEmpty(info.fileSavePath)){
                    File file = new File(info.fileSavePath);
                    if (file.isFile())
                        file.delete();
                }
                dbUtils.delete(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty URL returns without any callback. An existing finished entry gets both onSuccess
     * calls, so callback must be non-null then; a loading or running one returns silently and this
     * callback is never attached. Any other existing entry is resumed, and no entry means a new
     * transfer.
     */
    public void addDownload(String fileUrl, String fileName, String fileSavePath, long downNeedSize, DownloadCallback callback) throws DbException {

        if (TextUtils.isEmpty(fileUrl))
            return;

        DownloadInfo info = getTaskByUrl(fileUrl);
        if (info != null) {
            if (info.state == HttpHandler.State.SUCCESS || info.state == HttpHandler.State.LOADING || isRunning(info)) {
                if (info.state == HttpHandler.State.SUCCESS) {
                    callback.onSuccess();
                    callback.onSuccess(info.fileSavePath);
                }
                return;
            }
            // resumeDownload looks the URL up again and starts a fresh handler on the same save
            // path.
            resumeDownload(fileUrl, downNeedSize, callback);
        } else {
            DownloadInfo downInfo = new DownloadInfo();
            downInfo.fileName = fileName;
            downInfo.fileSavePath = fileSavePath;
            downInfo.fileUrl = fileUrl;
            downInfo.createTime = System.currentTimeMillis();

            // The two flags ask xUtils to resume into an existing partial file and not to rename
            // the target from the response.
            HttpUtils http = new HttpUtils();
            http.configRequestThreadPoolSize(threadPoolSize);
            // The handler is stored only after download returns; a callback arriving earlier sees
            // a null handler, which is why each callback checks for null before reading its state.
            downInfo.httpHandler = http.download(
                    fileUrl,
                    fileSavePath,
                    true,
                    false,
                    new DownloadRequestCallback(downInfo, downNeedSize, callback));// 使用RequestCallBack,转成自己的回调
            downInfo.state = downInfo.httpHandler.getState();
            tasks.add(downInfo);
            // Inserts the row and writes the generated id back into downInfo, so later
            // saveOrUpdate calls update this row instead of adding another.
            dbUtils.saveBindingId(downInfo);
        }
    }

    /**
     * 删除指定url的下载任务
     *
     * @param fileUrl
     */
    public void cancelAndRemove(String fileUrl) throws DbException {
        // Cancels, then forgets the task in memory and in the database; the partial or finished
        // file stays on disk.
        DownloadInfo info = getTaskByUrl(fileUrl);
        if (info != null) {
            if (info.httpHandler != null && !info.httpHandler.isCancelled()) {
                info.httpHandler.cancel();
            }
            tasks.remove(info);
            dbUtils.delete(info);
        }
    }

    /**
     * 停止指定url的下载任务
     * @param fileUrl
     *
     * @throws DbException
     */
    public void cancelTask(String fileUrl) throws DbException {
        DownloadInfo info = null;
        // Searches the list directly instead of through getTaskByUrl, so an entry whose file is
        // missing is still found and its row is not deleted.
        for (int i = 0, len = tasks.size(); i < len; i++) {
            if (TextUtils.equals(tasks.get(i).fileUrl, fileUrl)) {
                info = tasks.get(i);
                break;
            }
        }
        if (info != null) {
            if (info.httpHandler != null && !info.httpHandler.isCancelled()) {
                info.httpHandler.cancel();
            }
            // A finished task keeps SUCCESS so it is still served as downloaded; anything else is
            // saved as CANCELLED, which addDownload later resumes.
            if(info.state != HttpHandler.State.SUCCESS){
                info.state = HttpHandler.State.CANCELLED;
            }
            dbUtils.saveOrUpdate(info);
        }
    }

    /**
     * 停止所有任务
     *
     * @throws DbException
     */
    public void stopAllDownloads() throws DbException {
        CommonUtils.logError("tag","-------------------------stopAllDownload()-----------------------");
        DownloadInfo info;
        // Same cancel-and-save as cancelTask for each entry, then the list is emptied, so until a
        // new manager reloads the rows, URL lookups here find nothing and addDownload starts new
        // transfers with new rows.
        for (int i = 0, len = tasks.size(); i < len; i++) {
            info = tasks.get(i);
            if (info.httpHandler != null && !info.httpHandler.isCancelled()) {
                info.httpHandler.cancel();
            }
            if(info.state != HttpHandler.State.SUCCESS){
                info.state = HttpHandler.State.CANCELLED;
            }
            dbUtils.saveOrUpdate(info);
        }
        tasks.clear();
    }

    /**
     * 保存所有任务的状态
     *
     * @throws DbException
     */
    public void saveAllStates() throws DbException {
        // Copies each live handler's state onto its entry before writing all entries in one call;
        // entries without a handler keep their stored state.
        for (DownloadInfo info : tasks) {
            HttpHandler<File> handler = info.httpHandler;
            if (handler != null) {
                info.state = handler.getState();
            }
        }

        dbUtils.saveOrUpdateAll(tasks);
    }

    /**
     * 恢复指定url的下载任务
     * @param fileUrl
     * @param downNeedSize
     *
     * @throws DbException
     */
    public void resumeDownload(String fileUrl, long downNeedSize, DownloadCallback callback) throws DbException {
        // If getTaskByUrl finds nothing, nothing starts and the callback is never called. The new
        // handler replaces the entry's previous one, which is not cancelled here.
        DownloadInfo downInfo = getTaskByUrl(fileUrl);
        if (downInfo != null) {
            HttpUtils http = new HttpUtils();
            http.configRequestThreadPoolSize(threadPoolSize);
            HttpHandler<File> handler = http.download(downInfo.fileUrl,
                    downInfo.fileSavePath,
                    true,
                    false,
                    new DownloadRequestCallback(downInfo, downNeedSize, callback));
            downInfo.httpHandler = handler;
            downInfo.state = handler.getState();
            dbUtils.saveOrUpdate(downInfo);
        }
    }

    /**
     * @param context
     * @param fileUrl 文件地址
     * @return 已下载的文件路径，如果不存在返回null
     */
    public static String getDownloadedPath(Context context, String fileUrl) {
        // Uses the manager DownloadService provides, so only its in-memory list is searched; a
        // path is returned only for a SUCCESS entry whose file still exists.
        DownloadManager downloadMgr = DownloadService.getManager(context);
        DownloadInfo downloadInfo = downloadMgr.getTaskByUrl(fileUrl);
        if (downloadInfo != null && downloadInfo.state == HttpHandler.State.SUCCESS) {
            File file = new File(downloadInfo.fileSavePath);
            if (file != null && file.isFile()) {
                return file.getPath();
            }
        }
        return null;
    }

    /**
     * 用于文件保存的回调
     */
    public class DownloadRequestCallback extends RequestCallBack<File> {
        /**
         * Each xUtils event first copies the handler's state onto taskInfo and saves it through
         * the shared dbUtils, then forwards to listener, so the stored row is current before the
         * caller reacts.
         */
        private DownloadInfo taskInfo;
        private DownloadCallback listener;
        private Object userTag;
        /**
         * size is the byte threshold for onHalfDownloaded and this flag makes it fire at most
         * once. With size 512000, progress at 300000 fires nothing, at 600000 fires once, and
         * later progress stays quiet; exactly 512000 does not pass the strict check.
         */
        private boolean notifiedMidway;
        private long size;

        /**
         * Replaces the listener for later events; null silences them, since every forward checks
         * for null.
         */
        public void setCallback(DownloadCallback callback) {
            this.listener = callback;
        }

        /**
         * Private, so only DownloadManager creates it, with the entry to update and the threshold
         * for onHalfDownloaded.
         */
        private DownloadRequestCallback(DownloadInfo downInfo, long downloadNeedSize, DownloadCallback callback) {
            this.listener = callback;
            this.taskInfo = downInfo;
            this.notifiedMidway = false;
            this.size = downloadNeedSize;
        }

        @Override
        public Object getUserTag() {
            return this.userTag;
        }

        @Override
        public void setUserTag(Object userTag) {
            this.userTag = userTag;
        }

        @Override
        public void onStart() {
            HttpHandler<File> handler = this.taskInfo.httpHandler;
            if (handler != null) {
                this.taskInfo.state = handler.getState();
            }
            try {
                dbUtils.saveOrUpdate(this.taskInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (listener != null) {
                listener.onStart();
            }
        }

        /**
         * Neither saves state nor tells the listener; cancelTask and stopAllDownloads set and save
         * CANCELLED themselves.
         */
        @Override
        public void onCancelled() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = this.taskInfo.httpHandler;
            if (handler != null) {
                this.taskInfo.state = handler.getState();
            }
            // Storing total and current as fileLength and cacheSize keeps progress in the row; the
            // database is written on every progress event.
            this.taskInfo.fileLength = total;
            this.taskInfo.cacheSize = current;
            try {
                dbUtils.saveOrUpdate(this.taskInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (listener != null) {
                listener.onLoading(total, current, isUploading);
                if (current > size && !notifiedMidway) {
                    notifiedMidway = true;
                    listener.onHalfDownloaded();
                }
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            HttpHandler<File> handler = this.taskInfo.httpHandler;
            if (handler != null) {
                this.taskInfo.state = handler.getState();
            }
            this.taskInfo.successTime = System.currentTimeMillis();
            try {
                dbUtils.saveOrUpdate(this.taskInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            try {
                // DownloadService is asked to stop after this success; any exception is caught so
                // the listener still gets both onSuccess calls.
                mContext.stopService(new Intent(mContext, DownloadService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onSuccess();
                listener.onSuccess(taskInfo.fileSavePath);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // The saved state marks the entry as not running, so a later addDownload resumes it if
            // its partial file exists and otherwise starts anew.
            HttpHandler<File> handler = this.taskInfo.httpHandler;
            if (handler != null) {
                this.taskInfo.state = handler.getState();
            }
            try {
                dbUtils.saveOrUpdate(this.taskInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (listener != null) {
                listener.onFailure(error, msg);
            }
        }
    }

    /**
     * Cache type 1024 is passed through to CacheDirs.getTypedCachePath.
     */
    public static void download(Context context, String fileUrl, DownloadCallback callback) {
        downloadFile(context, fileUrl, 1024, callback);
    }

    /**
     * Falls through to addDownload when no usable record or file exists, including a row that
     * exists but is not SUCCESS; the threshold passed is 500 * 1024 = 512000 bytes, so
     * onHalfDownloaded fires once more than that has arrived.
     */
    public static void downloadFile(Context context, String fileUrl, int type, DownloadCallback callback) {
        DownloadManager dm = DownloadService.getManager(context);
        try {
            // The name comes from the URL's path, so a query string does not affect it; a URL that
            // fails to parse ends in onFailure().
            String fileName = FileNameUtils.fromPath(new URI(fileUrl).getPath());
            String path = CacheDirs.getTypedCachePath(context, type) + fileName;
            // This second manager only queries the database, but building it reloads every row and
            // replaces the shared static dbUtils.
            DownloadManager downloadManager = new DownloadManager(context);
            DownloadInfo downloadInfo = downloadManager.queryTaskByUrl(fileUrl);
            // 数据库存在，且文件存在
            if (downloadInfo != null && downloadInfo.state == HttpHandler.State.SUCCESS) {
                File file = new File(downloadInfo.fileSavePath);
                if (file != null && file.isFile()) {
                    // Only the path overload of onSuccess is called here, unlike addDownload's
                    // success case.
                    callback.onSuccess(downloadInfo.fileSavePath);
                    return;
                }
            }
            // 数据库不存在，文件存在
            if( downloadInfo == null ){
                // downloadInfo is also null when queryTaskByUrl dropped a row whose file was gone,
                // so a file found at the computed path is adopted and recorded as SUCCESS.
                File file = new File(path);
                if (file != null && file.isFile()) {
                    callback.onSuccess(path);
                    // 保存到数据库
                    DownloadInfo mDownloadInfo = new DownloadInfo();
                    mDownloadInfo.fileName = fileName;
                    mDownloadInfo.fileSavePath = path;
                    mDownloadInfo.fileUrl = fileUrl;
                    mDownloadInfo.createTime = System.currentTimeMillis();
                    mDownloadInfo.state = HttpHandler.State.SUCCESS;
                    dm.saveIfSuccess(mDownloadInfo);
                    return;
                }
            }
            // 数据库不存在，文件不存在
            dm.addDownload(fileUrl, fileName, path, 500 * 1024 * 1, callback);
        } catch (URISyntaxException e) {
            // Both failure kinds end in the no-argument onFailure, and only when a callback was
            // given.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        } catch (DbException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * 保存bitmap到本地，如果已存在则不覆盖
     * @param context
     * @param bitmap
     * @param url
     * @return 文件路径，url为空时返回空字符串
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String url) {
        // An empty URL returns an empty string without writing anything.
        if(TextUtils.isEmpty(url)){
            return "";
        }else{
            // PNG unless the lower-cased URL ends in .jpg, so .JPG gives JPEG while .jpeg or .webp
            // still give PNG.
            Bitmap.CompressFormat img_quality = Bitmap.CompressFormat.PNG;
            if( url.toLowerCase().endsWith(".png")){
                img_quality = Bitmap.CompressFormat.PNG;
            }else if( url.toLowerCase().endsWith(".jpg")){
                img_quality = Bitmap.CompressFormat.JPEG;
            }
            String fileName = FileNameUtils.fromPath( Uri.parse(url).getPath() );
            String path = CacheDirs.getTypedCachePath(context, 1024) + File.separator;
            File imageFile = new File(path, fileName);
            // An existing file is returned as is, without comparing it to the bitmap.
            if( imageFile.exists() ){
                return path + fileName;
            }
            boolean saved = false;
            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(imageFile);
                // Quality 90 affects JPEG only; PNG is lossless and ignores it.
                saved = bitmap.compress(img_quality, 90, fo);
                fo.flush();
                fo.close();
                // Clearing fo marks a completed close; if anything above throws, fo stays set and
                // the finally block closes it, forces saved to false and deletes the partial file.
                fo = null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fo != null) {
                    saved = false;
                    try {
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Also removes the file when compress itself returned false.
                if (!saved) {
                    imageFile.delete();
                }
            }

            // The path is returned only when the write completed; otherwise an empty string.
            return saved ? path + fileName : "";
        }
    }

    /**
     * Reads the database directly, unlike getTaskByUrl, and drops the first matching row when its
     * file is missing, whatever the row's state; a database error also yields null.
     */
    public DownloadInfo queryTaskByUrl(String url) {
        DownloadInfo info = null;
        try {
            info = dbUtils.findFirst(Selector.from(DownloadInfo.class).where("fileUrl", "=", url));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (info != null) {
            String fileSavePath = info.fileSavePath;
            if (!new File(fileSavePath).isFile()) {
                try {
                    dbUtils.delete(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                info = null;
            }
        }
        return info;
    }

    /**
     * 下载图片
     * @param context
     * @param fileUrl
     * @param callback
     * @param width
     * @param height
     */
    public static void loadImageFile(Context context, String fileUrl, final DownloadCallback callback, int width, int height) {
        // A SUCCESS record with an existing file is served at once; otherwise Glide fetches the
        // URL at the given size.
        final DownloadManager dm = DownloadService.getManager(context);
        DownloadInfo downloadInfo = dm.queryTaskByUrl(fileUrl);
        if (downloadInfo != null && downloadInfo.state == HttpHandler.State.SUCCESS) {// 数据库存在监测文件是否存在
            File file = new File(downloadInfo.fileSavePath);
            if (file != null && file.isFile()) {
                if(callback != null){
                    callback.onSuccess(downloadInfo.fileSavePath);
                }
                return;
            }
        }
        FutureTarget<File> target = Glide.with(context).load(fileUrl).downloadOnly(width,height);
        // awaitTarget blocks, so it runs on the io scheduler; results are observed on the
        // computation scheduler, so callback methods run on that thread, not the caller's.
        Observable.create((Subscriber<? super File> s) -> {
            awaitTarget(target,s);
        })
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        LogUtils.d(e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        // The recorded path is Glide's own cache file, not a CacheDirs path.
                        if (file.isFile()) {
                            if (callback != null) {
                                callback.onSuccess(file.getPath());
                            }
                            // 保存到数据库
                            DownloadInfo mDownloadInfo = new DownloadInfo();
                            mDownloadInfo.fileName = file.getName();
                            mDownloadInfo.fileSavePath = file.getPath();
                            mDownloadInfo.fileUrl = fileUrl;
                            mDownloadInfo.createTime = System.currentTimeMillis();
                            mDownloadInfo.state = HttpHandler.State.SUCCESS;
                            dm.saveIfSuccess(mDownloadInfo);
                        } else {
                            if(callback != null){
                                callback.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Blocks the calling thread until Glide finishes, then hands the file (or the failure) to s.
     */
    static void awaitTarget(FutureTarget<File> target, Subscriber<? super File> s){
        try {
            // Exactly one onNext precedes onCompleted, so the subscriber handles a single file.
            s.onNext(target.get());
            s.onCompleted();
        } catch (InterruptedException e) {
            e.printStackTrace();
            s.onError(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            s.onError(e);
        }
    }

    // The older screens use these names.

    public void download(String fileUrl, String fileName, String fileSavePath, long downNeedSize, DownloadCallback callback) throws DbException {
        addDownload(fileUrl, fileName, fileSavePath, downNeedSize, callback);
    }

    public void stopAllDownload() throws DbException {
        stopAllDownloads();
    }

    /** Marks unfinished downloads failed and keeps at most {@code leftCount} of them. */
    public void reAllLoadingState(int leftCount) {
        removeStaleTasks(leftCount);
    }

    /**
     * Like reAllLoadingState, prunes existing entries once through removeStaleTasks; it sets no
     * limit on later downloads.
     */
    public void setMaxDownloadCount(int leftCount) {
        removeStaleTasks(leftCount);
    }

    public static void toDownloadPic(Context context, String fileUrl, DownloadCallback callback) {
        download(context, fileUrl, callback);
    }

    public static void glideDownloadPic(Context context, String fileUrl, DownloadCallback callback, int width, int height) {
        loadImageFile(context, fileUrl, callback, width, height);
    }

    public static String getDownloadPicPath(Context context, String fileUrl) {
        return getDownloadedPath(context, fileUrl);
    }
}
