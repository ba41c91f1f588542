/*
 * Collects in one serializable object what a live home screen reports. This covers the room
 * address and status, the message and audio timing settings, and the smart-reply list. It also
 * covers the last played content with its control audio and font lists, the two WeChatUtils
 * records and two LiveResp scene snapshots. There is no logic: each field has a plain getter and
 * setter. Nothing ties fields to one another, so keeping liveType, infoLive and createTaskInfoLive
 * consistent is up to whoever fills the object.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import quaviTo.WeChatUtils;

/**
 * Because the class declares Serializable, Java serialization of an instance also needs every
 * non-null referenced object to be serializable. That includes WeChatUtils.LiveInfo,
 * WeChatUtils.WXUseInfo, LiveResp and the list elements.
 */
public class LiveHomeResp implements Serializable {
    //直播间地址
    private String liveUrl;
    //最后一次开播时间
    private int liveTime;
    //直播状态
    private String liveType;
    //新消息弹窗间隔
    private int newMsgTime;
    //语音播放方式
    private int audioPlayType;
    //智能回复
    private ArrayList<SmartReplyResp> replyList;
    //最后一次播放内容
    private String liveJson;
    //最后一次播放场控
    private ArrayList<VoiceClassifyResp> audioList;
    //最后一次播放字体
    private List<FontControlResp> fontControlList;
    //最后一次微信信息
    private WeChatUtils.LiveInfo wechatInfo;
    //最后一次视频号直播信息
    private WeChatUtils.WXUseInfo wechatUserInfo;

    //标品直播任务画面
    private LiveResp createTaskInfoLive;

    /**
     * playerSpeedHeight and playerSpeedLow are independent ints. Nothing here orders or clamps
     * them, and both default to 0.
     */
    private int playerSpeedHeight;

    private int playerSpeedLow;

    //增量直播
    private int addLiveType;

    //直播画面信息
    private LiveResp infoLive;


    /**
     * Unlike the getters in KeywordResp, the collection getters here return the stored reference
     * or null as-is. Callers must null-check replyList, audioList and fontControlList before
     * iterating.
     */
    public ArrayList<SmartReplyResp> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<SmartReplyResp> replyList) {
        this.replyList = replyList;
    }

    public WeChatUtils.WXUseInfo getWechatUserInfo() {
        return wechatUserInfo;
    }

    public void setWechatUserInfo(WeChatUtils.WXUseInfo wechatUserInfo) {
        this.wechatUserInfo = wechatUserInfo;
    }

    public LiveResp getCreateTaskInfoLive() {
        return createTaskInfoLive;
    }

    public void setCreateTaskInfoLive(LiveResp createTaskInfoLive) {
        this.createTaskInfoLive = createTaskInfoLive;
    }

    public WeChatUtils.LiveInfo getWechatInfo() {
        return wechatInfo;
    }

    public void setWechatInfo(WeChatUtils.LiveInfo wechatInfo) {
        this.wechatInfo = wechatInfo;
    }


    public List<FontControlResp> getFontControlList() {
        return fontControlList;
    }

    public void setFontControlList(List<FontControlResp> fontControlList) {
        this.fontControlList = fontControlList;
    }

    public String getLiveJson() {
        return liveJson;
    }

    public void setLiveJson(String liveJson) {
        this.liveJson = liveJson;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getAudioPlayType() {
        return audioPlayType;
    }

    public void setAudioPlayType(int audioPlayType) {
        this.audioPlayType = audioPlayType;
    }

    public int getNewMsgTime() {
        return newMsgTime;
    }

    public void setNewMsgTime(int newMsgTime) {
        this.newMsgTime = newMsgTime;
    }

    public int getAddLiveType() {
        return addLiveType;
    }

    public void setAddLiveType(int addLiveType) {
        this.addLiveType = addLiveType;
    }

    public int getPlayerSpeedLow() {
        return playerSpeedLow;
    }

    public void setPlayerSpeedLow(int playerSpeedLow) {
        this.playerSpeedLow = playerSpeedLow;
    }

    public int getPlayerSpeedHeight() {
        return playerSpeedHeight;
    }

    public void setPlayerSpeedHeight(int playerSpeedHeight) {
        this.playerSpeedHeight = playerSpeedHeight;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * infoLive and createTaskInfoLive are separate LiveResp references. Setting one leaves the
     * other unchanged, and both start as null.
     */
    public LiveResp getInfoLive() {
        return infoLive;
    }

    public void setInfoLive(LiveResp infoLive) {
        this.infoLive = infoLive;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public ArrayList<VoiceClassifyResp> getAudioList() {
        return audioList;
    }

    public void setAudioList(ArrayList<VoiceClassifyResp> audioList) {
        this.audioList = audioList;
    }

    /**
     * This field is declared after the other accessors but behaves like every other field: it
     * defaults to 0 and is serialized with the rest.
     */
    private int auxiliaryMode;

    public int getAuxiliaryMode() {
        return auxiliaryMode;
    }

    public void setAuxiliaryMode(int auxiliaryMode) {
        this.auxiliaryMode = auxiliaryMode;
    }
}
