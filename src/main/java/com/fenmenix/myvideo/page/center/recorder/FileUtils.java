/*
 * Static helpers for app storage paths, file existence and deletion, dp/px conversion,
 * trailing-separator handling, and copying bundled assets onto the file system. copyAssets trims a
 * trailing separator from both paths with removeSeparator, then walks the asset tree by calling
 * itself for each child entry, joining names with "/".
 */
package com.fenmenix.myvideo.page.center.recorder;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {


    public static String getInternalFilesDir(Context context) {
        // Always ends with a separator, so callers can append a file name directly.
        return context.getFilesDir() + File.separator;
    }


    public static String getExternalStoragePath() {
        // Points at the platform's primary external storage root and also ends with a separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }


    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        // Returns false when nothing was deleted, for example when the path does not exist or is a
        // non-empty directory.
        return new File(path).delete();
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 11dp at
        // density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 25px at density 2 gives 12.5 + 0.5 = 13.
        return (int) (px / density + 0.5f);
    }

    public static String appendSeparator(String path) {
        char separatorChar = File.separatorChar;
        // An empty path becomes the separator alone.
        if (path.isEmpty()) {
            path = String.valueOf(separatorChar);
        } else {
            // At most one separator is added; a path already ending in one comes back unchanged.
            if (path.charAt(path.length() - 1) != separatorChar) {
                path += separatorChar;
            }
        }
        return path;
    }

    public static String removeSeparator(String path) {
        char separatorChar = File.separatorChar;
        if (!path.isEmpty()) {
            // Only one trailing separator is removed, so "a//" becomes "a/".
            if (path.charAt(path.length() - 1) == separatorChar) {
                return path.substring(0, path.length() - 1);
            }
        }
        return path;
    }

    public static void copyAssets(Context context, String assetFileName, String outputFileName) {
        try {
            String strAssetFileName = FileUtils.removeSeparator(assetFileName);
            String strOutputFileName = FileUtils.removeSeparator(outputFileName);
            // For a file this list is empty, which is how the branch below tells files from
            // folders.
            String[] fileNames = context.getAssets().list(strAssetFileName);
            if (fileNames.length > 0) {
                // Creates the whole target directory chain before the children are copied into it.
                new File(strOutputFileName).mkdirs();
                // This is a folder
                for (String fileName : fileNames) {
                    copyAssets(context, strAssetFileName + "/" + fileName, strOutputFileName + "/" + fileName);
                }
            } else {
                // This is a file
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = context.getAssets().open(strAssetFileName);
                    fileOutputStream = new FileOutputStream(new File(strOutputFileName));
                    int count;
                    // Copies in 1 KB chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    while ((count = inputStream.read(buffer)) != -1)
                        fileOutputStream.write(buffer, 0, count);
                    fileOutputStream.flush();
                } finally {
                    // The nested finally still closes the output stream if closing the input
                    // stream throws.
                    try {
                        if (inputStream != null) inputStream.close();
                    } finally {
                        if (fileOutputStream != null) fileOutputStream.close();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception is printed and not rethrown, so callers cannot tell whether the copy
            // succeeded, and a partly written file may remain.
            ex.printStackTrace();
        }
    }
}
