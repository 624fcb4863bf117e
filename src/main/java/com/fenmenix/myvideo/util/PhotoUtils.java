/*
 * Launches the system camera, gallery and crop screens for results under three request codes, and
 * provides file helpers to save a bitmap, read EXIF rotation and decode an image upright. Capture
 * and crop write their output to dirPath/fileName, creating the folder first, so the caller reads
 * that file back in onActivityResult when REQUEST_CAPTURE or REQUEST_CROP returns. On Android 7.0
 * and later, capture and cropImage turn their file into a content URI, through the FileProvider or
 * the media store, before putting it in an intent. fromCapture, fromGallery, writeBitmapToPath,
 * readPictureDegree and rotateBitmap only forward to the methods above them.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {
    public static String lastPhotoPath;
    /**
     * Request codes the caller matches in onActivityResult: gallery pick, camera capture and crop.
     */
    public static final int REQUEST_GALLERY = 101;
    public static final int REQUEST_CAPTURE = 201;
    public static final int REQUEST_CROP = 301;
    /** Photo folder of the older screens (the same folder AppInitializer falls back to). */
    public static final String MYCALL_PHOTOS_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyVideo/photos";
    interface PhotoCallback{
        void onSuccess();
        void fail();
    };
    /**
     * 裁剪图片
     *
     * 在调用本方法之前 Fragment或Activity必须在onActivityResult中处理结果，
     * 如果是Fragment那么在onActivityResult中还要加上Fragment的onActivityResult（）方法的调用
     *
     * @param fragment 所在的Fragment
     * @param dirPath 裁剪后照片要保存的绝对路径
     * @param fileName 裁剪后图片的名字（非绝对路径）
     */
    public static void cropImage(Fragment fragment, File sourcePhotoPath, int aspectX, int aspectY, int outputX, int outputY, String dirPath, String fileName) {
        // Opens the system crop screen on sourcePhotoPath and asks it to write the result to
        // dirPath/fileName. The result is delivered to the fragment under REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 同android7.0之后图片uri有了更改
        Uri uri = null;
        // Before 7.0 a file URI is passed directly. From 7.0 the file is looked up in, or inserted
        // into, the media store to get a content URI, which is null if the file does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(sourcePhotoPath);
        } else {
            uri = getImageContentUri(Appli.getContext(), sourcePhotoPath);
        }
        intent.setDataAndType(uri, "image/*");
        // aspectX and aspectY fix the frame ratio, and outputX and outputY set the pixel size of
        // the result. scale and scaleUpIfNeeded let a small source be enlarged to that size.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);// 不返回Bitmap数据，结果写入指定的保存路径
        //设置保存剪切文件的路径
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop app needs read access to the content URI it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The output is still a file URI built from dirPath and fileName, and the cropped image is
        // expected there when REQUEST_CROP returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirPath + File.separator + fileName)));
        // If no app handles the crop action, a toast is shown and no result arrives.
        if (intent.resolveActivity(Appli.getContext().getPackageManager()) == null) {
            CommonUtils.showToast(Appli.getContext().getString(R.string.album_not_available));
        } else {
            fragment.startActivityForResult(intent, REQUEST_CROP);
        }
    }

    /**
     * 裁剪图片
     *
     * 在调用本方法之前 Activity必须在onActivityResult中处理结果，
     *
     * @param context 所在的上下Activity
     * @param dirPath 裁剪后照片要保存的绝对路径
     * @param fileName 裁剪后图片的名字（非绝对路径）
     */
    public static void cropImage(Context context, File sourcePhotoPath, int aspectX, int aspectY, int outputX, int outputY, String dirPath, String fileName) {
        // Same flow as the Fragment version, with three differences: the media-store lookup uses
        // the given context, no read-grant flag is added, and context must be an Activity because
        // the crop screen is started from it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(sourcePhotoPath);
        } else {
            uri = getImageContentUri(context, sourcePhotoPath);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);// 不返回Bitmap数据，结果写入指定的保存路径
        //设置保存剪切文件的路径
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(dirPath + File.separator + fileName)));
        if (intent.resolveActivity(Appli.getContext().getPackageManager()) == null) {
            CommonUtils.showToast(Appli.getContext().getString(R.string.album_not_available));
        } else {
            ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
        }
    }

    /**
     * 拍照
     *
     * 在调用本方法之前 Fragment或Activity必须在onActivityResult中处理结果，
     * 如果是Fragment那么在onActivityResult中还要加上Fragment的onActivityResult（）方法的调用
     *
     * @param activity 激活拍照的Activity
     * @param dirPath 拍照后照片保存的路径
     * @param fileName 拍照后图片的名字
     */
    public static void takePhoto(Activity activity, String dirPath, String fileName) {
        // Asks the camera to save the photo straight to dir/fileName. The caller reads that file
        // after REQUEST_CAPTURE returns.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Uri fileUri = null;
        //android 7.0 系统解决拍照的问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = Uri.fromFile(new File(dir, fileName));
        } else {
            // From 7.0 a file URI can't be shared with another app, so the path is wrapped by the
            // FileProvider. The authority string must match the provider the app declares in its
            // manifest.
            fileUri = FileProvider.getUriForFile(activity, "com.fenmenix.myvideo.fileProvider", new File(dir, fileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "请检查相机是否可用", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    /**
     * Fragment variant of the same steps. The application context is used for the FileProvider and
     * for the camera-app check, and the result is delivered to the fragment.
     */
    public static void takePhoto(Fragment fragment, String dirPath, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Uri fileUri = null;
        //android 7.0 系统解决拍照的问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = Uri.fromFile(new File(dir, fileName));
        } else {
            fileUri = FileProvider.getUriForFile(Appli.getContext(), "com.fenmenix.myvideo.fileProvider", new File(dir, fileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (intent.resolveActivity(Appli.getContext().getPackageManager()) == null) {
            Toast.makeText(Appli.getContext(), "请检查相机是否可用", Toast.LENGTH_SHORT).show();
        } else {
            fragment.startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    //调用系统相册
    public static void pickImage(Context context) {
        // Opens a picker for any image. The chosen item's URI comes back in the result data under
        // REQUEST_GALLERY, and context must be an Activity.
        Intent intent = new Intent();
        //也可以将“image/*”改成“video/*”（视频），“image/* ,video/* ”（图片和视频）,"audio/*"(音频)等
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Writes the bitmap as PNG to dirPath/fileName, replacing any existing file, and returns true
     * once the bytes are written. It returns false for a null bitmap, an empty dirPath or
     * fileName, or an I/O error. Whenever the arguments pass the check, the bitmap is recycled in
     * finally, even on failure, so the caller must not draw it afterwards.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap != null && !TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty(fileName)) {
            FileOutputStream fos = null;
            ByteArrayOutputStream baos = null;
            try {
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dirPath + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
                baos = new ByteArrayOutputStream();
                // The whole image is encoded into memory first, then copied to the file in one
                // write.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                fos = new FileOutputStream(file);
                baos.writeTo(fos);
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                    bitmap.recycle();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Normal, missing, mirrored or other values give 0, as does a file that
     * can't be opened.
     */
    public static int readExifRotation(String filepath) {
        int rotation = 0;
        try {
            ExifInterface ei = new ExifInterface(filepath);
            int ro = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ro) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Decodes the full file. For a nonzero rotation it returns a filtered, rotated copy and
     * recycles the decoded original. With rotation 0 it returns the decoded bitmap as is, and when
     * decoding fails it returns null. At 90 or 270 degrees the width and height swap, so 4000x3000
     * becomes 3000x4000.
     */
    public static Bitmap loadRotatedBitmap(String filepath, int rotation) {
        Bitmap unRotatedBitmap = BitmapFactory.decodeFile(filepath);
        if (rotation != 0 && unRotatedBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(unRotatedBitmap, 0, 0,
                    unRotatedBitmap.getWidth(),
                    unRotatedBitmap.getHeight(),
                    matrix, true);
            if (unRotatedBitmap != null) {
                unRotatedBitmap.recycle();
            }
            return rotatedBitmap;
        } else {
            return unRotatedBitmap;
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }




    // The older screens use these names.

    public static void fromCapture(Activity activity, String dirPath, String fileName) {
        takePhoto(activity, dirPath, fileName);
    }

    public static void fromGallery(Activity activity) {
        pickImage(activity);
    }

    public static boolean writeBitmapToPath(Bitmap bitmap, String dirPath, String fileName) {
        return saveBitmap(bitmap, dirPath, fileName);
    }

    public static int readPictureDegree(String filepath) {
        return readExifRotation(filepath);
    }

    public static Bitmap rotateBitmap(String filepath, int rotation) {
        return loadRotatedBitmap(filepath, rotation);
    }

    /** Crops the image at {@code uri} into dirPath/fileName; the result comes back as REQUEST_CROP. */
    public static void startPhotoCrop(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY, String dirPath, String fileName) {
        // Unlike cropImage, this takes a ready URI, so it does no file or media-store lookup and
        // adds the read grant on every Android version.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirPath + File.separator + fileName)));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            CommonUtils.showToast(activity.getString(R.string.album_not_available));
        } else {
            activity.startActivityForResult(intent, REQUEST_CROP);
        }
    }
}
