/*
 * Holds the interval and strategy settings of a live session as boxed numbers, so each one can be
 * null, which is distinct from zero. Only enableReplayControl and playStrategy start with a value,
 * 1. The interval fields, aiStrategy and the two speaking bounds all start as null. The nested
 * P2PInteraction groups three switches that are on by default with a list of nickname suffixes. It
 * hangs off the interaction field, which also starts as null.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.List;

public class LiveSetting implements Serializable {

    //回放控制
    private Integer enableReplayControl = 1;

    /**
     * Field initializers run at construction, so a new instance holds 1 here and in
     * enableReplayControl. A setter or deserializer that writes null replaces that value.
     */
    private Integer playStrategy = 1;

    //人气弹窗间隔
    private Integer popInterval  ;

    //段字设置间隔
    private Integer fontInterval    ;

    //场控欢迎间隔
    private Integer alarmInterval  ;

    //场控聊天间隔
    private Integer chatInterval ;

    private Integer giftInterval ;

    private Integer socialInterval ;

    private Integer likeInterval ;

    private Integer memberInterval ;

    /**
     * Unboxing any of these Integer getters into an int throws NullPointerException while the
     * field is still null.
     */
    private Integer aiStrategy ;


    private P2PInteraction interaction;

    //播报最小间隔
    private Double speakingMinInterval;

    //播报最大间隔
    private Double speakingMaxInterval;

    /**
     * Returns null until setInteraction is called, because the field has no initializer. The
     * P2PInteraction switch defaults apply only once an instance has been created and set.
     */
    public P2PInteraction getInteraction() {
        return interaction;
    }

    public void setInteraction(P2PInteraction interaction) {
        this.interaction = interaction;
    }

    public Integer getPlayStrategy() {
        return playStrategy;
    }

    public void setPlayStrategy(Integer playStrategy) {
        this.playStrategy = playStrategy;
    }

    public Integer getEnableReplayControl() {
        return enableReplayControl;
    }

    public void setEnableReplayControl(Integer enableReplayControl) {
        this.enableReplayControl = enableReplayControl;
    }

    public Integer getAiStrategy() {
        return aiStrategy;
    }

    public void setAiStrategy(Integer aiStrategy) {
        this.aiStrategy = aiStrategy;
    }

    public Integer getMemberInterval() {
        return memberInterval;
    }

    public void setMemberInterval(Integer memberInterval) {
        this.memberInterval = memberInterval;
    }

    public Integer getLikeInterval() {
        return likeInterval;
    }

    public void setLikeInterval(Integer likeInterval) {
        this.likeInterval = likeInterval;
    }

    public Integer getSocialInterval() {
        return socialInterval;
    }

    public void setSocialInterval(Integer socialInterval) {
        this.socialInterval = socialInterval;
    }

    public Integer getGiftInterval() {
        return giftInterval;
    }

    public void setGiftInterval(Integer giftInterval) {
        this.giftInterval = giftInterval;
    }

    public Integer getChatInterval() {
        return chatInterval;
    }

    public void setChatInterval(Integer chatInterval) {
        this.chatInterval = chatInterval;
    }

    public Integer getAlarmInterval() {
        return alarmInterval;
    }

    public void setAlarmInterval(Integer alarmInterval) {
        this.alarmInterval = alarmInterval;
    }

    public Integer getFontInterval() {
        return fontInterval;
    }

    public void setFontInterval(Integer fontInterval) {
        this.fontInterval = fontInterval;
    }

    public Integer getPopInterval() {
        return popInterval;
    }

    public void setPopInterval(Integer popInterval) {
        this.popInterval = popInterval;
    }

    /**
     * The minimum and maximum speaking intervals are independent Doubles. Nothing here relates one
     * to the other, and either may be null.
     */
    public Double getSpeakingMinInterval() {
        return speakingMinInterval;
    }

    public void setSpeakingMinInterval(Double speakingMinInterval) {
        this.speakingMinInterval = speakingMinInterval;
    }

    public Double getSpeakingMaxInterval() {
        return speakingMaxInterval;
    }

    public void setSpeakingMaxInterval(Double speakingMaxInterval) {
        this.speakingMaxInterval = speakingMaxInterval;
    }


    /**
     * Being static, it can be created without an enclosing LiveSetting. It implements Serializable
     * itself so that a LiveSetting holding one can be serialized.
     */
    public static class P2PInteraction  implements Serializable {

        /**
         * These are primitive booleans initialized to true, so a new instance has fontSwitch,
         * questSwitch and nickNameSwitch all on, and none of them can be null.
         */
        private boolean fontSwitch=true ;

        private boolean questSwitch=true ;

        private boolean nickNameSwitch =true;

        private List<String> nickNameSuffix;

        public boolean isFontSwitch() {
            return fontSwitch;
        }

        public void setFontSwitch(boolean fontSwitch) {
            this.fontSwitch = fontSwitch;
        }

        public boolean isQuestSwitch() {
            return questSwitch;
        }

        public void setQuestSwitch(boolean questSwitch) {
            this.questSwitch = questSwitch;
        }

        public boolean isNickNameSwitch() {
            return nickNameSwitch;
        }

        public void setNickNameSwitch(boolean nickNameSwitch) {
            this.nickNameSwitch = nickNameSwitch;
        }

        /**
         * Returns null, not an empty list, until a list is set. The stored list itself is
         * returned, so changes made through it show in this object.
         */
        public List<String> getNickNameSuffix() {
            return nickNameSuffix;
        }

        public void setNickNameSuffix(List<String> nickNameSuffix) {
            this.nickNameSuffix = nickNameSuffix;
        }
    }
}
