/*
 * Reads live-room events from another app's window through the accessibility tree and turns them
 * into Worker messages for the callback given to the base class. readMsg0 walks the root's
 * children, reading rows inside a RecyclerView and then the sibling nodes after it, and sends each
 * username and text pair to the String overload of parserText for sorting. filterHistory passes
 * the parsed list and the inherited cache to PopInfoUtils.findNewInCache. The room author is
 * stored on the base class's room object as a side effect of the same walk.
 */
package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.common.PopInfoUtils;
import com.briravia.zb.util.EmjUtils;
import com.briravia.zb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * 小红书
 */
public class V2XhsWorker extends V2BaseMsgWorker {
    /**
     * Passes the "xhs" tag and the message callback to the base worker.
     */
    public V2XhsWorker(Worker.MsgCallback<List<Worker.Msg>> r) {
        super("xhs", r);
    }

    @Override
    protected boolean match(CharSequence pkg) {
        return "com.xingin.xhs".contentEquals(pkg);
    }

    @Override
    protected List<V2MsgWorker.Msg> filterHistory(List<V2MsgWorker.Msg> parseResult) {
        // The result of PopInfoUtils.findNewInCache over the inherited cache replaces the freshly
        // parsed list.
        return PopInfoUtils.findNewInCache(cache, parseResult);
    }

    /**
     * Left empty, so node-based parsing does nothing here; readMsg0 calls the String overload
     * instead.
     */
    @Override
    protected void parserText(List<V2MsgWorker.Msg> msgs, AccessibilityNodeInfo item) {
    }

    protected void parserText(List<V2MsgWorker.Msg> msgs, String uname, String content) {
        // Text from the two system senders matched here is dropped before the type checks run.
        if ("直播薯".equals(content) || content.contains("小助手 直播薯")) {
            return;
        }
        // The checks run in order, so text holding both the join marker and the gift markers is
        // counted as a join.
        if (content.contains("来了")) {
            Worker.Msg msg1 = generateMsg(EmjUtils.filter(uname));
            msg1.setType(Worker.MsgType.MEMBER.getValue());
            msg1.setContent(Worker.MsgType.MEMBER.getText());
            msgs.add(new V2MsgWorker.Msg(uname + " + " + content, msg1));
        } else if (content.contains("送出") && content.contains(" x")) {
            Worker.Msg msg1 = generateMsg(EmjUtils.filter(uname));
            msg1.setType(Worker.MsgType.GIFT.getValue());
            String[] strs = content.split(" x");
            // Drops the first two characters of the part before " x". For a marker followed by
            // "rose x3", the split gives the marker plus "rose" and "3", so the content is "rose"
            // and the count is 3.
            msg1.setContent(strs[0].substring(2));
            try {
                // A missing part after " x" or a non-numeric count ends up here, and the count
                // falls back to 1.
                msg1.setCount(Integer.parseInt(strs[1].trim()));
            } catch (Exception e) {
                msg1.setCount(1);
            }
            msgs.add(new V2MsgWorker.Msg(uname + " + " + content, msg1));
        } else if (content.contains("赞了一个")) {
            Worker.Msg msg1 = generateMsg(EmjUtils.filter(uname));
            msg1.setType(Worker.MsgType.LIKE.getValue());
            msg1.setContent(Worker.MsgType.LIKE.getText());
            msgs.add(new V2MsgWorker.Msg(uname + " + " + content, msg1));
        } else { // 评论
            // No type is set here, so comments keep whatever type generateMsg assigns.
            Worker.Msg msg1 = generateMsg(EmjUtils.filter(uname));
            msg1.setContent(EmjUtils.filter(content));
            // The unfiltered "uname + content" string is paired with each message and travels with
            // it to the cache lookup.
            msgs.add(new V2MsgWorker.Msg(uname + " + " + content, msg1));
        }
    }

    @Override
    protected List<V2MsgWorker.Msg> readMsg0(AccessibilityNodeInfo accessInfo) {
        List<V2MsgWorker.Msg> msgs = new ArrayList<>();
        int childCount = accessInfo.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AccessibilityNodeInfo rv = accessInfo.getChild(i);
            // A null child stops the whole scan instead of skipping it, so any later children are
            // never read.
            if (rv == null) {
                break;
            }
            if ("androidx.recyclerview.widget.RecyclerView".contentEquals(rv.getClassName())) {
                for (int j = 0; j < rv.getChildCount(); j++) {
                    AccessibilityNodeInfo frame = rv.getChild(j);
                    if (frame == null) {
                        continue;
                    }
                    if ("android.widget.FrameLayout".contentEquals(frame.getClassName())) {
                        // A comment row has two children, the name node and the content node.
                        if (frame.getChildCount() == 2)
                            // 用户评论
                        {
                            String content = readText(frame.getChild(1));
                            // Text wrapped in brackets and ending with "] " (trailing space) is
                            // skipped, and the name is never read.
                            if (content.startsWith("[") && content.endsWith("] ")) {
                                continue;
                            }
                            String uname = readText(frame.getChild(0));
                            parserText(msgs, uname, content);
                        }
                    } else if ("android.widget.LinearLayout".contentEquals(frame.getClassName())) {
                        if (frame.getChildCount() == 1)
                        // 点赞
                        {
                            String text = readText(frame.getChild(0));
                            if (text.contains("赞了一个") || text.contains("点赞了")) {
                                String[] strs = text.split(" ");
                                // Needs at least three space-separated tokens and uses the second
                                // as the name. "a bob liked" gives "bob".
                                if (strs.length >= 3) {
                                    Worker.Msg msg1 = generateMsg(EmjUtils.filter(strs[1]));
                                    msg1.setType(Worker.MsgType.LIKE.getValue());
                                    msg1.setContent(Worker.MsgType.LIKE.getText());
                                    msgs.add(new V2MsgWorker.Msg(text, msg1));
                                }
                            }
                        }
                    }
                }
                // 其它
                for (int j = i + 1; j < accessInfo.getChildCount(); j++) {
                    AccessibilityNodeInfo other = accessInfo.getChild(j);
                    if (other == null) {
                        continue;
                    }
                    if ("android.widget.LinearLayout".contentEquals(other.getClassName())) {
                        if (other.getChildCount() == 2) {
                            // 用户评论
                            String uname = readText(other.getChild(0));
                            String content = readText(other.getChild(1));
                            // With no name node text, the content is split at its first space.
                            // "alice hi" gives the name "alice" and the text "hi". A space at the
                            // very end yields nothing.
                            if (StringUtils.isEmpty(uname)) {
                                // 没取到用户名，换一种方式读取
                                int index = content.indexOf(" ");
                                if (index > -1) {
                                    if (index + 1 < content.length())
                                        parserText(msgs, content.substring(0, index), content.substring(index + 1));
                                }
                            } else {
                                parserText(msgs, uname, content);
                            }
                        } else if (other.getChildCount() == 1) {
                            // 点赞
                            String text = readText(other.getChild(0));
                            if (text.contains("赞了一个") || text.contains("点赞了")) {
                                String[] strs = text.split(" ");
                                if (strs.length >= 3) {
                                    Worker.Msg msg1 = generateMsg(EmjUtils.filter(strs[1]));
                                    msg1.setType(Worker.MsgType.LIKE.getValue());
                                    msg1.setContent(Worker.MsgType.LIKE.getText());
                                    msgs.add(new V2MsgWorker.Msg(text, msg1));
                                }
                            }
                        }
                    } else if ("android.widget.ImageView".contentEquals(other.getClassName())
                            && StringUtils.isEmpty(getRoom().getAuthor())) {
                        // 作者名在头像后的节点
                        if (j + 3 < accessInfo.getChildCount()) {
                            getRoom().setAuthor(EmjUtils.filter(readText(accessInfo.getChild(j + 1))));
                        }
                    } else if ("android.widget.FrameLayout".contentEquals(other.getClassName())
                            && other.getChildCount() > 0) {
                        // This branch does not check for an existing author, so each such
                        // FrameLayout overwrites it with its first child's text.
                        getRoom().setAuthor(EmjUtils.filter(readText(other.getChild(0))));
                    }
                }
            }
        }
        // The list is returned as collected. Duplicates across reads are not removed here.
        return msgs;
    }

}
