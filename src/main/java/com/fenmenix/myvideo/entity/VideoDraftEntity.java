/*
 * Models one locally stored video draft: an xUtils-mapped row holding file, upload, location and
 * metadata fields, plus a linked VideoPictureEntity. Effect ids are kept twice, as the persisted
 * plus-separated string effectsIds and as the list effectsId, which getEffectsId rebuilds from the
 * string on every call and setEffectsId writes back. Drafts compare equal by videoId or videoTag,
 * ignoring case, and all share one hash code, so hashed collections fall back to equals for every
 * lookup. Upload-status and draft-visibility codes are static constants kept out of the table by
 * @Transient.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "video_draft")
public class VideoDraftEntity implements Serializable {

    /**
     * Kept fixed so Java serialization keeps accepting previously serialized drafts as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 4558945408778971563L;
    public static final String TAG = "VideoDraftEntity";
    @Id
    private int id = 0;
    private String videoTag;
    private String videoId;
    private String videoCapture;
    private String title;
    private String filePath;
    private String fileMD5;
    private String description;
    private String encodeType;
    private String uid;
    private long createTime;
    private long updateTime;
    private long fileByteSize;
    private long duration;
    private int uploadStatus;
    private long range;
    private int srcType;
    private String extend;
    private Double longitude;
    private Double latitude;
    private String tags;
    private String locationDesc="";
    /**
     * Starts at 0, the same value as MYVIDEO_HIDE_DRAFT.
     */
    private Integer showInDraft=0;
    /**
     * Working list only; getEffectsId discards it and rebuilds it from effectsIds on each call, so
     * edits made directly to a returned list are lost unless they are passed to
     * setEffectsIds(List).
     */
    private List<Integer> effectsId=new ArrayList<Integer>();
    /**
     * Each id is followed by a plus sign, for example "3+7+" for ids 3 and 7.
     */
    private String effectsIds;
    private int cameraId;
    public boolean videoSelect;
    @Foreign(column = "parentId", foreign = "id")
    private VideoPictureEntity videoPictureEntity=new VideoPictureEntity();

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Splits effectsIds on "+"; String.split drops trailing empty strings, so "3+7+" yields [3,
     * 7], and an empty or null string yields an empty list. A segment that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    public List<Integer> getEffectsId() {
        this.effectsId=new ArrayList<Integer>();//每次都重新初始化一下
        if(!TextUtils.isEmpty(effectsIds) && !effectsIds.isEmpty()){
            String strings[]=effectsIds.split("\\+");
            for(String string:strings){
                int id=Integer.parseInt(string);
                this.effectsId.add(id);
            }
        }
        return this.effectsId;
    }

    /**
     * Appends one id by reparsing the string, adding to the fresh list and rewriting the string:
     * with effectsIds "3+", passing 7 leaves "3+7+". Duplicates are not filtered, so adding 3
     * again gives "3+7+3+".
     */
    public void setEffectsId(int effectsId) {
        getEffectsId();//每次都重新获取一下
        this.effectsId.add(effectsId);
        setEffectsIds(this.effectsId);
    }

    public String getEffectsIds() {
        return effectsIds;
    }

    public void setEffectsIds(String effectsIds) {
        this.effectsIds = effectsIds;
    }

    /**
     * A null or empty list yields "", never null; a null element throws NullPointerException from
     * toString.
     */
    public void setEffectsIds(List<Integer> effectsId) {
        effectsIds = "";
        if(effectsId!=null && effectsId.size()>0){
            for (Integer effect:effectsId){
                effectsIds+=effect.toString()+"+";
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoCapture() {
        return videoCapture;
    }

    public void setVideoCapture(String videoCapture) {
        this.videoCapture = videoCapture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getFileByteSize() {
        return fileByteSize;
    }

    public void setFileByteSize(long fileByteSize) {
        this.fileByteSize = fileByteSize;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public long getRange() {
        return range;
    }

    public void setRange(long range) {
        this.range = range;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }


    @Transient
    public static final int MYVIDEO_STATUS_WAIT = 0;//0等待上传（自动状态）
    @Transient
    public static final int MYVIDEO_STATUS_UPLOADING = 1;//1上传中（自动状态）
    @Transient
    public static final int MYVIDEO_STATUS_FAILED = 2;//2上传失败
    @Transient
    public static final int MYVIDEO_STATUS_SUCCEED = 3;//3上传成功

    @Transient
    public static final int MYVIDEO_HIDE_DRAFT = 0;//0不显示草稿箱状态
    @Transient
    public static final int MYVIDEO_SHOW_DRAFT = 1;//1显示草稿箱
    
    /**
     * TextUtils.isEmpty treats null and "" alike, so each has* check returns false for either.
     */
    public boolean hasVideoId() {
        return !TextUtils.isEmpty(videoId);
    }

    public boolean hasVideoTag() {
        return !TextUtils.isEmpty(videoTag);
    }

    public boolean hasLocalFile() {
        return !TextUtils.isEmpty(filePath);
    }

    /**
     * Unlike hasLocalFile, this also requires the path to exist on disk and be a regular file, so
     * a directory path gives false.
     */
    public boolean hasEffectiveLocalFile() {
        if(!TextUtils.isEmpty(filePath)){
            File file=new File(filePath);
            return file.exists()&&file.isFile();
        }else{
            return false;
        }
    }

    public boolean hasVideoCapture() {
        return !TextUtils.isEmpty(videoCapture);
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    public boolean isUploaded() {
        return true;
    }

    public boolean isChecked;


    /**
     * Set only by the boolean constructor; the no-argument constructor leaves it false.
     */
    public boolean isEmpty;
    public VideoDraftEntity() {
    }

    public VideoDraftEntity(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * True when both sides have a videoId and these match ignoring case, or both have a videoTag
     * and these match ignoring case. Other fields are ignored, and a draft with neither value set
     * equals no draft, itself included.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof VideoDraftEntity){
            VideoDraftEntity entity = (VideoDraftEntity) o;
            return (hasVideoId() && entity.hasVideoId() && videoId.equalsIgnoreCase(entity.getVideoId())) ||
                    (hasVideoTag() && entity.hasVideoTag() && videoTag.equalsIgnoreCase(entity.getVideoTag()));
        }
        return false;
    }

    /**
     * equals matches on videoId or on videoTag, so no hash built from either field stays
     * consistent with it; every draft shares one hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Leaves out id, tags, coordinates, location text, draft visibility, effects, camera and the
     * picture record.
     */
    @Override
    public String toString() {
        return "VideoDraftEntity [videoTag=" + videoTag + ", videoId="
                + videoId + ", videoCapture=" + videoCapture + ", title="
                + title + ", filePath=" + filePath + ", fileMD5=" + fileMD5
                + ", description=" + description + ", encodeType=" + encodeType
                + ", uid=" + uid + ", createTime=" + createTime
                + ", updateTime=" + updateTime + ", fileByteSize="
                + fileByteSize + ", duration=" + duration + ", uploadStatus="
                + uploadStatus + ", range=" + range + ", srcType=" + srcType
                + ", extend=" + extend + "]";
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Integer getShowInDraft() {
        return showInDraft;
    }

    public void setShowInDraft(Integer showInDraft) {
        this.showInDraft = showInDraft;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Non-null unless setVideoPictureEntity is given null, since the field starts with an empty
     * instance.
     */
    public VideoPictureEntity getVideoPictureEntity() {
        return videoPictureEntity;
    }

    public void setVideoPictureEntity(VideoPictureEntity videoPictureEntity) {
        this.videoPictureEntity = videoPictureEntity;
    }
}
