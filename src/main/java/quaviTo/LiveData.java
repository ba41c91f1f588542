/*
 * Holds one snapshot of live-room statistics as a plain mutable bean, with a getter and setter
 * pair for each of its seventeen fields, and nests an immutable text/value pair type. Nothing is
 * validated or defaulted, so every getter returns null until its setter has been called. Eleven
 * fields are kept as strings exactly as given, the three ratios are Double and the three tallies
 * are Integer, all boxed so that a value never set stays null rather than turning into zero.
 */
package quaviTo;

public class LiveData {
    /**
     * Kept as text with no format check, so any caller that needs a number must parse it and
     * handle a null or non-numeric value itself.
     */
    private String clientLiveShowCntTd; // 编码	维度指标
    private String prodClinkRage;
    private String prodTransRage;
    private String totalUser;//平台总人数 链接总人数
    private String olineUser;//在线 实时在线
    private String orderCount;//新增订单=订单数 新增订单数
    private String tradingVolume;//成交额
    private String avgLiveTime;//平均直播全程时长 时长
    private String createFans;//新增粉丝=新增关注 新增关注数
    /**
     * Boxed Double, so an unset ratio is null, and unboxing it into a primitive double throws
     * NullPointerException.
     */
    private Double liveShowWatchCntRatio;//转化率=下单转化率
    private Double watchInteractUcntRatio;
    private Double watchPayUcntRatio;
    private String minuteOnlineUser;
    /**
     * Boxed Integer tallies, with the same null rule as the ratios: unboxing one that was never
     * set throws NullPointerException.
     */
    private Integer payUcnt;
    private Integer reply;
    private String totalPayAmount;
    private Integer aiReply;

    public String getClientLiveShowCntTd() {
        return clientLiveShowCntTd;
    }

    public void setClientLiveShowCntTd(String clientLiveShowCntTd) {
        this.clientLiveShowCntTd = clientLiveShowCntTd;
    }

    public Integer getPayUcnt() {
        return payUcnt;
    }

    public void setPayUcnt(Integer payUcnt) {
        this.payUcnt = payUcnt;
    }

    public Double getWatchPayUcntRatio() {
        return watchPayUcntRatio;
    }

    public void setWatchPayUcntRatio(Double watchPayUcntRatio) {
        this.watchPayUcntRatio = watchPayUcntRatio;
    }

    public Double getLiveShowWatchCntRatio() {
        return liveShowWatchCntRatio;
    }

    public void setLiveShowWatchCntRatio(Double liveShowWatchCntRatio) {
        this.liveShowWatchCntRatio = liveShowWatchCntRatio;
    }

    public Double getWatchInteractUcntRatio() {
        return watchInteractUcntRatio;
    }

    public void setWatchInteractUcntRatio(Double watchInteractUcntRatio) {
        this.watchInteractUcntRatio = watchInteractUcntRatio;
    }

    public Integer getReply() {
        return reply;
    }

    public void setReply(Integer reply) {
        this.reply = reply;
    }

    public Integer getAiReply() {
        return aiReply;
    }

    public void setAiReply(Integer aiReply) {
        this.aiReply = aiReply;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public String getOlineUser() {
        return olineUser;
    }

    public void setOlineUser(String olineUser) {
        this.olineUser = olineUser;
    }

    public String getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(String totalUser) {
        this.totalUser = totalUser;
    }

    public String getMinuteOnlineUser() {
        return minuteOnlineUser;
    }

    public void setMinuteOnlineUser(String minuteOnlineUser) {
        this.minuteOnlineUser = minuteOnlineUser;
    }

    public String getAvgLiveTime() {
        return avgLiveTime;
    }

    public void setAvgLiveTime(String avgLiveTime) {
        this.avgLiveTime = avgLiveTime;
    }

    public String getCreateFans() {
        return createFans;
    }

    public void setCreateFans(String createFans) {
        this.createFans = createFans;
    }

    public String getTradingVolume() {
        return tradingVolume;
    }

    public void setTradingVolume(String tradingVolume) {
        this.tradingVolume = tradingVolume;
    }

    public String getProdClinkRage() {
        return prodClinkRage;
    }

    public void setProdClinkRage(String prodClinkRage) {
        this.prodClinkRage = prodClinkRage;
    }

    public String getProdTransRage() {
        return prodTransRage;
    }

    public void setProdTransRage(String prodTransRage) {
        this.prodTransRage = prodTransRage;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Both fields are final and set only in the constructor, and there are no setters, so an Item
     * cannot change after creation; null text or value is stored as given.
     */
    public static class Item {
        private final String text;
        private final String value;

        public Item(String text, String value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
