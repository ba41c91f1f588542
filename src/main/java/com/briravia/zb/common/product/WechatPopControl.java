package com.briravia.zb.common.product;

import quaviTo.WeChatUtils;

/**
 * Pop control of WeChat Channels, started with the bound account once its room is joined. Its
 * products and replies come with the comment readers.
 */
public class WechatPopControl extends DefaultPopControl {

    public void start(WeChatUtils.WXUseInfo useInfo, WeChatUtils.LiveInfo liveInfo) {
    }
}
