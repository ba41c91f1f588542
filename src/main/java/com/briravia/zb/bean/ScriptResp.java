/*
 * Response wrapper whose body is a list of groups, each with a class name and a list of short
 * items (id, title, URL). The nesting is response, then group, then item, and all three levels are
 * plain accessors with no defaults.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.List;

public class ScriptResp extends BaseResp implements Serializable {
    
    /**
     * May be null if never set; callers must check it before iterating.
     */
    private List<ScriptInfo> body;

    public List<ScriptInfo> getBody() {
        return body;
    }

    public void setBody(List<ScriptInfo> body) {
        this.body = body;
    }


    /**
     * One group: a name plus the items filed under it.
     */
    public static class ScriptInfo implements Serializable {

        private String hsClassName;

        /**
         * No lazy creation, so this list is null until set.
         */
        private List<ScriptItem> hsResps;

        public String getHsClassName() {
            return hsClassName;
        }

        public void setHsClassName(String hsClassName) {
            this.hsClassName = hsClassName;
        }

        public List<ScriptItem> getHsResps() {
            return hsResps;
        }

        public void setHsResps(List<ScriptItem> hsResps) {
            this.hsResps = hsResps;
        }

        /**
         * Carries only id, title and URL, a subset of the fields in
         * ScriptDetailResp.ScriptDetailInfo, which adds the content text and the date.
         */
        public static class ScriptItem implements Serializable {
            /**
             * Primitive int, so an absent id reads 0.
             */
            private int hsId;
            private String hsTitle;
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

            public String getHsUrl() {
                return hsUrl;
            }

            public void setHsUrl(String hsUrl) {
                this.hsUrl = hsUrl;
            }
        }
    }

}
