/*
 * Unzips an archive on a background AsyncTask and reports start and finish through a ZipCallback.
 * unzipAsync starts a new UnzipTask, and onStart runs on the UI thread before extraction begins.
 * unzipInBackground then writes each file entry under the target directory after checking that its
 * resolved path stays inside it. onFinished receives the success flag, the url passed in, and the
 * last directory name seen.
 */
package com.fenmenix.myvideo.util;

import android.os.AsyncTask;
import android.util.Log;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipHelper {
    private static ZipHelper instance;
    private static final String tag = "Zip";

    public static ZipHelper getInstance() {
        if (instance == null) {
            instance = new ZipHelper();
        }
        return instance;
    }

    /**
     * Returns at once. The callback may be null, and extraction still runs, just without
     * notifications.
     */
    public void unzipAsync(String url, File zippedFile, String extractPath, ZipCallback callback) {
        new UnzipTask(url, zippedFile, extractPath, callback).execute();
    }


    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. With base
     * /data/x, entry a/b.txt gives /data/x/a/b.txt and passes, while ../y gives /data/y and
     * throws. Appending the separator stops /data/xy from matching base /data/x.
     */
    private static void ensureInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + file.getPath());
        }
    }

    /**
     * Cuts at the last dot, so "a/clip.mp4" becomes "a/clip". A path with no dot makes substring
     * throw, which is caught and yields null.
     */
    private static String removeExtension(String filePath) {
        String temp = null;
        try {
            temp = filePath.substring(0, filePath.lastIndexOf("."));
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    private class UnzipTask extends AsyncTask<Void, Void, Boolean> {
        File zipFile;
        String targetDir;
        String url;
        private ZipCallback callback;
        /**
         * Set by unzipInBackground to the most recent directory entry name with every slash
         * removed, e.g. "a/b/" becomes "ab". It stays null when the archive has no directory
         * entries.
         */
        String name;

        public UnzipTask(String url, File zipFile, String targetDir, ZipCallback callback) {
            this.zipFile = zipFile;
            this.targetDir = targetDir;
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onStart();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return unzipInBackground();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            notifyResult(result);
        }

        protected void notifyResult(Boolean result) {
            if (callback != null) {
                // The code is always 0, and name is passed as the extractPath argument.
                callback.onFinished(result, 0, url, name);
            }
        }

        protected Boolean unzipInBackground() {
            // 开始解压
            ZipInputStream inZip = null;
            BufferedInputStream bi = null;
            try {
                inZip = new ZipInputStream(new FileInputStream(zipFile));
                ZipEntry zipEntry;
                String szName;
                // The buffered reader wraps the zip stream, so reading it until -1 yields only the
                // current entry's bytes. getNextEntry then advances the same stream to the next
                // entry.
                bi = new BufferedInputStream(inZip);

                String directoryName = targetDir;
                while ((zipEntry = inZip.getNextEntry()) != null) {
                    if (zipEntry.isDirectory()) {
                        // remember the folder name
                        Log.d("zipdebug", "文件夹     " + zipEntry.getName());
                        name = zipEntry.getName().replace("/", "");
                    } else {
                        szName = zipEntry.getName();
                        File file = new File(directoryName, szName);
                        // Throws IOException for an entry that resolves outside the target
                        // directory. That aborts the whole extraction and reports false, and files
                        // already written stay on disk.
                        ensureInsideDir(new File(directoryName, ""), file);
                        if (!file.exists()) {
                            File parent = new File(file.getParent());
                            parent.mkdirs();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        BufferedOutputStream bo = new BufferedOutputStream(out);
                        try {
                            int read = 0;
                            // Copies one byte per call; the buffered streams on both sides keep
                            // this from reaching the file system byte by byte.
                            while ((read = bi.read()) != -1) {
                                bo.write(read);
                            }
                        } finally {
                            bo.close();
                            out.close();
                        }
                    }
                }
                return true;
            } catch (FileNotFoundException e) {
                CommonUtils.logError("Zip", Log.getStackTraceString(e));
                return false;
            } catch (IOException e) {
                CommonUtils.logError("Zip", Log.getStackTraceString(e));
                return false;
            } finally {
                try {
                    bi.close();
                    inZip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface ZipCallback {
        /**
         * Zip开始解压
         */
        public void onStart();

        /**
         * Zip解压完毕(成功和失败)
         *
         * @param unZiped 为false,解压失败，反之解压成功
         */
        public void onFinished(boolean unZiped, int code, String url, String extractPath);
    }
}
