/*
 * Holds one live-room interaction item: a message type, question text, answer, sender nickname,
 * count, mode, chat id, sort value and a business id. The three static factories are the only code
 * here that fills fields, and each assigns a fresh business id from SnowflakeIdUtils.getId().
 * getAlarm and getOnceAlarm build marker items whose type, question and nickname all carry the
 * same fixed string. convert copies an incoming Worker.Msg into a new item. Everything else is a
 * plain getter or setter with no checks.
 */
package com.briravia.zb.bean;

import com.briravia.zb.util.SnowflakeIdUtils;

import quaviTo.Worker;

/**
 * 直播间互动
 */
public class RoomInteractionTask {
    //弹幕类型
    private String textType;
    //提问内容
    private String quest;
    //问题的回答
    private String answer;
    //业务id
    private Long businessId;
    //用户名
    private String userNickName;
    //数量
    private Integer count;

    /**
     * Primitive int, so it reads 0 until set, unlike the boxed fields, which read null.
     */
    private int mode;
    //聊天id
    private Long chatId;
    //排序
    private Integer sort;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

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

    /**
     * Marker item with type, question and nickname all "Alarm"; answer, count, chat id and sort
     * stay null and mode stays 0, so callers must not unbox them.
     */
    public static RoomInteractionTask getAlarm(){
        RoomInteractionTask roomInteractionTask = new RoomInteractionTask();
        roomInteractionTask.textType = "Alarm";
        roomInteractionTask.quest = "Alarm";
        roomInteractionTask.userNickName = "Alarm";
        roomInteractionTask.businessId = SnowflakeIdUtils.getId();
        return roomInteractionTask;
    }

    /**
     * Same shape as getAlarm with "Once_Alarm" in all three text fields, so code that tells the
     * two markers apart must compare the exact strings.
     */
    public static RoomInteractionTask getOnceAlarm(){
        RoomInteractionTask roomInteractionTask = new RoomInteractionTask();
        roomInteractionTask.textType = "Once_Alarm";
        roomInteractionTask.quest = "Once_Alarm";
        roomInteractionTask.userNickName = "Once_Alarm";
        roomInteractionTask.businessId = SnowflakeIdUtils.getId();
        return roomInteractionTask;
    }

    /**
     * Maps nickname, type and content (into quest) plus count from the message; answer, chatId and
     * sort are left null, and every call draws its own business id even for the same message.
     */
    public static RoomInteractionTask convert(Worker.Msg msg){
        RoomInteractionTask roomInteractionTask = new RoomInteractionTask();
        roomInteractionTask.userNickName = msg.getUserNickname();
        roomInteractionTask.textType  = msg.getType();
        roomInteractionTask.quest = msg.getContent();
        roomInteractionTask.count = msg.getCount();
        roomInteractionTask.businessId = SnowflakeIdUtils.getId();
        return roomInteractionTask;

    }
}
