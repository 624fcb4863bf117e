/*
 * Finds or creates a template folder in app-specific storage and fills it from the edit_sdk assets
 * folder. getVideoTemplateZipDir and copyAllTemplate both build on getVideoTemplateDir, which
 * creates the folder on each call if it is missing. copyAllTemplate copies again only the entries
 * whose size differs from the local copy.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;
import android.os.Environment;

import com.fenmenix.myvideo.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 视频模板
 */
public class VideoEditHelper {
    /**
     * 模板文件夹
     */
    public static String getVideoTemplateDir(){
        // The result always ends with a separator, so callers can append names directly.
        String videoTemplateDir;
        // Without mounted storage the folder is placed under the app's internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            videoTemplateDir = MyApplication.getAppContext().
                    getExternalFilesDir("")
                    + File.separator +"template" + File.separator;
        } else {
            videoTemplateDir = MyApplication.getAppContext().getFilesDir()
                    + File.separator + "template" + File.separator ;
        }
        // Creation is tried when the folder is missing, and the path is returned either way.
        if (!Utils.isDirExist(videoTemplateDir)) {
            File file = new File(videoTemplateDir);
            file.mkdirs();
        }
        return videoTemplateDir;
    }
    /**
     * 模板文件夹下的单个模板目录
     */
    public static String getVideoTemplateZipDir(String dirName){
        // dirName is appended as one level with a trailing separator. The subfolder itself is not
        // created here.
        return  getVideoTemplateDir() + dirName + File.separator;
    }
    /**
     * 复制 assets/edit_sdk 到模板文件夹
     */
    public static void copyAllTemplate(Context context) throws IOException {
        // Only the direct entries of edit_sdk are listed. If list or open throws an IOException,
        // the loop stops and no later entries are handled.
        String[] files = context.getAssets().list("edit_sdk");

        for (String fileName : files) {
            if(FileUtils.isFileByName(fileName)){
                String templateAssetsDirFile = "edit_sdk" + "/" +  fileName;
                String templateSdDirFile =  getVideoTemplateDir() + "/" + fileName;
                InputStream assetStream = context.getAssets().open(templateAssetsDirFile);
                int availableSize;
                try {
                    // The stream's available() count stands in for the asset size, and the stream
                    // is closed before copying. With a local file of 1000 bytes and a count of
                    // 1200, the file is deleted and copied again.
                    availableSize = assetStream.available();
                } finally {
                    assetStream.close();
                }
                File templateLocalFile = new File(templateSdDirFile);
                if (!templateLocalFile.exists() || templateLocalFile.length() != availableSize) {
                    FileUtils.delete(templateLocalFile);
                    FileUtils.copyFileFromAssets(context,templateAssetsDirFile,templateSdDirFile);
                }
            } else {
                String templateAssetsDirFile = "edit_sdk" + "/" +  fileName;
                String templateSdDirFile =  getVideoTemplateDir() + "/" + fileName;
                long sizeForAssetsFile = FileUtils.getSizeFromAssets(context, templateAssetsDirFile);
                long sizeForSdFile = FileUtils.getFileSize(templateSdDirFile);

                // Folders are compared by the size read from each side. Any difference deletes the
                // local folder, recreates it with a .nomedia entry and copies the whole folder
                // again; equal sizes skip the entry.
                if (sizeForAssetsFile != sizeForSdFile) {
                    File deleteTemplateFile = new File(templateSdDirFile);
                    FileUtils.delete(deleteTemplateFile);

                    File templateDir = new File(templateSdDirFile);
                    templateDir.mkdir();

                    File noMediaFile = new File(templateSdDirFile + "/"+ ".nomedia" );
                    noMediaFile.mkdir();

                    FileUtils.copyFolderFromAssets(context, templateAssetsDirFile, templateSdDirFile);
                }
            }
        }
    }

}
