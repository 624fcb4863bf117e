package com.fenmenix.myvideo.util.storage;

/** The device's primary and secondary storage volumes. */
public interface VolumeProvider {

    FstabVolumes.VolumeInfo getPrimaryVolume();

    FstabVolumes.VolumeInfo getSecondaryVolume();
}
