/*
 * Holds HTTP header names and media-type values as interface constants, grouped into the nested
 * Keys and MediaType interfaces.
 */
package com.aliyun.broadscope.bailian.sdk.consts;

public interface HttpHeaderConsts {
    interface Keys {
        String ACCEPT = "Accept";

        String AUTHORIZATION = "Authorization";

        String CONTENT_TYPE = "Content-Type";
    }

    interface MediaType {
        String APPLICATION_JSON_VALUE = "application/json";

        String TEXT_EVENT_STREAM_VALUE = "text/event-stream";

        /**
         * Built by concatenation, so it reads "application/json;charset=UTF-8", and changing
         * APPLICATION_JSON_VALUE changes it too.
         */
        String APPLICATION_JSON_UTF8_VALUE = APPLICATION_JSON_VALUE + ";charset=UTF-8";
    }
}
