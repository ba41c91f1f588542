/*
 * Row data for a list of trained voices: ids, URLs, name, server counters (status, update count,
 * effect flag, clone status) and view-side state (playing, try-play, position, checked). Every
 * member is a plain field with a getter and setter, and no method here relates one field to
 * another.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

public class SoundTrainListResp implements Serializable {

    /**
     * Same constant value as the other sound beans.
     */
    private static final long serialVersionUID = 837498907872710755L;

    private Long soundId;

    private String soundImage;

    private String soundUrl;

    private String soundName;

    /**
     * Boxed Integer, so an absent status is null; SoundResp keeps a field of the same name as a
     * primitive int.
     */
    private Integer soundStatue;

    private Integer updateNum;

    /**
     * Boxed, so callers must null-check before unboxing or comparing with ==.
     */
    private Integer effectFlag;

    private String soundOriginalUrl;

    private String soundCode;

    /**
     * Accessors isPlay/setPlay give the JavaBeans property "play", not "isPlay"; the same applies
     * to isTryPlay and isChecked.
     */
    private boolean isPlay;

    /**
     * Primitive int, 0 by default; nothing here keeps it in step with any list index.
     */
    private int position;

    private boolean isTryPlay;

    public Long getSoundId() {
        return soundId;
    }

    public void setSoundId(Long soundId) {
        this.soundId = soundId;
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

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public Integer getSoundStatue() {
        return soundStatue;
    }

    public void setSoundStatue(Integer soundStatue) {
        this.soundStatue = soundStatue;
    }

    public Integer getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(Integer updateNum) {
        this.updateNum = updateNum;
    }

    public Integer getEffectFlag() {
        return effectFlag;
    }

    public void setEffectFlag(Integer effectFlag) {
        this.effectFlag = effectFlag;
    }

    public String getSoundOriginalUrl() {
        return soundOriginalUrl;
    }

    public void setSoundOriginalUrl(String soundOriginalUrl) {
        this.soundOriginalUrl = soundOriginalUrl;
    }

    public String getSoundCode() {
        return soundCode;
    }

    public void setSoundCode(String soundCode) {
        this.soundCode = soundCode;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isTryPlay() {
        return isTryPlay;
    }

    public void setTryPlay(boolean tryPlay) {
        isTryPlay = tryPlay;
    }

    /**
     * Primitive int defaulting to 0, separate from the boxed soundStatue.
     */
    private int cloneStatus;

    private boolean isChecked;

    public int getCloneStatus() {
        return cloneStatus;
    }

    public void setCloneStatus(int cloneStatus) {
        this.cloneStatus = cloneStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
