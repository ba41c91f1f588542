package quaviTo;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.common.IWorkCallback;

import java.util.List;

/**
 * Kuaishou connector. Its calls to Kuaishou's web APIs come with the comment readers; until then
 * each says so when called (only the kuaishou pop controls and a linked room reach them).
 */
public class KSUtils {

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("The Kuaishou connector comes with the comment readers");
    }

    public static Worker startWsServer(JSONObject data, Worker.MsgCallback<List<Worker.Msg>> onMessage, IWorkCallback workCallback) {
        throw notYet();
    }

    public static String getRoomId(String cookie) {
        throw notYet();
    }

    public static List<Worker.Msg> getXHCPop(DYUtils.UserInfo userInfo, String cookie, String roomId) {
        throw notYet();
    }

    public static void popItem(String webId, String cardId, String cookie, String traceId) {
        throw notYet();
    }

    public static Pair<String, DYUtils.Page> product(String cookie, String traceId) {
        throw notYet();
    }

    public static void replay1(String webId, String text, String cookie, String traceId) {
        throw notYet();
    }

    public static String live(DYUtils.UserInfo userInfo, String cookie) {
        throw notYet();
    }

    public static String getUserName(DYUtils.UserInfo userInfo, String cookie) {
        throw notYet();
    }

    public static void pop(DYUtils.UserInfo userInfo, String cookie, String cardId) {
        throw notYet();
    }

    public static DYUtils.Page getProduct(DYUtils.UserInfo userInfo, String cookie) {
        throw notYet();
    }

    public static void font(DYUtils.UserInfo userInfo, String cookie, String text) {
        throw notYet();
    }

    public static LiveData liveDate(DYUtils.UserInfo userInfo, String cookie, String ksTGToken) {
        throw notYet();
    }

    public static JSONObject getChat(DYUtils.UserInfo userInfo, String cookie, String lastPreTime) {
        throw notYet();
    }
}
