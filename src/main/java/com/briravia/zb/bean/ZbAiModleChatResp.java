package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * One script line of a model. chatId is null for a line added on the phone; position is the row it
 * was last shown in.
 */
public class ZbAiModleChatResp implements Serializable {
    private Long chatId;
    private String chatContent;
    private int position;

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
