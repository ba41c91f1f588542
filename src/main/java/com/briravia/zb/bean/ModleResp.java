/*
 * Describes one model entry as a plain serializable bean holding an id, a name, a training status,
 * a creation time and a queue number.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

public class ModleResp implements Serializable {

    /**
     * modleId is a boxed Long and may be null, while createTime is a primitive long that defaults
     * to 0. queueNumber is held as a String, not as a number.
     */
    private Long modleId;
    private String modleName;
    private String trainStatus;
    private long createTime;
    private String queueNumber;

    public Long getModleId() {
        return modleId;
    }

    public void setModleId(Long modleId) {
        this.modleId = modleId;
    }

    public String getModleName() {
        return modleName;
    }

    public void setModleName(String modleName) {
        this.modleName = modleName;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
    }
}
