/*
 * Request body that pairs a model code with the text to be turned into audio; both fields are
 * plain strings with no checks.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

/**
 *  TTS 生成音频
 */
public class SoundGenerateReq implements Serializable {

    /**
     * The same constant appears in the other sound request and response classes; changing it
     * breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 837498907872710755L;

    /**
     * 模型ID
     */
    private String soundCode;

    /**
     * 文本内容
     */
    private String text;

    public String getSoundCode() {
        return soundCode;
    }

    public void setSoundCode(String soundCode) {
        this.soundCode = soundCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
