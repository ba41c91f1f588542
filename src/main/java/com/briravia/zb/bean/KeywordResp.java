/*
 * Carries one keyword-reply record as a serializable bean: the smartReplyId and keywordId numbers,
 * the keyword and its title, a keyword list, attached FileResp entries, two flags, and content and
 * time fields. Most accessors are plain, but the reply-content getter and the two list getters
 * never return null. They each do it differently: the content getter substitutes "", getKeywords
 * creates and keeps a list, and getFiles hands out a throwaway one.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KeywordResp implements Serializable {
    private long smartReplyId;

    private long keywordId;

    private String keyword;

    private String keywordTitle;

    private ArrayList<String> keywords;

    private ArrayList<FileResp> files;

    private int isReplyFlag;

    /**
     * Under JavaBeans naming the accessors isOpenFlag/setOpenFlag expose this as a property called
     * openFlag, while isReplyFlag is an int exposed through getIsReplyFlag as a property called
     * isReplyFlag.
     */
    private boolean isOpenFlag;

    private String replyedKWCont;

    private String contType;

    private long timeCont;

    public String getContType() {
        return contType;
    }

    public void setContType(String contType) {
        this.contType = contType;
    }

    public long getTimeCont() {
        return timeCont;
    }

    public void setTimeCont(long timeCont) {
        this.timeCont = timeCont;
    }

    public String getReplyedKWCont() {
        // A null field reads as "" here, but the field itself stays null until the setter is
        // called.
        return replyedKWCont==null?"":replyedKWCont;
    }

    public void setReplyedKWCont(String replyedKWCont) {
        this.replyedKWCont = replyedKWCont;
    }

    public int getIsReplyFlag() {
        return isReplyFlag;
    }

    public void setIsReplyFlag(int isReplyFlag) {
        this.isReplyFlag = isReplyFlag;
    }

    public boolean isOpenFlag() {
        return isOpenFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        isOpenFlag = openFlag;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public long getSmartReplyId() {
        return smartReplyId;
    }

    public void setSmartReplyId(long smartReplyId) {
        this.smartReplyId = smartReplyId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeywordTitle() {
        return keywordTitle;
    }

    public void setKeywordTitle(String keywordTitle) {
        this.keywordTitle = keywordTitle;
    }

    /**
     * Stores the new empty list in the field, so strings a caller adds to the returned list stay
     * in this object.
     */
    public ArrayList<String> getKeywords() {
        if(keywords==null){
            keywords = new ArrayList<String>();
        }
        return keywords;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * When files is null this returns a new empty list without storing it, so entries added to
     * that list are not kept. Use setFiles to attach entries.
     */
    public ArrayList<FileResp> getFiles() {
        return files==null?new ArrayList<FileResp>():files;
    }

    public void setFiles(ArrayList<FileResp> files) {
        this.files = files;
    }
}
