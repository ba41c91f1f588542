/*
 * Data for one smart-reply entry: title, id, keyword title, a keyword list, a selection flag and a
 * nested holder of four file lists (welcome, like, gift, follow). The list getters create and
 * store an empty list the first time they see null, so callers can add to the returned list and
 * the change stays in the object. The nested holder itself has no such default.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartReplyResp implements Serializable {

    private String smartReplyTitle;

    public String getSmartReplyTitle() {
        return smartReplyTitle;
    }

    public void setSmartReplyTitle(String smartReplyTitle) {
        this.smartReplyTitle = smartReplyTitle;
    }

    /**
     * Primitive long, so an unset id is 0.
     */
    private long smartReplyId;

    private String keywordTitle;

    private ArrayList<KeywordResp> keywordResps;

    /**
     * Field is isSelected but the accessors are isSelected/setSelected, so by JavaBeans naming the
     * property is "selected".
     */
    private boolean isSelected;

    private OtherFileResp otherResps;

    /**
     * Unlike the list getters, this one returns null until a holder is set.
     */
    public OtherFileResp getOtherResps() {
        return otherResps;
    }

    public void setOtherResps(OtherFileResp otherResps) {
        this.otherResps = otherResps;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getSmartReplyId() {
        return smartReplyId;
    }

    public void setSmartReplyId(long smartReplyId) {
        this.smartReplyId = smartReplyId;
    }

    public String getKeywordTitle() {
        return keywordTitle;
    }

    public void setKeywordTitle(String keywordTitle) {
        this.keywordTitle = keywordTitle;
    }

    /**
     * Never returns null: a null field is swapped for a new stored list, so a later
     * setKeywordResps(null) is undone on the next get.
     */
    public ArrayList<KeywordResp> getKeywordResps() {
        if (keywordResps == null) {
            keywordResps = new ArrayList<>();
        }
        return keywordResps;
    }

    public void setKeywordResps(ArrayList<KeywordResp> keywordResps) {
        this.keywordResps = keywordResps;
    }

    /**
     * Four independent file lists, each lazily created by its getter in the same way as the
     * keyword list.
     */
    public static class OtherFileResp {
        private ArrayList<FileResp> welcome;
        private ArrayList<FileResp> like;
        private ArrayList<FileResp> gift;
        private ArrayList<FileResp> follow;

        public ArrayList<FileResp> getWelcome() {
            // Storing the new list keeps items added through the returned reference.
            if (welcome == null) {
                welcome = new ArrayList<>();
            }
            return welcome;
        }

        public void setWelcome(ArrayList<FileResp> welcome) {
            this.welcome = welcome;
        }

        public ArrayList<FileResp> getLike() {
            if (like == null) {
                like = new ArrayList<>();
            }
            return like;
        }

        public void setLike(ArrayList<FileResp> like) {
            this.like = like;
        }

        public ArrayList<FileResp> getGift() {
            if (gift == null) {
                gift = new ArrayList<>();
            }
            return gift;
        }

        public void setGift(ArrayList<FileResp> gift) {
            this.gift = gift;
        }

        public ArrayList<FileResp> getFollow() {
            if (follow == null) {
                follow = new ArrayList<>();
            }
            return follow;
        }

        public void setFollow(ArrayList<FileResp> follow) {
            this.follow = follow;
        }
    }

}
