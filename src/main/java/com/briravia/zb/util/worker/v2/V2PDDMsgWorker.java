package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.common.PopInfoUtils;
import com.briravia.zb.util.EmjUtils;
import com.briravia.zb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * Reads chat and room info from a RecyclerView inside a ViewPager, and the room header from the
 * FrameLayout just after it.
 */
public class V2PDDMsgWorker extends V2BaseMsgWorker {

    public V2PDDMsgWorker(Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        super("pinduoduo", msgCallback);
    }

    @Override
    protected boolean match(CharSequence charText) {
        return "com.xunmeng.pinduoduo".contentEquals(charText);
    }

    @Override
    protected List<Msg> filterHistory(List<Msg> newMsg) {
        return PopInfoUtils.findNewInCache(cache, newMsg);

    }

    @Override
    protected List<Msg> readMsg0(AccessibilityNodeInfo msgNodeInfo) {
        List<Msg> result = new ArrayList<>();
        // The root passed in must not be null. Only its ViewPager children are scanned.
        for (int i = 0; i < msgNodeInfo.getChildCount(); i++) {
            AccessibilityNodeInfo node = msgNodeInfo.getChild(i);
            if (node == null) {
                continue;
            }
            if ("android.support.v4.view.ViewPager".contentEquals(node.getClassName())) {
                for (int j = 0; j < node.getChildCount(); j++) {
                    AccessibilityNodeInfo node0 = node.getChild(j);
                    if (node0 == null) {
                        continue;
                    }
                    //弹幕
                    if ("android.support.v7.widget.RecyclerView".contentEquals(node0.getClassName())) {
                        for (int k = 0; k < node0.getChildCount(); k++) {
                            AccessibilityNodeInfo node1 = node0.getChild(k);
                            if (node1 == null) {
                                continue;
                            }
                            //FrameLayout下面的TextView
                            if ("android.widget.FrameLayout".contentEquals(node1.getClassName())) {
                                for (int m = 0; m < node1.getChildCount(); m++) {
                                    AccessibilityNodeInfo node2 = node1.getChild(m);
                                    //获取弹幕分组内的子View
                                    if (node2 == null) {
                                        continue;
                                    }
                                    if ("android.widget.TextView".contentEquals(node2.getClassName())) {
                                        parserText(result, node2);

                                    }
                                }
                            }
                        }

                        // The room header is taken from the sibling right after the RecyclerView,
                        // at the same ViewPager level.
                        AccessibilityNodeInfo node1 = node.getChild(j + 1);
                        //get room
                        if (node1 != null && "android.widget.FrameLayout".contentEquals(node1.getClassName())) {
                            for (int k = 0; k < node1.getChildCount(); k++) {
                                AccessibilityNodeInfo node2 = node1.getChild(k);
                                if (node2 == null) {
                                    continue;
                                }
                                //观看和人名的group
                                if ("android.view.ViewGroup".contentEquals(node2.getClassName())) {
                                    //有俩个控件
                                    if (node2.getChildCount() != 2) {
                                        continue;
                                    }
                                    //这是作者
                                    String author = readText(node2.getChild(1));
                                    if (StringUtils.isEmpty(author)) {
                                        continue;
                                    }
                                    // Only text containing "观看" is trusted as the author line. The
                                    // first space-separated token is the name, and the loop stops
                                    // at the first match.
                                    if (author.contains("观看")) {
                                        getRoom().setAuthor(EmjUtils.filter(author.split(" ")[0]));
                                        String onlineUser = readText(node2.getChild(0));
                                        getRoom().setOnlineUser(EmjUtils.filter(onlineUser));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    @Override
    protected void parserText(List<Msg> msg, AccessibilityNodeInfo node) {
        String msgStr = readText(node);
        if (StringUtils.isEmpty(msgStr)) {
            return;
        }
        //活动公告过滤掉
        if (msgStr.startsWith("平台公告：") || msgStr.startsWith("公告：")) {
            return;
        }

        // Only lines with "：", "关注了", or both brackets get past here. A like line without any of
        // these adds nothing.
        if (msgStr.contains("：") || msgStr.contains("关注了") || (msgStr.contains("[") && msgStr.contains("]"))) {
            // The colon check comes first, so any line with "：" is a comment even if it also says
            // 点了赞 or 送了.
            if (msgStr.contains("：")) {
                //普通评论
                int index = msgStr.indexOf("：");
                Worker.Msg msg0 = generateMsg(EmjUtils.filter(msgStr.substring(0, index)));
                msg0.setContent(EmjUtils.filter(msgStr.substring(index + 1)));
                msg.add(new Msg(msgStr, msg0));
                return;
            } else if (msgStr.contains("点了赞")) {
                Worker.Msg msg0 = generateMsg(EmjUtils.filter(msgStr.split("点了赞")[0]));
                msg0.setType(Worker.MsgType.LIKE.getValue());
                msg0.setContent(Worker.MsgType.LIKE.getText());
                msg.add(new Msg(msgStr, msg0));
                return;
            } else if (msgStr.contains("送了")) {
                //送生日立减[10生日立减] 或 送生日立减[100生日立减]
                String[] split = msgStr.split("送了");
                if (split.length > 1) {
                    Worker.Msg msg0 = generateMsg(EmjUtils.filter(split[0]));
                    msg0.setCount(1);
                    // Content is the text after "送了" up to "[": "A送了生日立减[10生日立减]" gives nickname
                    // "A" and content "生日立减".
                    msg0.setContent(split[1].split("\\[")[0]);
                    msg0.setType(Worker.MsgType.GIFT.getValue());
                    msg.add(new Msg(msgStr, msg0));
                }
            } else if (msgStr.contains("关注了")) {
                Worker.Msg msg0 = generateMsg(EmjUtils.filter(msgStr.split("关注了")[0]));
                // A follow is always counted as one.
                msg0.setCount(1);
                msg0.setType(Worker.MsgType.SOCIAL.getValue());
                msg0.setContent(Worker.MsgType.SOCIAL.getText());
                msg.add(new Msg(msgStr, msg0));
            }
        }
    }
}
