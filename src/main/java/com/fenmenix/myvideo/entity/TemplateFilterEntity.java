/*
 * A mutable record of one template or filter, with a plain getter and setter for every field. The
 * xUtils @Id annotation makes zipUrl the key, so two records with the same zipUrl stand for one
 * database row. No method checks or links the fields, so setting localPath does not change the
 * download flag, and downZipurl can differ from zipUrl.
 */
package com.fenmenix.myvideo.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * A video template or filter; kept in the user's database under its zip URL.
 */
public class TemplateFilterEntity {

    /**
     * Primary key for the xUtils database; as a URL string it matches rows by exact text, so two
     * URLs that differ only in case or a trailing slash are two rows.
     */
    @Id
    private String zipUrl;
    private String title;
    private String name;
    private String pic;
    private int type;
    private String versionNum;
    /**
     * Kept apart from zipUrl; neither setter touches the other, so changing this URL does not
     * change the row key.
     */
    private String downZipurl;
    private String localPath;
    private long createDate;
    private int actId;
    /**
     * An int resource id held as given; it stays 0 until setEffectsImageResId is called.
     */
    private int effectsImageResId;
    /**
     * Defaults to false until setDownload(true) is called; localPath is not checked against it.
     */
    private boolean isDownload;

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getDownZipurl() {
        return downZipurl;
    }

    public void setDownZipurl(String downZipurl) {
        this.downZipurl = downZipurl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getEffectsImageResId() {
        return effectsImageResId;
    }

    public void setEffectsImageResId(int effectsImageResId) {
        this.effectsImageResId = effectsImageResId;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }
}
