/*
 * Response wrapper whose body is one detail record with id, title, content text, creation date and
 * URL, on top of whatever BaseResp carries.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

public class ScriptDetailResp extends BaseResp implements Serializable {

    /**
     * Null until set; nothing here creates an empty record.
     */
    private ScriptDetailInfo body;

    public ScriptDetailInfo getBody() {
        return body;
    }

    public void setBody(ScriptDetailInfo body) {
        this.body = body;
    }
    /**
     * The nested record is Serializable by itself, so the whole response can be serialized as long
     * as BaseResp allows it.
     */
    public static class ScriptDetailInfo implements Serializable {

        /**
         * Primitive int, so a missing id reads 0, not null.
         */
        private int hsId;
        private String hsTitle;
        private String hsContext;
        /**
         * Kept as a String; no date parsing or format check happens here.
         */
        private String createDate;
        private String hsUrl;

        public int getHsId() {
            return hsId;
        }

        public void setHsId(int hsId) {
            this.hsId = hsId;
        }

        public String getHsTitle() {
            return hsTitle;
        }

        public void setHsTitle(String hsTitle) {
            this.hsTitle = hsTitle;
        }

        public String getHsContext() {
            return hsContext;
        }

        public void setHsContext(String hsContext) {
            this.hsContext = hsContext;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getHsUrl() {
            return hsUrl;
        }

        public void setHsUrl(String hsUrl) {
            this.hsUrl = hsUrl;
        }
    }
}
