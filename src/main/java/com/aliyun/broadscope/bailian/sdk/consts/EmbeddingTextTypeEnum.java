/*
 * Names the two kinds of embedding text, query and document, each by the lowercase string it
 * carries, and resolves such a string back to its constant.
 */
package com.aliyun.broadscope.bailian.sdk.consts;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public enum EmbeddingTextTypeEnum {

    /**
     * 检索 query 文本
     */
    QUERY("query"),

    /**
     * 检索库文本
     */
    DOCUMENT("document"),

    ;

    private final String type;

    EmbeddingTextTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Blank input returns null before the stream runs. Otherwise the first exact, case-sensitive
     * match wins, and an unknown value such as "QUERY" also gives null.
     */
    public static EmbeddingTextTypeEnum typeOf(String type) {
        if (StringUtils.isBlank(type)) {
            return null;
        }
        return Arrays.stream(EmbeddingTextTypeEnum.values())
                .filter(ette -> type.equals(ette.getType()))
                .findAny()
                .orElse(null);
    }

}
