package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * Temporary (STS) credentials for uploading to object storage, from /open/api/upload. Objects go
 * to bucket at endpoint, under remoteDir. expiration is an ISO-8601 time, as OSSFederationToken
 * reads it.
 */
public class AliOSSBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public String bucket;
    public String remoteDir;
}
