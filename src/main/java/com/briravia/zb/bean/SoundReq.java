/*
 * Request carrying a sound id, four tuning values and a context string, all passed through
 * unchecked.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

public class SoundReq implements Serializable {

    /**
     * Fixed stream id, shared in value with the other sound beans.
     */
    private static final long serialVersionUID = 837498907872710755L;

    /**
     * Boxed Long, so an unset id stays null rather than 0.
     */
    private Long soundId;

    /**
     * Tuning values are kept as strings; no numeric range is enforced here.
     */
    private String intonation;

    private String bottomNoise;

    private String toneWidth;

    private String toneLength;

    public Long getSoundId() {
        return soundId;
    }

    public void setSoundId(Long soundId) {
        this.soundId = soundId;
    }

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

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private String context;

}
