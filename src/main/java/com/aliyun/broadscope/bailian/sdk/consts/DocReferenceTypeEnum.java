/*
 * Maps the strings "simple" and "indexed" to the two ways document references can be grouped, and
 * typeOf turns such a string back into its constant.
 */
package com.aliyun.broadscope.bailian.sdk.consts;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public enum DocReferenceTypeEnum {

    /**
     * 简单类型，相同doc_id的引用放在一起
     */
    SIMPLE("simple"),

    /**
     * 索引类型，相同doc_id的引用有不同的sequence，可对应chunk所在的位置
     */
    INDEXED("indexed"),

    ;

    private final String type;

    DocReferenceTypeEnum(String type) {
        this.type = type;

    }

    public String getType() {
        return type;
    }

    /**
     * Returns null for null, empty or whitespace-only input and for any string with no match.
     * Matching is exact and case-sensitive, so "Simple" also gives null.
     */
    public static DocReferenceTypeEnum typeOf(String type) {
        if (StringUtils.isBlank(type)) {
            return null;
        }
        return Arrays.stream(DocReferenceTypeEnum.values())
                .filter(drte -> type.equals(drte.getType()))
                .findAny()
                .orElse(null);
    }
}
