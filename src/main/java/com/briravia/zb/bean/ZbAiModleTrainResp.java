/*
 * Serializable data holder with the same shape as ZbAiModleResp: a model name and id with goods,
 * chat and quest lists, exposed through plain getters and setters that store and return the given
 * references as they are.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.List;

public class ZbAiModleTrainResp implements Serializable {
    private List<GoodsInfo> goods;

    private String modleName;
    private Long modleId;
    /**
     * Chat entries are ZbAiModleChatResp rather than the video variant used in ZbAiModleResp.
     */
    private List<ZbAiModleChatResp> chats;
    private List<ZbAiModleQuestResp> quests;

    public String getModleName() {
        return modleName;
    }

    public void setModleName(String modleName) {
        this.modleName = modleName;
    }

    public Long getModleId() {
        return modleId;
    }

    public void setModleId(Long modleId) {
        this.modleId = modleId;
    }

    public List<ZbAiModleChatResp> getChats() {
        return chats;
    }

    public void setChats(List<ZbAiModleChatResp> chats) {
        this.chats = chats;
    }

    public List<ZbAiModleQuestResp> getQuests() {
        return quests;
    }

    public void setQuests(List<ZbAiModleQuestResp> quests) {
        this.quests = quests;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }
}
