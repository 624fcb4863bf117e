// Stand-in for the alsalia video-editor SWIG module (native, not here): the CropParams struct that
// the in-tree CropParams wraps is kept on the Java side; the preview call keeps its settings
// (see alsalia).
package org.alsalia.testsua;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class alsaliaJNI {

    static final class CropStruct {
        String inputPath;
        String outputPath;
        double startTime;
        double endTime;
        int width;
        int x;
        int y;
    }

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, CropStruct> STRUCTS = new ConcurrentHashMap<>();

    static CropStruct struct(long ptr) {
        CropStruct s = STRUCTS.get(ptr);
        if (s == null) {
            throw new IllegalStateException("CropParams already deleted");
        }
        return s;
    }

    /** Starts the preview with the given audio (AudioType value; -1: none). */
    public static int play_with_effect(String audioPath, int audioType) {
        alsalia.effectAudioPath = audioPath;
        alsalia.effectAudioType = audioType;
        alsalia.playing = true;
        return 0;
    }

    public static long new_CropParams() {
        long ptr = NEXT.getAndIncrement();
        STRUCTS.put(ptr, new CropStruct());
        return ptr;
    }

    public static void delete_CropParams(long ptr) {
        STRUCTS.remove(ptr);
    }

    public static void CropParams_input_path_set(long ptr, CropParams self, String value) {
        struct(ptr).inputPath = value;
    }

    public static String CropParams_input_path_get(long ptr, CropParams self) {
        return struct(ptr).inputPath;
    }

    public static void CropParams_output_path_set(long ptr, CropParams self, String value) {
        struct(ptr).outputPath = value;
    }

    public static String CropParams_output_path_get(long ptr, CropParams self) {
        return struct(ptr).outputPath;
    }

    public static void CropParams_start_time_set(long ptr, CropParams self, double value) {
        struct(ptr).startTime = value;
    }

    public static double CropParams_start_time_get(long ptr, CropParams self) {
        return struct(ptr).startTime;
    }

    public static void CropParams_end_time_set(long ptr, CropParams self, double value) {
        struct(ptr).endTime = value;
    }

    public static double CropParams_end_time_get(long ptr, CropParams self) {
        return struct(ptr).endTime;
    }

    public static void CropParams_width_set(long ptr, CropParams self, int value) {
        struct(ptr).width = value;
    }

    public static int CropParams_width_get(long ptr, CropParams self) {
        return struct(ptr).width;
    }

    public static void CropParams_x_set(long ptr, CropParams self, int value) {
        struct(ptr).x = value;
    }

    public static int CropParams_x_get(long ptr, CropParams self) {
        return struct(ptr).x;
    }

    public static void CropParams_y_set(long ptr, CropParams self, int value) {
        struct(ptr).y = value;
    }

    public static int CropParams_y_get(long ptr, CropParams self) {
        return struct(ptr).y;
    }
}
