/*
 * Reads the system vold.fstab file and exposes its first and second dev_mount entries as volume
 * descriptions. Each primary or secondary lookup re-reads the whole file and keeps only lines
 * starting with dev_mount, in file order. It then copies tokens of the chosen line into one
 * VolumeInfo held by the shared instance.
 */
package com.fenmenix.myvideo.util.storage;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FstabVolumes implements VolumeProvider {
    private static FstabVolumes instance;
    private VolumeInfo volumeInfo;
    /**
     * Token positions after splitting a dev_mount line on single spaces; token 0 is the dev_mount
     * keyword itself.
     */
    private final int LABEL_INDEX = 1;
    private final int MOUNT_POINT_INDEX = 2;
    private final int SYSFS_PATH_INDEX = 3;
    private final int FLAGS_INDEX = 4;
    private final int PRIMARY_INDEX = 0;
    private final int SECONDARY_INDEX = 1;
    public final String DEV_MOUNT = "dev_mount";
    public final String LABEL = "<label>";
    public final String MOUNT_POINT = "<mount_point>";
    public final String PATH = "<part>";
    public final String SYSFS_PATH = "<sysfs_path1...>";
    /**
     * Holds only the dev_mount lines from the most recent read; index 0 is the primary volume and
     * index 1 the secondary.
     */
    private ArrayList<String> fstabLines = new ArrayList<>();
    private final File fstabFile = new File(
            Environment.getRootDirectory().getAbsoluteFile()
                    + File.separator + "etc" + File.separator + "vold.fstab"
    );

    public FstabVolumes() {

    }

    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static FstabVolumes getInstance() {
        if (instance == null) {
            instance = new FstabVolumes();
        }
        return instance;
    }

    @Override
    public VolumeInfo getPrimaryVolume() {
        return getVolumeInfo(PRIMARY_INDEX);
    }

    @Override
    public VolumeInfo getSecondaryVolume() {
        return getVolumeInfo(SECONDARY_INDEX);
    }

    /**
     * Every call overwrites and returns the same VolumeInfo object, so a result fetched earlier
     * changes after a later lookup. A read failure is only printed; because the list was cleared
     * first, a missing file leaves it empty and the method returns null.
     */
    private VolumeInfo getVolumeInfo(int index) {
        if (volumeInfo == null) {
            volumeInfo = new VolumeInfo();
        }
        try {
            readFstab();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //remember to check for null;
        if (index >= fstabLines.size()) {
            return null;
        }
        // For a line such as "dev_mount sdcard /mnt/sdcard auto /devices/x", the label is sdcard,
        // the path /mnt/sdcard, the partition auto and the sysFsPath /devices/x. A line with fewer
        // than five tokens makes the array access throw.
        String[] fstabLineArgs = fstabLines.get(index).split(" ");
        volumeInfo.setLabel(fstabLineArgs[LABEL_INDEX]);
        volumeInfo.setPartition(fstabLineArgs[SYSFS_PATH_INDEX]);
        volumeInfo.setPath(fstabLineArgs[MOUNT_POINT_INDEX]);
        volumeInfo.setSysFsPath(fstabLineArgs[FLAGS_INDEX]);
        return volumeInfo;
    }

    private void readFstab() throws IOException {
        // Cleared first so that repeated lookups do not append the same lines again.
        fstabLines.clear();
        BufferedReader bufferedReader = new BufferedReader(new FileReader(fstabFile));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            if (line.startsWith(DEV_MOUNT)) {
                fstabLines.add(line);
            }
        }
        bufferedReader.close();
        fstabLines.trimToSize();
    }

    public class VolumeInfo {
        private String label;
        private String partition;
        private String sysFsPath;
        private String path;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPartition() {
            return partition;
        }

        public void setPartition(String partition) {
            this.partition = partition;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getSysFsPath() {
            return sysFsPath;
        }

        public void setSysFsPath(String sysFsPath) {
            this.sysFsPath = sysFsPath;
        }
    }
}
