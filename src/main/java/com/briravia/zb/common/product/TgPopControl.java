package com.briravia.zb.common.product;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.bean.UserBindResp;
import com.briravia.zb.common.CommonInfo;
import com.briravia.zb.util.ExceptionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;
import com.briravia.zb.util.dy.DyComUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import quaviTo.DYUtils;
import quaviTo.Worker;
import quaviTo.dy.CommonInfoResp;

/**
 * Pop control of "douyin-zy" (the Douyin shop back-end of the account bound by QR login): the
 * login check finds the account's live room; then it lists the room's products, pops their cards,
 * reads the comments and posts the replies, all with the bound session's cookie.
 */
public class TgPopControl extends DefaultPopControl {

    private static final String BUYIN = "https://buyin.jinritemai.com";
    /** Recent comments, oldest first, at most 100; a reply goes to the one it answers. */
    private final LinkedList<CommonInfoResp.CommentInfo> cache = new LinkedList<>();

    /** The check runs against the back-end directly; no page needs loading. */
    @Override
    public void checkStatus(Consumer<Boolean> callback) {
        ThreadUtils.runOnSubThread(() -> {
            boolean ok = false;
            try {
                ok = checkStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean result = ok;
            ThreadUtils.runOnUiThread(() -> callback.accept(result));
        });
    }

    @Override
    public void repeatInit() {
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() -> {
            if (!checkStatus()) {
                ThreadUtils.runOnUiThread(this::repeatInit, 5000L);
            } else if (state.compareAndSet(0, 1)) {
                if (task.getSetting().getFontInterval() != null && task.getSetting().getFontInterval() > 0) {
                    fontReplyItem = new FontReplyItem(task.getSetting().getFontInterval());
                }
                prevSetParam();
                getProduct();
                getLiveData();
                finishAfter();
            }
        }));
    }

    /** Passes when a "zy" account is bound and live; keeps its session in pop. */
    @Override
    protected boolean checkStatus() {
        UserBindResp bind = JSON.parseObject(CommonInfo.INSTANCE.getBindInfo(), UserBindResp.class);
        if (bind == null || !"zy".equals(bind.getType()) || StringUtils.isEmpty(bind.getHeader())) {
            return false;
        }
        String webId = DyComUtils.getWebId(bind.getHeader());
        String roomId = DYUtils.getRoomAndStatus1(bind.getHeader(), webId);
        if (StringUtils.isEmpty(roomId)) {
            return false;
        }
        Pop session = new Pop(bind.getHeader(), webId);
        session.setRoomId(roomId);
        DYUtils.UserInfo userInfo = new DYUtils.UserInfo("", null, "", true);
        userInfo.setAuthorId(bind.getAccountId());
        session.setUserInfo(userInfo);
        pop = session;
        status = true;
        return true;
    }

    @Override
    protected void prevSetParam() {
        pop.setCsrfCookie(DYUtils.getXhcSessionId(pop.getCookie(), pop.getWebId()));
    }

    @Override
    protected void getProduct() {
        DYUtils.Page page = DYUtils.listProduct1(pop.getCookie(), null, request("/api/anchor/livepc/promotions_v2"));
        if (popStrategy != null && popStrategy.hasProduct()) {
            popStrategy.change(page);
        } else {
            popStrategy = new PopStrategy(task, page);
        }
        productCallback(page);
    }

    @Override
    protected void popItem(PopItem pre, PopItem item) {
        DYUtils.XHCData popUrl = request("/api/anchor/livepc/setcurrent");
        popUrl.setCsrfCookie(pop.getCsrfCookie());
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() ->
                DYUtils.xhcList(item.getCardId(), pre == null || pre == item ? null : pre.getCardId(), popUrl)));
    }

    @Override
    protected void reply(String content) {
        send(2, content, null);
    }

    @Override
    protected void reply(String content, String userNickName, String quest) {
        for (CommonInfoResp.CommentInfo info : cache) {
            if (info.getContent().contains(quest)) {
                send(1, "@" + info.getNick_name() + " " + content, info.getComment_id());
                return;
            }
        }
    }

    private void send(int operateType, String content, String commentId) {
        JSONObject body = new JSONObject(true);
        body.put("operate_type", operateType);
        body.put("content", StringUtils.fixedSize(content, 50));
        if (commentId != null) {
            body.put("comment_id", commentId);
        }
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() ->
                DYUtils.postComment(body.toJSONString(), pop.getCookie(), pop.getWebId(), pop.getCsrfCookie())));
    }

    /** Reads the comments while open, from cursor "0", at the pace the back-end asks for. */
    @Override
    protected void finishAfter() {
        getImList(null);
    }

    private void getImList(CommonInfoResp prev) {
        if (!isOpen()) {
            return;
        }
        ThreadUtils.runOnSubThread(() -> {
            CommonInfoResp resp = null;
            try {
                resp = DYUtils.getXhcImList(pop.getCookie(), pop.getCsrfCookie(), pop.getRoomId(),
                        prev == null ? "0" : prev.getCursor(), prev == null ? "" : prev.getInternal_ext(), pop.getWebId(),
                        BUYIN + "/dashboard/live/control");
                List<CommonInfoResp.CommentInfo> others = Optional.ofNullable(resp.getComment_infos()).orElse(new LinkedList<>())
                        .stream().filter(info -> !String.valueOf(info.getUid()).equals(pop.getUserInfo().getAuthorId()))
                        .collect(Collectors.toList());
                if (!others.isEmpty()) {
                    cache.addAll(others);
                    while (cache.size() > 100) {
                        cache.removeFirst();
                    }
                    if (onMessage != null) {
                        onMessage.callback(others.stream().map(info -> {
                            Worker.Msg msg = new Worker.Msg();
                            msg.setContent(info.getContent());
                            msg.setUserNickname(info.getNick_name());
                            msg.setMsgId(info.getComment_id());
                            return msg;
                        }).collect(Collectors.toList()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonInfoResp next = resp != null && StringUtils.isNotEmpty(resp.getCursor()) ? resp : prev;
            ThreadUtils.runOnUiThread(() -> getImList(next),
                    Optional.ofNullable(resp).map(CommonInfoResp::getNext_fetch_interval).orElse(1000));
        });
    }

    @Override
    protected void getLiveData0() {
        ExceptionUtils.exceptionExecute(() -> liveDataCallback(DYUtils.getLiveData1(request("/compass_api/author/live/live_screen/core_data"))));
    }

    /** A request to the shop back-end for the room with the bound session's cookie. */
    private DYUtils.XHCData request(String path) {
        DYUtils.XHCData data = new DYUtils.XHCData();
        data.setUrl(BUYIN + path + "?room_id=" + pop.getRoomId());
        data.setCookie(pop.getCookie());
        data.setReferer(BUYIN + "/dashboard/live/control");
        return data;
    }
}
