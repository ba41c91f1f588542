/*
 * Describes one voice: id, code, image, URL, type, name and four tuning strings, plus three
 * view-side values: a selection flag, a status int and an add-button flag. All members are plain
 * getters and setters, and the tuning fields match those in SoundReq by name and type.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

public class SoundResp implements Serializable {

    /**
     * Same constant value as the other sound beans.
     */
    private static final long serialVersionUID = 837498907872710755L;

    private Long soundId;

    private String soundCode;

    private String soundImage;

    private String soundUrl;

    /**
     * Boxed, so a missing type is null and unboxing it would throw.
     */
    private Integer soundType;

    private String soundName;

    private String intonation;

    private String bottomNoise;

    private String toneWidth;

    private String toneLength;

    public String getIntonation() {
        return intonation;
    }

    public void setIntonation(String intonation) {
        this.intonation = intonation;
    }

    public String getBottomNoise() {
        return bottomNoise;
    }

    public void setBottomNoise(String bottomNoise) {
        this.bottomNoise = bottomNoise;
    }

    public String getToneWidth() {
        return toneWidth;
    }

    public void setToneWidth(String toneWidth) {
        this.toneWidth = toneWidth;
    }

    public String getToneLength() {
        return toneLength;
    }

    public void setToneLength(String toneLength) {
        this.toneLength = toneLength;
    }

    public Long getSoundId() {
        return soundId;
    }

    public void setSoundId(Long soundId) {
        this.soundId = soundId;
    }

    public String getSoundCode() {
        return soundCode;
    }

    public void setSoundCode(String soundCode) {
        this.soundCode = soundCode;
    }

    public String getSoundImage() {
        return soundImage;
    }

    public void setSoundImage(String soundImage) {
        this.soundImage = soundImage;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public Integer getSoundType() {
        return soundType;
    }

    public void setSoundType(Integer soundType) {
        this.soundType = soundType;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    /**
     * Public, so it can be changed directly as well as through isSelected/setSelected, and both
     * paths see the same value.
     */
    public boolean selected;

    /**
     * Primitive int defaulting to 0; SoundTrainListResp keeps the same name as a nullable Integer.
     */
    private int soundStatue;

    /**
     * The explicit false equals the default; only setAddButton changes it.
     */
    private boolean isAddButton = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSoundStatue() {
        return soundStatue;
    }

    public void setSoundStatue(int soundStatue) {
        this.soundStatue = soundStatue;
    }

    public boolean isAddButton() {
        return isAddButton;
    }

    public void setAddButton(boolean addButton) {
        isAddButton = addButton;
    }
}
