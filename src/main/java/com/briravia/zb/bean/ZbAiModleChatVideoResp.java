/*
 * Extends the chat model response with a count and a list of video packets, each packet holding an
 * id, content text, a sort value and a video URL. The count and the list are set separately, and
 * nothing here checks one against the other or orders the list.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 互动视频部分的数据对象
 */
public class ZbAiModleChatVideoResp extends ZbAiModleChatResp {

    /**
     * Set on its own; nothing here keeps it equal to the size of chatPackets.
     */
    private Integer chatNum;
    /**
     * 互动视频数据
     */
    private List<ZbAiModleChatPacketResp> chatPackets;

    public List<ZbAiModleChatPacketResp> getChatPackets() {
        return chatPackets;
    }

    public void setChatPackets(List<ZbAiModleChatPacketResp> chatPackets) {
        this.chatPackets = chatPackets;
    }

    public Integer getChatNum() {
        return chatNum;
    }

    public void setChatNum(Integer chatNum) {
        this.chatNum = chatNum;
    }

    /**
     * Serializable on its own, so packets can be stored or passed apart from the outer object.
     */
    public static class ZbAiModleChatPacketResp implements Serializable {

        /**
         * id
         */
        private Long chatPacketId;

        /**
         * 内容
         */
        private String content;

        /**
         * 顺序
         */
        private Integer chatPacketSort;

        /**
         * 视频链接
         */
        private String videoUrl;

        public Long getChatPacketId() {
            return chatPacketId;
        }

        public void setChatPacketId(Long chatPacketId) {
            this.chatPacketId = chatPacketId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Boxed, so it can be null; this class never sorts packets by it.
         */
        public Integer getChatPacketSort() {
            return chatPacketSort;
        }

        public void setChatPacketSort(Integer chatPacketSort) {
            this.chatPacketSort = chatPacketSort;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
