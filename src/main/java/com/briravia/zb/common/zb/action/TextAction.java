/*
 * Supplies a fixed reply: dealWith returns the text given at construction and ignores both buffer
 * and task.
 */
package com.briravia.zb.common.zb.action;

import com.briravia.zb.bean.RoomInteractionTask;

public class TextAction extends BaseAction {
    private final String text;

    public TextAction(String text) {
        this.text = text;
    }

    @Override
    public String dealWith(ZbConfContent buff, RoomInteractionTask task) {
        return text;
    }
}
