package com.briravia.zb.common.product;

import com.briravia.zb.util.ExceptionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;

import quaviTo.DYUtils;
import quaviTo.WeChatUtils;

/**
 * Pop control of WeChat Channels, started with the bound account once its room is joined: lists
 * the room's products, pops their cards and posts the replies as comments.
 */
public class WechatPopControl extends DefaultPopControl {

    private volatile WeChatUtils.WXUseInfo useInfo;
    private volatile WeChatUtils.LiveInfo liveInfo;

    public void start(WeChatUtils.WXUseInfo useInfo, WeChatUtils.LiveInfo liveInfo) {
        this.useInfo = useInfo;
        this.liveInfo = liveInfo;
        pop = new Pop(useInfo.getCookie(), liveInfo.getLiveId());
        pop.setRoomId(liveInfo.getLiveId());
        pop.setUserInfo(new DYUtils.UserInfo(useInfo.getNickname(), null, useInfo.getHeadImg(), true));
        status = true;
        if (state.compareAndSet(0, 1)) {
            if (task.getSetting().getFontInterval() != null && task.getSetting().getFontInterval() > 0) {
                fontReplyItem = new FontReplyItem(task.getSetting().getFontInterval());
            }
            getProduct();
        }
    }

    @Override
    protected void getProduct() {
        DYUtils.Page page = WeChatUtils.products(useInfo, liveInfo);
        popStrategy = new PopStrategy(task, page);
        productCallback(page);
    }

    @Override
    protected void popItem(PopItem pre, PopItem item) {
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() -> WeChatUtils.promote(useInfo, liveInfo, item.getCardId())));
    }

    @Override
    protected void reply(String content) {
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() -> WeChatUtils.postComment(useInfo, liveInfo, StringUtils.fixedSize(content, 50))));
    }

    @Override
    protected void reply(String content, String userNickName, String quest) {
        reply("@" + userNickName + " " + content);
    }
}
