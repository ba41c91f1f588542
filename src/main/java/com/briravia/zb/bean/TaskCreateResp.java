/*
 * Response for creating a task, collecting what the task needs in one object: start time, audio
 * lists, strategy flags, events, room settings, platform name and config, a sign holder, task id,
 * model, voice and room. Every member is a plain getter and setter with no defaults, so any list
 * or nested object can be null. Two nested types are defined here: PlatformConf, with one token
 * string, and SignResp, with six strings.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TaskCreateResp implements Serializable {

    /**
     * java.util.Date is mutable, and the getter returns the stored instance, so a caller that
     * changes it changes this object.
     */
    private Date startTime;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public List<FileResp> getBgMusicVoices() {
        return bgMusicVoices;
    }

    public void setBgMusicVoices(List<FileResp> bgMusicVoices) {
        this.bgMusicVoices = bgMusicVoices;
    }

    /**
     * Declared after its accessors; the order has no effect.
     */
    private List<FileResp> bgMusicVoices;

    /**
     * 主播类型
     */
    private Integer mainSoundStrategy;

    /**
     * 口播音频
     */
    private List<FileResp> originVoices;

    public Integer getMainSoundStrategy() {
        return mainSoundStrategy;
    }

    public void setMainSoundStrategy(Integer mainSoundStrategy) {
        this.mainSoundStrategy = mainSoundStrategy;
    }

    public List<FileResp> getOriginVoices() {
        return originVoices;
    }

    public void setOriginVoices(List<FileResp> originVoices) {
        this.originVoices = originVoices;
    }

    public Integer getEnableAuxiliarySound() {
        return enableAuxiliarySound;
    }

    public void setEnableAuxiliarySound(Integer enableAuxiliarySound) {
        this.enableAuxiliarySound = enableAuxiliarySound;
    }

    /**
     * 是否启用小助播逻辑
     */
    private Integer enableAuxiliarySound;

    /**
     * Null until set; no empty list is created.
     */
    private List<ModelEvent> events;

    public List<ModelEvent> getEvents() {
        return events;
    }

    public void setEvents(List<ModelEvent> events) {
        this.events = events;
    }

    /**
     * 直播间配置
     */
    private LiveSetting setting;

    public LiveSetting getSetting() {
        return setting;
    }

    public void setSetting(LiveSetting setting) {
        this.setting = setting;
    }

    /**
     * 直播平台
     */
    private String platform;

    private String platformName;

    /**
     * Typed as the nested SignResp, not as a raw string.
     */
    private SignResp cookie;

    /**
     * Boxed, so an absent id is null.
     */
    private Long taskId;

    private ZbAiModleResp modle;

    /**
     * Marked deprecated but still read and written by its accessors.
     */
    @Deprecated
    private List<String> userNickName;

    private SoundResp sound;

    private PlatformConf platformConf;

    public PlatformConf getPlatformConf() {
        return platformConf;
    }

    public void setPlatformConf(PlatformConf platformConf) {
        this.platformConf = platformConf;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    private LiveResp room;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public SignResp getCookie() {
        return cookie;
    }

    public void setCookie(SignResp cookie) {
        this.cookie = cookie;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public ZbAiModleResp getModle() {
        return modle;
    }

    /**
     * The parameter is named robot but is stored in modle.
     */
    public void setModle(ZbAiModleResp robot) {
        this.modle = robot;
    }

    public List<String> getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(List<String> userNickName) {
        this.userNickName = userNickName;
    }

    public SoundResp getSound() {
        return sound;
    }

    public void setSound(SoundResp sound) {
        this.sound = sound;
    }

    public LiveResp getRoom() {
        return room;
    }

    public void setRoom(LiveResp room) {
        this.room = room;
    }


    /**
     * One token string with a plain getter and setter, Serializable on its own.
     */
    public static class PlatformConf implements Serializable {
        private String ksTGToken;

        public String getKsTGToken() {
            return ksTGToken;
        }

        public void setKsTGToken(String ksTGToken) {
            this.ksTGToken = ksTGToken;
        }
    }

    /**
     * Six strings with one- or two-letter names, stored and returned as they are; nothing here
     * validates or combines them.
     */
    public static class SignResp implements Serializable{
        private String bi;
        private String ba;
        private String bs;
        private String l;
        private String k;
        private String t;

        public String getBi() {
            return bi;
        }

        public void setBi(String bi) {
            this.bi = bi;
        }

        public String getBa() {
            return ba;
        }

        public void setBa(String ba) {
            this.ba = ba;
        }

        public String getBs() {
            return bs;
        }

        public void setBs(String bs) {
            this.bs = bs;
        }

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }
    }
}
