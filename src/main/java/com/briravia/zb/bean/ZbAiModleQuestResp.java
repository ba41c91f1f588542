package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * One question and answer of a model. status 100 marks a pair taken from an answer record;
 * position is the row it was last shown in.
 */
public class ZbAiModleQuestResp implements Serializable {
    private String quest;
    private String answer;
    private Integer status;
    private int position;

    public String getQuest() {
        return quest;
    }

    public void setQuest(String quest) {
        this.quest = quest;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
