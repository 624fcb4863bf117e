/*
 * Resolves the video template directory and fills it with bundled assets. It uses app-specific
 * external storage when mounted, otherwise internal files, and creates the directory on demand.
 * copyAllTemplate copies each entry under the edit_sdk assets, plus two fixed mp3 files, on Rx io
 * threads. It recopies an entry only when the target is missing or its size differs from the
 * asset's size. getSizeFromAssets and assetAvailable provide the asset sizes, and isFileByName
 * separates files from folders by a dot in the name.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VideoEditHelper {

    /**
     * Called on every path lookup, so the directory is recreated if it has been deleted. The
     * returned path always ends with a separator.
     */
    public static String getVideoTemplateDir() {
        String cachePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachePath = Appli.getContext().getExternalFilesDir("") + File.separator + "template" + File.separator;
        } else {
            cachePath = Appli.getContext().getFilesDir() + File.separator + "template" + File.separator;
        }
        if (!Utils.isDirExist(cachePath)) {
            File f = new File(cachePath);
            f.mkdirs();
        }
        return cachePath;
    }

    public static String getVideoTemplateZipDir(String id) {
        // For id 42 this gives <template dir>42/. The log line calls getVideoTemplateDir a second
        // time, which rechecks the directory.
        String path = getVideoTemplateDir() + id + File.separator;
        Log.d("glc", "path:" + path + "   getVideoTemplateDir():" + getVideoTemplateDir() + "   id:" + id + "     separator:" + File.separator);
        return path;
    }


    public static String getVideoPhoneMovieZipDir() {
        return getVideoTemplateDir() + "resources" + File.separator;
    }

    public static void copyAllTemplate(final Context context) throws IOException {
        // Throws IOException to the caller if the asset folder cannot be listed. Later copy errors
        // happen on io threads and do not reach the caller.
        String[] strings = context.getAssets().list("edit_sdk");
        Observable.from(strings)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String string) {
                        if (FileUtils.isFileByName(string)) {
                            String childRootDirFullPath = "edit_sdk/" + string;
                            String tarPath = VideoEditHelper.getVideoTemplateDir() + "/" + string;
                            int temp = 0;
                            try {
                                // If the asset cannot be opened, temp stays 0, so any existing
                                // non-empty target will be recopied.
                                temp = assetAvailable(context, childRootDirFullPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            File file = new File(tarPath);
                            // The stale file is deleted before copying so no old bytes remain.
                            if (!file.exists() || file.length() != temp) {
                                FileUtils.delete(file);
                                FileUtils.copyFileFromAssets(context, childRootDirFullPath, tarPath);
                            }
                        } else {
                            String childRootDirFullPath = "edit_sdk/" + string;
                            String tarPath = VideoEditHelper.getVideoTemplateDir() + "/" + string;
                            // Folders are compared by total size, not file by file, so a change
                            // that keeps the total unchanged is not recopied.
                            long size = FileUtils.getSizeFromAssets(context, childRootDirFullPath);
                            long now = FileUtils.getFileSize(tarPath);
                            if (size != now) {
                                Log.d("lcg", string);
                                // The resources folder is not deleted first, so files already in
                                // it stay and the copy writes over them.
                                if (!string.equalsIgnoreCase("resources")) {
                                    FileUtils.delete(new File(tarPath));
                                }
                                new File(tarPath).mkdir();
                                // Creates .nomedia as a directory inside the copied folder.
                                new File(tarPath + "/.nomedia").mkdir();
                                FileUtils.copyFolderFromAssets(context, childRootDirFullPath, tarPath);
                            }
                        }
                    }
                });

        // Fixed music names, each copied from music/<name>.mp3 with the same
        // missing-or-size-mismatch rule as files above.
        String[] strings1 = {"Rising_Girl", "Whatever_Lola_Wants"};
        Observable.from(strings1)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String string) {
                        String childRootDirFullPath = "music/" + string + ".mp3";
                        String tarPath = VideoEditHelper.getVideoTemplateDir() + "/" + string + ".mp3";
                        int temp = 0;
                        try {
                            temp = assetAvailable(context, childRootDirFullPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        File file = new File(tarPath);
                        if (!file.exists() || file.length() != temp) {
                            FileUtils.delete(file);
                            FileUtils.copyFileFromAssets(context, childRootDirFullPath, tarPath);
                        }
                    }
                });
    }


    /**
     * 获取assets目录下指定文件夹下的所有文件的大小
     */
    public static long getSizeFromAssets(Context context, String rootDirFullPath) {
        // Sums sizes recursively. For a folder holding a.png of 100 bytes and a subfolder with
        // b.png of 50 bytes, the result is 150. An empty listing gives 0.
        long size = 0;
        try {
            String[] fileList = context.getAssets().list(rootDirFullPath);
            for (String fileName : fileList) {
                if (isFileByName(fileName)) {
                    int temp = assetAvailable(context, rootDirFullPath + "/" + fileName);
                    size += temp;
                } else {
                    String childRootDirFullPath = rootDirFullPath + "/" + fileName;
                    size += getSizeFromAssets(context, childRootDirFullPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    private static int assetAvailable(Context context, String path) throws IOException {
        // available() on the opened asset stream is taken as the asset's size.
        InputStream in = context.getAssets().open(path);
        try {
            return in.available();
        } finally {
            in.close();
        }
    }

    public static boolean isFileByName(String fileName) {
        // Requires a dot after the first character: a.png gives 1 (file), .nomedia gives 0
        // (folder), and resources gives -1 (folder).
        return fileName.indexOf('.') > 0 ? true : false;
    }
}
