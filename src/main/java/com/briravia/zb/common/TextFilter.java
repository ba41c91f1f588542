/*
 * Flags AI answers to be discarded: hallucination returns true for an empty answer, a marker token
 * in either letter case, or any of several fixed Chinese phrase combinations, and false otherwise.
 */
package com.briravia.zb.common;

import com.briravia.zb.util.StringUtils;

public class TextFilter {

    public boolean hallucination(String answer) {
        if (StringUtils.isEmpty(answer)) {
            return true;
        }
        if (answer.contains("EIPLAYERMISS") || answer.contains("eiplayermiss")) {
            return true;
        }
        // A phrase rule matches only when all of its required substrings appear somewhere in the
        // answer, in any order.
        if (answer.contains("抱歉") && answer.contains("您") && (answer.contains("输入相匹配") || answer.contains("并未包含") || answer.contains("并未包扩") || answer.contains("可以尝试"))) {
            return true;
        }
        if (answer.contains("作为一个") && (answer.contains("AI") || answer.contains("助手"))) {
            return true;
        }
        if (answer.contains("可能是") && answer.contains("进一步")) {
            return true;
        }
        if (answer.contains("不同领域")) {
            return true;
        }
        if (answer.contains("从") && answer.contains("角度看")) {
            return true;
        }
        if (answer.contains("上下文")) {
            return true;
        }
        return false;
    }

}
