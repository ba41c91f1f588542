/*
 * Plain serializable data holder for one model's response: its name and id plus lists of goods,
 * chat entries and quest entries, each set and read through direct getters and setters with no
 * copying or validation.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.List;

public class ZbAiModleResp implements Serializable {

    private List<GoodsInfo> goods;

    private String modleName;
    private Long modleId;
    /**
     * Chat entries use ZbAiModleChatVideoResp here, the one element type that differs from
     * ZbAiModleTrainResp.
     */
    private List<ZbAiModleChatVideoResp> chats;
    private List<ZbAiModleQuestResp> quests;

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }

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

    public List<ZbAiModleChatVideoResp> getChats() {
        return chats;
    }

    public void setChats(List<ZbAiModleChatVideoResp> chats) {
        this.chats = chats;
    }

    public List<ZbAiModleQuestResp> getQuests() {
        return quests;
    }

    public void setQuests(List<ZbAiModleQuestResp> quests) {
        this.quests = quests;
    }
}
