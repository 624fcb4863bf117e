/*
 * Stores cached images on disk under a path built from MD5 hashes and turns them into bitmaps
 * shaped for display. Each cache type gets its own folder under the app's cache directory. Inside
 * it, a URL maps to two nested folders named from its hash, then a file named by the full hash.
 * Loaded bitmaps are decoded as RGB_565 and shrunk when large. They can then be cropped or resized
 * and masked with rounded corners for an ImageView.
 */
package com.fenmenix.myvideo.util.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.fenmenix.myvideo.Appli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileCacheUtils {

	private static final String tag = "FileCacheUtils";

	/**
	 * Bounds passed to scaleBitmap when a decoded bitmap exceeds MAX_BITMAP_BYTES.
	 */
	private static final int DECODE_WIDTH = 800;

	private static final int DECODE_HEIGHT = 800;

	/**
	 * One MiB; with RGB_565 at two bytes per pixel, a 1024x1024 image (2 MiB) already exceeds it.
	 */
	private static final int MAX_BITMAP_BYTES = 1024 * 1024;

	/**
	 * 最小边长
	 */
	private static final int MIN_EDGE = 120;
	/**
	 * 最大边长
	 */
	private static final int MAX_EDGE = 300;
	/**
	 * 缓存基地址
	 */
	private static String getBaseDir() {
		// Returns the external cache directory when external storage is mounted, otherwise the
		// internal cache directory, always ending in a separator.
		return TextUtils.isEmpty(null) ? (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Appli.getContext()
				.getExternalCacheDir().getPath() + File.separator : Appli.getContext().getCacheDir().getPath() + File.separator)
				: (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Appli.getContext().getExternalCacheDir()
						.getPath()
						+ File.separator + md5(null) + File.separator : "MyVideo/cache/" + md5(null) + File.separator);
	}

	public static String getCacheDirFor(ImageCacheConfig.CacheType cacheType) {
		// Hashing the enum name keeps each cache type in its own fixed folder, so renaming a
		// constant moves its cache.
		return getBaseDir() + md5(cacheType.name()) + File.separator;
	}

	public static boolean isCached(String url, ImageCacheConfig.CacheType cacheType) {
		File cacheFile = new File(getCacheDirFor(cacheType) + buildHashedPath(url));
		return cacheFile.exists() && cacheFile.isFile();
	}

	public static long getCachedFileSize(String url, ImageCacheConfig.CacheType cacheType) {
		File file = new File(getCacheDirFor(cacheType) + buildHashedPath(url));
		// File.length gives 0 for a missing file, so an uncached URL reads as size 0.
		return file.length();
	}

	public static boolean isFileExist(String path) {
		if (path == null) {
			return false;
		}
		return fileExists(new File(path));
	}

	public static boolean fileExists(File file) {
		return file.exists() && file.isFile();
	}

	public static Bitmap loadBitmap(String url, ImageCacheConfig.CacheType cacheType) {
		String cacheFilePath = getCacheDirFor(cacheType) + buildHashedPath(url);
		return decodeBitmap(cacheFilePath);
	}

	public static String getCachePath(String url, ImageCacheConfig.CacheType cacheType) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String cacheLocation = getCacheDirFor(cacheType);
		// Only the per-type folder is created here; the two hashed subfolders from buildHashedPath
		// are not.
		ensureDirectory(cacheLocation);
		return cacheLocation + buildHashedPath(url);
	}

	private static String buildHashedPath(String url) {

		// The first four hex characters of the hash pick two folder levels, spreading files out.
		// For example, a hash starting "ab12" gives "ab/12/ab12...".
		String key = md5(url);
		String wrapDir1 = key.substring(0, 2);
		String wrapDir2 = key.substring(2, 4);

		String fullPath = wrapDir1 + File.separator + wrapDir2 + File.separator + key;

		try {
			// Keeps the URL's text from its last '.' as an extension; with no '.', substring(-1)
			// throws and the name stays extension-free.
			fullPath = fullPath + url.substring(url.lastIndexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fullPath;
	}

	public static final Bitmap decodeBitmap(String str) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap returnBM = null;

		opts.inDither = false;
		opts.inJustDecodeBounds = false;
		// RGB_565 halves memory against ARGB_8888 but drops alpha.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inInputShareable = true;
		opts.inPurgeable = true;

		File localFile = new File(str);
		InputStream is = null;
		try {
			is = new FileInputStream(localFile);
		} catch (FileNotFoundException e) {
			is = null;
			// A missing cache file is not an error: the method falls through and returns null.
			logDebug(tag, Log.getStackTraceString(e));
		}

		if (is != null) {
			try {
				returnBM = BitmapFactory.decodeStream(is, null, opts);
				long size = getBitmapSize(returnBM);
				// Oversized bitmaps are shrunk to fit 800x800. If scaling runs out of memory, the
				// unscaled bitmap already decoded is returned.
				if (size > MAX_BITMAP_BYTES) {
					returnBM = scaleBitmap(returnBM, DECODE_WIDTH, DECODE_HEIGHT);
				}
			} catch (OutOfMemoryError e) {
				logDebug(tag, Log.getStackTraceString(e));
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					logDebug(tag, Log.getStackTraceString(e));
				}

			}
		}

		if (returnBM == null) {
			// Requests collection after any failed load, including a plain missing file.
			System.gc();
		}
		return returnBM;
	}

	/**
	 * Returns the smaller of the two rounded ratios, so the sampled image stays at least near the
	 * requested size on one side. For example, 4000x3000 into 800x800 gives round(3.75)=4 and 5,
	 * so 4.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);

			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Shrinks the bitmap along its longer side to fit the given bounds; -1 means no limit.
	 */
	public static Bitmap scaleBitmap(Bitmap b, int maxWidth, int maxHeight) {
		// Only the longer side is matched to its limit, and the other side keeps the aspect ratio.
		// For example, 1600x900 into 800x800 gives scaledH 450, so 800x450. If the result is still
		// too tall, the height is capped and the width rescaled. A zero-sized bitmap yields null.
		if (maxWidth != -1 || maxHeight != -1) {
			int oldW = b.getWidth();
			int oldH = b.getHeight();
			if ((oldW > maxWidth) || (oldH > maxHeight)) {
				if ((oldW != 0) && (oldH != 0)) {
					int newW;
					int newH;
					if (oldW > oldH) {
						if ((maxWidth != -1) && (oldW > maxWidth)) {
							int scaledH = (int) (oldH * ((double) maxWidth / oldW));
							if ((maxHeight != -1) && (scaledH > maxHeight)) {
								newW = (int) ((double) maxHeight / scaledH * maxWidth);
								newH = maxHeight;
							} else {
								newW = maxWidth;
								newH = scaledH;
							}
						} else {
							newW = oldW;
							newH = oldH;
						}
					} else if ((oldH > oldW) && (maxHeight != -1) && (oldH > maxHeight)) {
						int scaledW = (int) (oldW * ((double) maxHeight / oldH));
						if ((maxWidth != -1) && (scaledW > maxWidth)) {
							newW = maxWidth;
							newH = (int) ((double) maxWidth / scaledW * maxHeight);
						} else {
							newW = scaledW;
							newH = maxHeight;
						}
					} else {
						newW = oldW;
						newH = oldH;
					}
					b = Bitmap.createScaledBitmap(b, newW, newH, true);
				} else {
					b = null;
				}
			}
		}
		return b;
	}

	@SuppressLint("NewApi")
	public static long getBitmapSize(Bitmap bitmap) {
		long size = 0L;
		if (bitmap != null) {
			// getByteCount exists from API 12; older devices get rowBytes times height, which is
			// the same figure.
			if (Build.VERSION.SDK_INT >= 12) {
				size = bitmap.getByteCount();
			} else {
				size = bitmap.getRowBytes() * bitmap.getHeight();
			}
			// Sizes of four bytes or less are reported as 0, so a 1x1 placeholder counts as empty.
			if (size <= 4L) {
				logDebug("FileCacheUtils", "size-----------------------------------:" + size);
				size = 0L;
			}
		}
		return size;
	}

	public static Bitmap loadRawBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			// Reads the resource uncompressed and unscaled for density, unlike
			// BitmapFactory.decodeResource.
			inputStream = context.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} finally {

			try {
				if (inputStream != null)
					inputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static Bitmap applyRoundCorner(ImageView imageView, Bitmap src, int roundCorner,
			ImageCacheConfig.ShowType showType) {
		if ((src != null) && (roundCorner != 0)) {
			Bitmap dest = null;
			// Center-crop mode crops to the view's aspect, or to a square before layout when the
			// view is absent or its size is 0. The radius then becomes the width divided by
			// 100/roundCorner. For example, a width of 200 with roundCorner 10 gives radius 20.
			if (showType == ImageCacheConfig.ShowType.IMAGE_CORNER_CENTERCROP) {
				if (imageView == null)
					dest = centerCrop(src, 0, 0);
				else {
					dest = centerCrop(src, imageView.getWidth(), imageView.getHeight());
				}
				if (dest != null) {
					src = dest;
				}
				roundCorner = (int) ((float) src.getWidth() / (100 / roundCorner));
			} else if (showType == ImageCacheConfig.ShowType.IMAGE_CORNER_EQUALITY) {
				dest = scaleToTarget(src);
				if (dest != null) {
					src = dest;
				}
			} else {
				// Show types other than the two corner modes get the bitmap back unmasked.
				return src;
			}

			// ARGB_8888 is needed here because the clipped corners must be transparent, which
			// RGB_565 cannot hold.
			Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());

			RectF rectF = new RectF(rect);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(-12434878);
			// The rounded rectangle acts only as an opaque mask; its color never shows.
			canvas.drawRoundRect(rectF, roundCorner, roundCorner, paint);

			// SRC_IN keeps the source pixels only where the mask was drawn, cutting the corners
			// away.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(src, rect, rect, paint);
			return bitmap;
		}
		if (src == null) {
			// A null source yields a blank 1x1 bitmap instead of null, so callers can always draw
			// the result.
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}

		return src;
	}

	/**
	 * Fits the longer side to 300 (MAX_EDGE) and raises the shorter side to at least 120
	 * (MIN_EDGE), so the aspect may stretch. For example, 600x200 becomes 300x100, raised to
	 * 300x120, and 100x600 becomes 120x300. Squares become 300x300.
	 */
	private static Bitmap scaleToTarget(Bitmap bmp) {
		Bitmap dest = null;
		int oldW = bmp.getWidth();
		int oldH = bmp.getHeight();
		if ((oldW == 0) || (oldH == 0)) {
			dest = null;
			return dest;
		}
		int newW = 0;
		int newH = 0;

		if (oldW > oldH) {
			if (oldW == 300) {
				if (oldH >= 120) {
					dest = bmp;
					return dest;
				}
				newW = oldW;
				newH = 120;
				dest = Bitmap.createScaledBitmap(bmp, newW, newH, true);
				return dest;
			} else {
				newW = 300;
				float ratio = 300.0F / oldW;
				newH = (int) (oldH * ratio);
				if (newH < 120) {
					newH = 120;
				}
				dest = Bitmap.createScaledBitmap(bmp, newW, newH, true);
				return dest;
			}
		} else if (oldW == oldH) {
			if (oldW == 300) {
				dest = bmp;
				return dest;
			}
			newW = 300;
			newH = 300;
			dest = Bitmap.createScaledBitmap(bmp, newW, newH, true);
			return dest;
		}

		if (oldH == 300) {
			if (oldW >= 120) {
				dest = bmp;
				return dest;
			}
			newW = 120;
			newH = oldH;
			dest = Bitmap.createScaledBitmap(bmp, newW, newH, true);
			return dest;
		}

		newH = 300;
		float ratio = 300.0F / oldH;
		newW = (int) (oldW * ratio);
		if (newW < 120) {
			newW = 120;
			newH = 300;
		}
		dest = Bitmap.createScaledBitmap(bmp, newW, newH, true);

		return dest;
	}

	/**
	 * Crops the centered region matching the target aspect without scaling. For example, a 400x200
	 * source with no target size gives a square target. deltaRatio is 1-0.5 > 0, so wCrop is 200
	 * at x offset 100.
	 */
	private static Bitmap centerCrop(Bitmap src, int width, int height) {
		Bitmap dest = null;
		if (src == null) {
			return dest;
		}
		int oldW = src.getWidth();
		int oldH = src.getHeight();
		int newW = 0;
		int newH = 0;
		if ((width == 0) || (height == 0)) {
			if (oldW == oldH) {
				dest = src;
				return dest;
			}
			if (oldW > oldH) {
				newH = oldH;
				newW = oldH;
			} else {
				newW = oldW;
				newH = oldW;
			}
		} else {
			newW = width;
			newH = height;
		}

		float deltaX = 0.0F;
		float deltaY = 0.0F;

		// A positive difference means the target is taller in proportion than the source, so width
		// is cut. Otherwise height is cut.
		float deltaRatio = (float) newH / newW - (float) oldH / oldW;
		if (deltaRatio > 0.0F) {
			int wCrop = oldH * newW / newH;
			deltaX = (oldW - wCrop) / 2;

			dest = Bitmap.createBitmap(src, (int) deltaX, (int) deltaY, wCrop, oldH);
		} else {
			int hCrop = newH * oldW / newW;
			deltaY = (oldH - hCrop) / 2;

			dest = Bitmap.createBitmap(src, (int) deltaX, (int) deltaY, oldW, hCrop);
		}

		return dest;
	}

	/**
	 * MD5
	 */
	public static String md5(String string) {
		String ret = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Uses the platform default charset. A null input throws inside the try and the method
			// returns null.
			md5.update(string.getBytes());
			byte[] bs = md5.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < bs.length; i++) {
				int c = bs[i];
				// Maps the signed byte to 0-255 and pads to two digits, giving a 32-character
				// lowercase hex string.
				if (c < 0)
					c = 256 + c;
				if (c < 16)
					sb.append("0");
				sb.append(Integer.toHexString(c));
			}
			ret = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void logDebug(String tag, String msg) {
	}

	public static void logInfo(String tag, String msg) {
	}

	public static void logError(String tag, Throwable throwable) {
	}

	public static boolean copyFile(String oldPath, String newPath) {
		InputStream inStreams = null;
		FileOutputStream fs = null;
		boolean isSuccess = false;

		try {
			File oldFile = new File(oldPath);

			File newFile = new File(newPath);
			// Creates missing parent folders and the target file first. An existing target is
			// overwritten from the start.
			if (!newFile.exists()) {
				File dirFile = new File(newFile.getParent());
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				newFile.createNewFile();
			}
			inStreams = new FileInputStream(oldFile);
			fs = new FileOutputStream(newFile);

			byte[] buffer = new byte[1024];

			while (true) {
				int byteread = 0;
				byteread = inStreams.read(buffer);
				if (byteread > 0) {
					fs.write(buffer, 0, byteread);
				} else {
					// Success is set only when the read loop reaches end of stream; any exception
					// leaves it false.
					isSuccess = true;
					break;
				}

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStreams != null) {
					inStreams.close();
				}
				if (fs != null) {
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}

	public static String encodeSpaces(String url) {
		String encodeUrl = "";
		try {
			// A null URL throws inside the try, so the method returns an empty string.
			encodeUrl = url.replaceAll(" ", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encodeUrl;
	}

	public static String stripFileScheme(String path) {
		String filePath = path.replaceAll("file://", "");

		return filePath;
	}

	public static boolean ensureDirectory(String src) {
		if (!TextUtils.isEmpty(src)) {
			File d = new File(src);
			if (d.exists() && d.isDirectory()) {
				return true;
			}

			if (d != null) {
				// mkdirs returns false when the path exists as a plain file or cannot be created.
				return d.mkdirs();
			}
		}
		return false;
	}

	public static Bitmap applyRoundCornerToTarget(Object target, Bitmap src, int roundCorner,
			ImageCacheConfig.ShowType showType) {
		return null;
	}
}
