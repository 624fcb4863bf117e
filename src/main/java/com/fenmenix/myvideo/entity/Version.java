package com.fenmenix.myvideo.entity;

/**
 * Update notice: update type, download URL, version text and description. The constructor sets the
 * first three and leaves description null. toString prints updateType, url and version.
 */
public class Version {

    public String updateType;
    public String url;
    public String version;

    public String description;

    /**
     * Only updateType, url and version are set here; description must be assigned directly.
     */
    public Version(String updateType, String url, String version) {
        this.updateType = updateType;
        this.url = url;
        this.version = version;
    }

    /**
     * Getters exist only for updateType and url; the other fields are read as public fields.
     */
    public String getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Version{");
        sb.append("updateType='").append(updateType).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
