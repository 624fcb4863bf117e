/*
 * Zip and gzip helpers over java.util.zip and Okio. Compression walks each source file or folder
 * recursively and names entries by their path below the source's parent. The three extraction
 * routines (whole file, filtered subset of a file, or any stream such as an asset) resolve each
 * entry under the output folder and reject any whose canonical path leaves it before writing.
 * Entry names and comments can be recoded between UTF-8 and ISO-8859-1, and byte arrays can be
 * gunzipped to bytes or, after a magic-number check, to a UTF-8 string.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

/**
 * ZipUtils 类封装了解压缩zip文件操作
 */
public class ZipUtils {

    // 1M大小的缓冲器
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * 压缩成一个文件
     *
     * @param srcfile
     * @param zipfile
     * @throws IOException
     */
    public static void zipFiles(Collection<File> srcfile, File zipfile) throws IOException {
        // The archive is written through a 1 MB buffer. Closing in finally finishes the archive
        // and releases the file even when adding a source throws.
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipfile), BUFFER_SIZE));
        try {
            for (File file : srcfile) {
                addToZip(file, zipout, "");
            }
        } finally {
            zipout.close();
        }
    }

    /**
     * 压缩成文件，并加入注释
     *
     * @param srcfile
     * @param zipfile
     * @param comment
     * @throws IOException
     */
    public static void zipFilesWithComment(Collection<File> srcfile, File zipfile,
                                           String comment) throws IOException {
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipfile), BUFFER_SIZE));
        try {
            for (File file : srcfile) {
                addToZip(file, zipout, "");
            }
            // The comment is set after all entries are added and is stored when close writes the
            // central directory.
            zipout.setComment(comment);
        } finally {
            zipout.close();
        }
    }

    /**
     * 解压
     *
     * @param zipfile
     * @param folder
     * @throws ZipException
     * @throws IOException
     */
    public static void unzip(File zipfile, String folder) throws ZipException,
            IOException {
        // Creates the destination and its parents first. An entry that resolves outside folder
        // stops the extraction with an IOException, and entries already extracted stay in place.
        File desDir = new File(folder);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        ZipFile zf = new ZipFile(zipfile);
        try {
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            InputStream in = zf.getInputStream(entry);
            String str = folder + File.separator + entry.getName();
            File desFile = new File(str);
            // The base folder is used as given, so the prefix check compares paths built the
            // same way.
            ensureInsideDir(new File(folder + File.separator), desFile);
            // Directory entries only create folders. Their stream is closed first because it was
            // opened before the type check.
            if (entry.isDirectory()) {
                in.close();
                desFile.mkdirs();
                continue;
            }

            // Missing parents are created for file entries even when the archive has no separate
            // directory entry for them; an existing file is overwritten.
            if (!desFile.exists()) {
                File fileParentDir = desFile.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                desFile.createNewFile();
            }
            OutputStream out = new FileOutputStream(desFile);
            try {
                byte buffer[] = new byte[BUFFER_SIZE];
                int realLength;
                // Copies in 1 MB chunks until read returns zero or less.
                while ((realLength = in.read(buffer)) > 0) {
                    out.write(buffer, 0, realLength);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        } finally {
            zf.close();
        }
    }

    /**
     * Extracts only entries whose name contains str as a substring, e.g. "img/" matches
     * "img/a.png" and "res/img/b.png". Returns the created directories and files in archive order.
     * The output folder is made with mkdir, which creates a single level only.
     */
    public static ArrayList<File> unzipMatching(File zipfile, String output, String str) throws ZipException, IOException {
        ArrayList<File> ret = new ArrayList<File>();

        File of = new File(output);
        if (!of.exists()) {
            of.mkdir();
        }

        ZipFile zf = new ZipFile(zipfile);
        try {
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            String name = entry.getName();

            if (!name.contains(str)) {
                continue;
            }

            InputStream in = zf.getInputStream(entry);
            String strtemp = output + File.separator + entry.getName();
            File desFile = new File(strtemp);
            ensureInsideDir(new File(output + File.separator), desFile);
            if (entry.isDirectory()) {
                in.close();
                desFile.mkdirs();
                // Matching directories are reported in the result alongside files.
                ret.add(desFile);
                continue;
            }

            if (!desFile.exists()) {
                File fileParentDir = desFile.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                desFile.createNewFile();
            }
            OutputStream out = new FileOutputStream(desFile);
            try {
                byte buffer[] = new byte[BUFFER_SIZE];
                int realLength;
                while ((realLength = in.read(buffer)) > 0) {
                    out.write(buffer, 0, realLength);
                }
            } finally {
                in.close();
                out.close();
            }

            ret.add(desFile);
        }
        } finally {
            zf.close();
        }
        return ret;
    }

    /**
     * Lists every entry name in archive order, after the recoding round trip.
     */
    public static ArrayList<String> listEntryNames(File zipfile) throws ZipException, IOException {
        ArrayList<String> ret = new ArrayList<String>();

        for (Enumeration<?> entries = getEntries(zipfile); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            // getEntryName already turns UTF-8 bytes into ISO-8859-1 chars, and this line reverses
            // that recoding.
            ret.add(new String(getEntryName(entry).getBytes("8859_1"), "utf-8"));
        }

        return ret;
    }

    /**
     * 列出压缩文件中的内容
     *
     * @param zipfile
     * @return
     * @throws ZipException
     * @throws IOException
     */
    public static Enumeration<?> getEntries(File zipfile) throws ZipException,
            IOException {
        // Opens a ZipFile and returns its entry enumeration, which reads from that open file.
        ZipFile zf = new ZipFile(zipfile);
        return zf.entries();
    }

    public static String getEntryComment(ZipEntry entry)
            throws UnsupportedEncodingException {
        // UTF-8 bytes are read as ISO-8859-1 chars: "é" becomes "Ã©".
        if (entry.getComment() == null) {
            return null;
        }
        return new String(entry.getComment().getBytes("utf-8"),
                "8859_1");
    }

    /**
     * Encodes the name as UTF-8 and decodes those bytes as ISO-8859-1, so each byte becomes one
     * char. Plain ASCII names come back unchanged, and listEntryNames applies the reverse step.
     */
    public static String getEntryName(ZipEntry entry)
            throws UnsupportedEncodingException {
        return new String(entry.getName().getBytes("utf-8"),
                "8859_1");
    }

    /**
     * Performs the same canonical-path containment check as the asynchronous unzipper. A path
     * equal to the base passes, and the added separator keeps a sibling like out2 from counting as
     * inside out.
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
     * Recursion builds each entry name by joining the parent's name with File.separator, e.g.
     * folder docs holding a/b.txt gives docs/a/b.txt with a slash separator. Only files get
     * entries, so empty folders are not stored. Each file is copied in 1 MB chunks and its entry
     * closed before the next one begins.
     */
    private static void addToZip(File src, ZipOutputStream out, String basepath)
            throws FileNotFoundException, IOException {
        // A blank basepath marks a top-level source, which gets no leading separator.
        String newbase = basepath
                + (basepath.trim().length() == 0 ? "" : File.separator)
                + src.getName();
        if (src.isDirectory()) {
            File[] listFiles = src.listFiles();
            for (File file : listFiles) {
                addToZip(file, out, newbase);
            }
        } else {
            int len;
            byte[] buf = new byte[BUFFER_SIZE];
            BufferedInputStream in = new BufferedInputStream(
                    new FileInputStream(src), BUFFER_SIZE);
            out.putNextEntry(new ZipEntry(newbase));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.closeEntry();
        }
    }

    /**
     * 解压缩Asste压缩包到目录
     *
     * @throws IOException
     */
    public static void unzipAsset(Context context, String assetFileName,
                                  String outputDirectory, boolean isReWrite) throws IOException {
        // 打开压缩文件
        InputStream inputStream = context.getAssets().open(assetFileName);
        // The asset stream is handed to unzipStream, which closes it when it closes the wrapping
        // zip stream.
        unzipStream(inputStream, outputDirectory, isReWrite);
    }

    /**
     * 根据输入流执行解压操作
     *
     * @param inputStream     输入流
     * @param outputDirectory 解压文件存放路径
     * @param isReWrite       是否覆盖已有的文件（文件夹依然不受影响）
     * @throws IOException
     */
    public static void unzipStream(InputStream inputStream,
                                   String outputDirectory, boolean isReWrite) throws IOException {
        ZipInputStream inZip = null;

        File fileDirectory = new File(outputDirectory);
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }

        inZip = new ZipInputStream(inputStream);
        try {

        ZipEntry zipEntry = inZip.getNextEntry();

        byte[] buf = new byte[BUFFER_SIZE];
        while (zipEntry != null) {
            // 判断当前目录是否是文件夹
            if (zipEntry.isDirectory()) {
                File file = new File(outputDirectory + File.separator
                        + zipEntry.getName());
                ensureInsideDir(new File(outputDirectory + File.separator), file);
                // With isReWrite false, an existing folder is left alone. mkdir creates only the
                // last level, while file entries below get their parents from mkdirs.
                if (isReWrite || !file.exists()) {
                    file.mkdir();
                }
            } else {
                File file = new File(outputDirectory + File.separator
                        + zipEntry.getName());
                ensureInsideDir(new File(outputDirectory + File.separator), file);
                // With isReWrite false, an existing file is skipped and getNextEntry discards its
                // unread bytes; otherwise the file is truncated and rewritten.
                if (isReWrite || !file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        int length;
                        // inZip.read returns -1 at the end of the current entry, which ends this
                        // copy without consuming later entries.
                        while ((length = inZip.read(buf)) > 0) {
                            fout.write(buf, 0, length);
                        }
                    } finally {
                        fout.close();
                    }
                }
            }
            zipEntry = inZip.getNextEntry();
        }
        } finally {
            inZip.close();
        }
    }

    /**
     * Returns null for null or empty input and for any decompression error. Otherwise it returns
     * the whole inflated content, read 1 KB at a time into a stream whose starting capacity is the
     * compressed length.
     */
    public static byte[] gunzip(byte[] in) throws UnsupportedEncodingException {
        byte[] out = null;
        if (in == null || in.length == 0) {
            return null;
        }
        byte[] buf = new byte[1024];
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(in.length);
            ByteArrayInputStream bis = new ByteArrayInputStream(in);
            GZIPInputStream gis = new GZIPInputStream(bis);
            while (true) {
                int l = gis.read(buf);
                if (l <= 0) {
                    break;
                }
                bos.write(buf, 0, l);
            }
            gis.close();
            bos.close();
            out = bos.toByteArray();
            return out;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string for data without the gzip header, and also when reading fails, since
     * decompressed keeps its initial value.
     */
    public static String gunzipToString(byte[] compressed) {
        if (!isGzip(compressed)) {
            return "";
        }
        String decompressed = "";
        Source in = Okio.source(new ByteArrayInputStream(compressed));
        GzipSource str = new GzipSource(in);
        BufferedSource gzip = Okio.buffer(str);
        try {
            decompressed = gzip.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                gzip.close();
                str.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return decompressed;
    }

    /**
     * Checks the first two bytes against GZIP_MAGIC stored low byte first: byte 0 must be 0x1f and
     * byte 1 must be 0x8b.
     */
    public static boolean isGzip(byte[] compressed) {
        if (compressed[0] == (byte) (GZIPInputStream.GZIP_MAGIC)
                && compressed[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8)) {
            return true;
        }
        return false;
    }
}
