package com.briravia.zb.util.worker.v2;

import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.common.PopInfoUtils;
import com.briravia.zb.util.EmjUtils;
import com.briravia.zb.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import quaviTo.Worker;

/**
 * Detects which of two screen layouts is showing and reads chat, author and online count from it.
 */
public class V2DyMsgWorker extends V2BaseMsgWorker {


    /**
     * 0 means the layout is not yet known, 1 or 2 means that layout is locked in. Volatile so the
     * value is visible to other threads.
     */
    private volatile int version = 0;

    public V2DyMsgWorker(Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        super("douyin", msgCallback);
    }

    @Override
    protected boolean match(CharSequence charText) {
        return "com.ss.android.ugc.aweme".contentEquals(charText);
    }

    @Override
    protected List<Msg> readMsg0(AccessibilityNodeInfo msgNodeInfo) {
        ArrayList<Msg> result = new ArrayList<>();
        // Tries layout 1, then layout 2, and stays on the first that scores enough. If neither
        // does, the value stays 0 and detection runs again on the next event.
        if (version == 0) {
            //第一次
            if (version1(msgNodeInfo, result)) {
                version = 1;
            } else {
                result.clear();
                if (version2(msgNodeInfo, result)) {
                    version = 2;
                }
            }
        } else if (version == 1) {
            version1(msgNodeInfo, result);
        } else if (version == 2) {
            version2(msgNodeInfo, result);
        }

        return result;
    }

    @Override
    protected List<Msg> filterHistory(List<Msg> newMsg) {
        return PopInfoUtils.findNewInCache(cache, newMsg);

    }

    /**
     * Scores layout 1. Author text and the online-count layout add 10 each, and each recognised
     * button label adds 1.
     */
    public boolean version1(AccessibilityNodeInfo msgNodeInfo, List<Msg> result) {
        if (msgNodeInfo == null) {
            return false;
        }
        AtomicInteger count = new AtomicInteger();
        for (int i = 0; i < msgNodeInfo.getChildCount(); i++) {
            AccessibilityNodeInfo node = msgNodeInfo.getChild(i);

            if (node == null) {
                // A null child stops the whole scan and returns false, even if some messages were
                // already added to result.
                return false;
            }

            //用户信息
            if ("android.widget.Button".contentEquals(node.getClassName())) {
                // Needs at least two children. The author is read from the first child's inner
                // TextView.
                if (node.getChildCount() > 1) {
                    AccessibilityNodeInfo node0 = node.getChild(0);
                    if (node0 == null) {
                        continue;
                    }
                    if ("android.widget.LinearLayout".contentEquals(node0.getClassName())) {
                        if (node0.getChildCount() > 0) {
                            AccessibilityNodeInfo node1 = node0.getChild(0);
                            if (node1 == null) {
                                continue;
                            }
                            if ("android.widget.TextView".contentEquals(node1.getClassName())) {
                                String author = readText(node1);
                                if (StringUtils.isNotEmpty(author)) {
                                    getRoom().setAuthor(EmjUtils.filter(author));
                                    count.addAndGet(10);
                                }
                            }
                        }
                    } else if ("android.widget.TextView".contentEquals(node0.getClassName())) {
                        String btnName = readText(node0);
                        if (btnName.contains("连线")) {
                            count.incrementAndGet();
                        } else if (btnName.contains("互动")) {
                            count.incrementAndGet();
                        } else if (btnName.contains("装饰")) {
                            count.incrementAndGet();
                        } else if (btnName.contains("更多")) {
                            count.incrementAndGet();
                        } else if (btnName.contains("PK")) {
                            count.incrementAndGet();
                        }
                    }
                }
            }
            //在线人数
            else if ("android.widget.RelativeLayout".contentEquals(node.getClassName())) {
                // Counts 10 as soon as a RelativeLayout appears, even if the online text cannot be
                // read.
                count.addAndGet(10);
                if (node.getChildCount() == 1) {
                    AccessibilityNodeInfo node0 = node.getChild(0);
                    if (node0 == null) {
                        continue;
                    }
                    if ("android.widget.Button".contentEquals(node0.getClassName())) {
                        String user = readText(node0);
                        getRoom().setOnlineUser(user);
                    }
                }
            }
            //停靠按钮
            else if ("android.view.ViewGroup".contentEquals(node.getClassName())) {
                for (int j = 0; j < node.getChildCount(); j++) {
                    AccessibilityNodeInfo node0 = node.getChild(j);
                    if (node0 == null) {
                        continue;
                    }
                    if ("android.view.ViewGroup".contentEquals(node.getClassName())) {
                        String btnName = readText(node0);
                        if (btnName.contains("电商")) {
                            count.incrementAndGet();
                        } else if (btnName.contains("更多")) {
                            count.incrementAndGet();
                        } else if (btnName.contains("团购")) {
                            count.incrementAndGet();
                        }
                    }
                }
            }
            //弹幕  recyclerview
            else if ("androidx.recyclerview.widget.RecyclerView".contentEquals(node.getClassName())) {
                for (int j = 0; j < node.getChildCount(); j++) {
                    AccessibilityNodeInfo node0 = node.getChild(j);
                    if (node0 == null) {
                        continue;
                    }
                    if ("android.widget.TextView".contentEquals(node0.getClassName())) {
                        parserText(result, node0);
                    }
                }
            }
        }
        // 21 means both 10-point parts plus at least one button label, e.g. 10 + 10 + 1.
        return count.get() >= 21;
    }

    /**
     * Scores layout 2 the same way as version1, but the author is found differently.
     */
    public boolean version2(AccessibilityNodeInfo msgNodeInfo, List<Msg> result) {
        if (msgNodeInfo == null) {
            return false;
        }
        AtomicInteger count = new AtomicInteger();
        for (int i = 0; i < msgNodeInfo.getChildCount(); i++) {
            AccessibilityNodeInfo node = msgNodeInfo.getChild(i);

            if (node == null) {
                return false;
            }

            //用户信息
            if ("android.widget.Button".contentEquals(node.getClassName())) {
                // A Button with more than four children is taken as the author block. A smaller
                // one with more than one child is scanned for button labels.
                if (node.getChildCount() > 4) {
                    AccessibilityNodeInfo node0 = node.getChild(0);
                    if (node0 == null) {
                        continue;
                    }

                    if ("android.widget.TextView".contentEquals(node0.getClassName())) {
                        String author = readText(node0);
                        if (StringUtils.isNotEmpty(author)) {
                            getRoom().setAuthor(EmjUtils.filter(author));
                            count.addAndGet(10);
                        }
                    }
                } else {
                    if (node.getChildCount() > 1) {
                        for (int j = 0; j < node.getChildCount(); j++) {
                            AccessibilityNodeInfo node0 = node.getChild(j);
                            if (node0 == null) {
                                continue;
                            }
                            if ("android.widget.TextView".contentEquals(node0.getClassName())) {
                                String btnName = readText(node0);
                                if (btnName.contains("连线")) {
                                    count.incrementAndGet();
                                } else if (btnName.contains("互动")) {
                                    count.incrementAndGet();
                                } else if (btnName.contains("装饰")) {
                                    count.incrementAndGet();
                                } else if (btnName.contains("更多")) {
                                    count.incrementAndGet();
                                } else if (btnName.contains("PK")) {
                                    count.incrementAndGet();
                                }
                            }
                        }
                    }
                }

            }
            //在线人数
            else if ("android.widget.RelativeLayout".contentEquals(node.getClassName())) {
                count.addAndGet(10);
                if (node.getChildCount() == 1) {
                    AccessibilityNodeInfo node0 = node.getChild(0);
                    if (node0 == null) {
                        continue;
                    }
                    if ("android.widget.Button".contentEquals(node0.getClassName())) {
                        String user = readText(node0);
                        getRoom().setOnlineUser(user);
                    }
                }
            }
            //弹幕  recyclerview
            else if ("androidx.recyclerview.widget.RecyclerView".contentEquals(node.getClassName())) {
                for (int j = 0; j < node.getChildCount(); j++) {
                    AccessibilityNodeInfo node0 = node.getChild(j);
                    if (node0 == null) {
                        continue;
                    }
                    if ("android.widget.TextView".contentEquals(node0.getClassName())) {
                        parserText(result, node0);
                    }
                }
            }
        }
        // Same threshold as version1: both 10-point parts and one label.
        return count.get() >= 21;
    }

    @Override
    protected void parserText(List<Msg> msg, AccessibilityNodeInfo node) {
        String msgStr = readText(node);
        if (StringUtils.isEmpty(msgStr)) {
            return;
        }

        // Lines containing "点了《" are dropped before any other check.
        if (msgStr.contains("点了《")) {
            return;
        }

        // A line containing "来了" never reaches the "：" comment branch below. Lines that fit none
        // of its three shapes add nothing.
        if (msgStr.contains("来了")) {
            Worker.Msg msg0 = generateMsg();
            msg0.setType(Worker.MsgType.MEMBER.getValue());
            msg0.setContent(Worker.MsgType.MEMBER.getText());
            if (msgStr.contains("通过")) {
                String[] split = msgStr.split("通过");
                String nickName = split[0].trim();
                msg0.setUserNickname(EmjUtils.filter(nickName));
                msg.add(new Msg(msgStr, msg0));
                return;
            } else if (msgStr.contains("\u200e*")) {
                // Marker form: the nickname is the second space-separated token, and it is set
                // only when there are more than two tokens.
                String[] split = msgStr.split(" ");
                if (split.length > 2) {
                    msg0.setUserNickname(EmjUtils.filter(split[1]));
                }
                msg.add(new Msg(msgStr, msg0));
                return;
            } else if (!msgStr.contains("：")) {
                String[] split = msgStr.split(" ");
                // Only an exact two-token line counts, for example "name 来了" gives "name".
                if (split.length == 2) {
                    //fffffffffffffff 来了
                    String nickName = split[0];
                    msg0.setUserNickname(EmjUtils.filter(nickName));
                    msg.add(new Msg(msgStr, msg0));
                    return;
                }
            }
        } else if (msgStr.contains("送出") || msgStr.contains("送给") || msgStr.contains("送了")) {
            Worker.Msg msg0 = generateMsg();
            msg0.setType(Worker.MsgType.GIFT.getValue());
            String[] split = msgStr.split(" ");
            // Skips leading tokens containing "*". The nickname index starts from the first plain
            // token.
            int index = getStartIndex(split);
            Log.i("DYLIKE 3", msgStr + "----" + Arrays.toString(split) + " ||| " + split.length + " ---" + index);
            // Five tokens with "送出": the gift is the token after the nickname minus its first two
            // characters. The count is the third token after that minus its first character, e.g.
            // "x3" gives 3.
            if (split.length == 5 && msgStr.contains("送出")) {
                Log.i("DYLIKE 31", msgStr + " ----" + Arrays.toString(split));
                String nickName = split[index];
                msg0.setUserNickname(EmjUtils.filter(nickName));

                String gift = split[index + 1].substring(2);
                msg0.setContent(EmjUtils.filter(gift));

                String count = split[index + 3];
                // Any parse or index error gives a count of 1.
                try {
                    int cnt = Integer.parseInt(count.substring(1));
                    msg0.setCount(cnt);
                } catch (Exception e) {
                    msg0.setCount(1);
                }
                msg.add(new Msg(msgStr, msg0));
                return;
            } else if (split.length == 6 && msgStr.contains("送给")) {
                String nickName = split[index];
                msg0.setUserNickname(EmjUtils.filter(nickName));
                String gift = split[5];
                msg0.setContent(EmjUtils.filter(gift));

                String count = split[4];
                try {
                    int cnt = Integer.parseInt(count.replaceAll("\\D", ""));
                    msg0.setCount(cnt);
                } catch (Exception e) {
                    msg0.setCount(1);
                }
                msg.add(new Msg(msgStr, msg0));
                return;
            } else if (split.length == 6 && msgStr.contains("送出")) {
                String nickName = split[index];
                msg0.setUserNickname(EmjUtils.filter(nickName));
                String gift = split[3];
                msg0.setContent(EmjUtils.filter(gift));
                String count = split[5];
                try {
                    int cnt = Integer.parseInt(count.replaceAll("\\D", ""));
                    msg0.setCount(cnt);
                } catch (Exception e) {
                    msg0.setCount(1);
                }
                msg.add(new Msg(msgStr, msg0));
                return;
            }

        } else if (msgStr.contains("为你点赞了")) {
            String[] split = msgStr.split(" ");
            Worker.Msg msg0 = generateMsg();
            msg0.setType(Worker.MsgType.LIKE.getValue());
            msg0.setContent(Worker.MsgType.LIKE.getText());
            // With two tokens the nickname is the first one. Otherwise it is the token after any
            // "*" tokens.
            if (split.length == 2) {
                String nickName = split[0];
                msg0.setUserNickname(EmjUtils.filter(nickName));
            } else {
                String gift = split[getStartIndex(split)];
                msg0.setUserNickname(EmjUtils.filter(gift));
            }
            msg.add(new Msg(msgStr, msg0));
            return;
        } else if (msgStr.contains("：")) {
            // Only the part between the first and second "：" becomes content. "a：b：c" gives
            // nickname "a" and content "b".
            String[] split = msgStr.split("：");
            if (split.length > 1) {
                Worker.Msg msg0 = generateMsg();
                msg0.setContent(EmjUtils.filter(split[1]));
                String nickName = split[0];
                msg0.setUserNickname(EmjUtils.filter(nickName));
                msg.add(new Msg(msgStr, msg0));
                return;
            }
        }
    }

    /**
     * Returns the first index from 1 whose token has no "*". Returns 0 if there is none or the
     * array has one element. ["a*","b"] gives 1.
     */
    public int getStartIndex(String[] split) {
        for (int i = 1; i < split.length; i++) {
            if (!split[i].contains("*")) {
                return i;
            }
        }
        return 0;
    }
}
