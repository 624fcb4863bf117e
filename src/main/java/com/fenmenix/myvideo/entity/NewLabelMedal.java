/*
 * Bean for a photo label badge: private fields, each with a plain getter and setter, and no checks
 * or conversion, so any value set is read back unchanged.
 */
package com.fenmenix.myvideo.entity;

/**
 * （照片展示的标签）实体
 */
public class NewLabelMedal {
    /**
     * type  0 底部显示  1 浮水印显示
     * isShow 1 display  0 undisplay
     */
    private String effectsName;
    private String largePic;
    /**
     * Raw effects string; this class never parses it, so callers split it themselves.
     */
    private String effects;
    private String mediumName;
    private String name;
    /**
     * The only numeric field; it is a long while the others are Strings.
     */
    private long id;
    private String type;
    private String mediumPic;
    private String smallPic;
    private String isShow;

    public String getEffectsName() {
        return effectsName;
    }

    public void setEffectsName(String effectsName) {
        this.effectsName = effectsName;
    }

    public String getLargePic() {
        return largePic;
    }

    public void setLargePic(String largePic) {
        this.largePic = largePic;
    }

    public String getEffects() {
        return effects;
    }

    public void setEffects(String effects) {
        this.effects = effects;
    }

    public String getMediumName() {
        return mediumName;
    }

    public void setMediumName(String mediumName) {
        this.mediumName = mediumName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 when setId was never called, since 0 is the default for a long field.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the raw code string; callers compare it to "0" or "1" as text.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMediumPic() {
        return mediumPic;
    }

    public void setMediumPic(String mediumPic) {
        this.mediumPic = mediumPic;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    /**
     * Returns the raw string; a null or any value other than "1" should be read by callers as not
     * shown.
     */
    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
