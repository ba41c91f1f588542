package quaviTo.dy;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments from the Douyin shop back-end, with the cursor of the next page.
 */
public class CommonInfoResp implements Serializable {
    private List<CommentInfo> comment_infos;
    private String cursor;
    private String internal_ext;
    private Integer next_fetch_interval;

    public List<CommentInfo> getComment_infos() {
        return comment_infos;
    }

    public void setComment_infos(List<CommentInfo> comment_infos) {
        this.comment_infos = comment_infos;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getInternal_ext() {
        return internal_ext;
    }

    public void setInternal_ext(String internal_ext) {
        this.internal_ext = internal_ext;
    }

    public Integer getNext_fetch_interval() {
        return next_fetch_interval;
    }

    public void setNext_fetch_interval(Integer next_fetch_interval) {
        this.next_fetch_interval = next_fetch_interval;
    }

    public static class CommentInfo implements Serializable {
        private String uid;
        private String content;
        private String nick_name;
        private String comment_id;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }
    }
}
