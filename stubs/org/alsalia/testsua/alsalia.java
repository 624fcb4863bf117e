// Stand-in for the alsalia video-editor SWIG module (native, not here). Without the native editor
// no effect, filter, music mix or crop is applied: the preview calls keep their settings and answer
// 0; the file jobs write their output as a plain copy of the source (combine joins the recorded
// segments with the platform's MediaMuxer), reporting progress up to 100 when done where the native
// side does: SDLActivity.setProgres, or VideoCropActivity.transPersent for the crop. decode_one_frame
// reads the frame with the platform's MediaMetadataRetriever. Failures answer -1.
package org.alsalia.testsua;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.fenmenix.myvideo.activity.VideoCropActivity;

import org.libsdl.app.SDLActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class alsalia {

    private static String effectVideoPath;
    private static String effectTemplateDir;
    private static String effectNickName;
    private static int effectCameraId;
    private static String extraMusicPath;
    private static float baseVolume = 1f;
    private static float extraVolume = 1f;
    static String effectAudioPath;
    static int effectAudioType = -1;
    private static int colorMix;
    private static int pictureMovieFilter;
    private static final List<String> pictureMovieImages = new ArrayList<>();
    static boolean playing;

    // ---- preview settings ----

    public static int set_effect_param(String videoPath, String templateDir, String nickName, int cameraId) {
        effectVideoPath = videoPath;
        effectTemplateDir = templateDir;
        effectNickName = nickName;
        effectCameraId = cameraId;
        return 0;
    }

    public static int set_extra_music(String musicPath, float base, float extra) {
        extraMusicPath = musicPath;
        baseVolume = base;
        extraVolume = extra;
        return 0;
    }

    public static int play_with_effect(String audioPath, AudioType type) {
        return alsaliaJNI.play_with_effect(audioPath, type == null ? -1 : type.swigValue());
    }

    public static int play_with_colormix(int filterId) {
        colorMix = filterId;
        playing = true;
        return 0;
    }

    public static int play_file() {
        playing = true;
        return 0;
    }

    public static int preview_pause() {
        playing = false;
        return 0;
    }

    public static int set_picture_movie_filter(int filter) {
        pictureMovieFilter = filter;
        return 0;
    }

    public static int set_picture_movie_images(int type, int count, String image1, String image2, String image3,
                                               String image4, String image5, String image6) {
        pictureMovieImages.clear();
        for (String image : new String[]{image1, image2, image3, image4, image5, image6}) {
            if (image != null && pictureMovieImages.size() < count) {
                pictureMovieImages.add(image);
            }
        }
        return 0;
    }

    public static int edit_sdk_uninit() {
        playing = false;
        effectVideoPath = null;
        extraMusicPath = null;
        effectAudioPath = null;
        pictureMovieImages.clear();
        return 0;
    }

    // ---- file jobs ----

    /** Writes outputPath in the background; progress goes to SDLActivity, 100 when done. */
    public static int transcode_file(String inputPath, String outputPath, SWIGTYPE_p_f_int__void callback) {
        if (inputPath == null || outputPath == null || !new File(inputPath).isFile()) {
            return -1;
        }
        SDLActivity.setProgres(0);
        new Thread(() -> {
            if (copy(inputPath, outputPath, true)) {
                SDLActivity.setProgres(100);
            }
        }, "alsalia-transcode").start();
        return 0;
    }

    /** The percentage goes to VideoCropActivity.transPersent, the screen's entry for the native side; 100 when done. */
    public static int crop_video_to_480(CropParams params, SWIGTYPE_p_f_int__void callback) {
        alsaliaJNI.CropStruct s = alsaliaJNI.struct(CropParams.getCPtr(params));
        if (s.inputPath == null || s.outputPath == null || !copy(s.inputPath, s.outputPath, false)) {
            return -1;
        }
        VideoCropActivity.transPersent(100);
        return 0;
    }

    public static int crop_music(String inputPath, String outputPath, float startSecond, float endSecond) {
        return inputPath != null && outputPath != null && copy(inputPath, outputPath, false) ? 0 : -1;
    }

    /** paths: comma-separated recorded segments, each prefixed with its camera flag (0 or 1). */
    public static int combine_same_format_files(String paths, int count, String outputPath) {
        if (paths == null || outputPath == null) {
            return -1;
        }
        List<String> files = new ArrayList<>();
        for (String part : paths.split(",")) {
            if (part.length() > 1) {
                files.add(part.substring(1));
            }
        }
        if (files.isEmpty()) {
            return -1;
        }
        if (files.size() == 1) {
            return copy(files.get(0), outputPath, false) ? 0 : -1;
        }
        return concat(files, outputPath) ? 0 : -1;
    }

    public static int decode_one_frame(String videoPath, long timeMs, String imagePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return -1;
            }
            try (OutputStream out = new FileOutputStream(imagePath)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static boolean copy(String inputPath, String outputPath, boolean reportProgress) {
        File in = new File(inputPath);
        if (!in.isFile()) {
            return false;
        }
        if (in.getAbsolutePath().equals(new File(outputPath).getAbsolutePath())) {
            return true;
        }
        long total = Math.max(1, in.length());
        long done = 0;
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(outputPath)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = input.read(buf)) != -1) {
                output.write(buf, 0, n);
                done += n;
                if (reportProgress) {
                    SDLActivity.setProgres((int) Math.min(99, done * 100 / total));
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Joins same-format MP4 segments track by track with MediaExtractor and MediaMuxer. */
    private static boolean concat(List<String> files, String outputPath) {
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<String, Integer> trackByMime = new HashMap<>();
            MediaExtractor first = new MediaExtractor();
            first.setDataSource(files.get(0));
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                String kind = mime != null && mime.startsWith("video/") ? "video" : "audio";
                if (!trackByMime.containsKey(kind)) {
                    trackByMime.put(kind, muxer.addTrack(format));
                }
            }
            first.release();
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String file : files) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(file);
                long lastUs = 0;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    String kind = mime != null && mime.startsWith("video/") ? "video" : "audio";
                    Integer track = trackByMime.get(kind);
                    if (track == null) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        info.set(0, size, offsetUs + extractor.getSampleTime(), extractor.getSampleFlags());
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        muxer.writeSampleData(track, buffer, info);
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                }
                extractor.release();
                offsetUs += lastUs + 1;
            }
            muxer.stop();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // already released
                }
            }
        }
    }
}
