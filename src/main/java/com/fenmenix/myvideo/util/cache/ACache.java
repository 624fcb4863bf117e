/*
 * Stores strings and serializable objects as files under the "ACache" folder of the app's cache
 * directory. Each key becomes one file named from the key's hash code. get hands out one shared
 * instance per folder path. Putting null deletes the entry. Reads return null when the file is
 * missing or cannot be read. Every public method is synchronized on the instance, so reads and
 * writes through one cache never interleave.
 */
package com.fenmenix.myvideo.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value cache kept as one file per key under the app's cache folder ("ACache"):
 * strings and serializable objects.
 */
public class ACache {

    /**
     * Keyed by the folder's absolute path, so every get call for the same cache folder returns the
     * same instance and therefore the same lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    /**
     * The result of mkdirs is not checked; if the folder cannot be made, later writes fail with
     * IOException and are only printed.
     */
    protected ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * The file name is the decimal text of key.hashCode(), so "a" maps to "97". Two keys with
     * equal hash codes share one file, and a null key throws NullPointerException.
     */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        // A null value deletes the file rather than writing an empty one, so getAsString then
        // returns null, not "".
        if (value == null) {
            remove(key);
            return;
        }
        // FileOutputStream truncates the existing file, so the new value replaces the old one
        // whole.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            // The buffer is sized from the file length at the moment of reading.
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends; only the bytes actually read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void putObject(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Uses the same file as put, so a string and an object under one key overwrite each other.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        // Returns null for a missing file, an I/O error or an unknown class; the caller must cast
        // the result.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only when a file existed and was deleted.
     */
    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
