package com.volcengine.version;

/**
 * Defines the Volcengine SDK for Java version.
 */
public class Version {
    /**
     * A compile-time constant, so code compiled against it keeps the old value until it is
     * rebuilt.
     */
    public static final String SDK_VERSION = "0.2.2";
    public static final String SDK_NAME = "volcengine-java-sdk";
}
