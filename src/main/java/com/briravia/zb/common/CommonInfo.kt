/*
 * Persists session, binding, live-room and playback settings under fixed string keys through
 * SPUtils. Every call passes the AppContext instance, forced with !!, so that instance must exist
 * before anything here runs. Each value has a save and a get function sharing one key. When a key
 * is unset, the getters return a default: an empty string for text, zero for most counts and
 * times, true for the live message switches and false for the DY switches. saveUserInfo writes the
 * token and the serialized user together, and the properties at the end wrap selected getters for
 * reading.
 */
package com.briravia.zb.common

import com.briravia.zb.base.AppContext
import com.briravia.zb.bean.UserResp
import com.briravia.zb.util.CommonUtil

object CommonInfo {

    /**
     * A null user sets both keys to empty strings rather than removing them, so getUserToken then
     * returns "" exactly as it does before any save.
     */
    fun saveUserInfo(userInfo: UserResp?) {
        if (userInfo == null) {
            SPUtils.putString(AppContext.getInstance()!!, "userToken", "")
            SPUtils.putString(AppContext.getInstance()!!, "userInfo", "")
        } else {
            // The token is null when body or its token is null; the userInfo key holds the whole
            // UserResp as text from CommonUtil.entity2String, which readers of getUserInfo must
            // parse back.
            SPUtils.putString(AppContext.getInstance()!!, "userToken", userInfo.body?.token)
            SPUtils.putString(AppContext.getInstance()!!, "userInfo",
                CommonUtil.entity2String(userInfo)
            )
        }
    }
    fun getUserToken(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "userToken", "")
    }
    fun getUserInfo(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "userInfo", "")
    }
    fun getBindInfo(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "bindInfo", "")
    }
    fun getBindKSInfo(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "bindKSInfo", "")
    }
    fun getBackgroundMusic(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "backgroundMusic", "")
    }

    fun saveBackgroundMusic(backgroundMusic: String) {
        SPUtils.putString(
            AppContext.getInstance()!!,
            "backgroundMusic",
            backgroundMusic
        )
    }

    fun saveBindInfo(bindInfo: String) {
        SPUtils.putString(AppContext.getInstance()!!, "bindInfo",
            bindInfo
        )
    }
    /**
     * bindInfo, bindKSInfo, bindKSXHCInfo, bindKSTGInfo and bindWechatInfo are separate keys;
     * saving one leaves the others as they were.
     */
    fun saveBindKSInfo(bindInfo: String) {
        SPUtils.putString(AppContext.getInstance()!!, "bindKSInfo",
            bindInfo
        )
    }
    fun saveBindWechatInfo(bindInfo: String) {
        SPUtils.putString(AppContext.getInstance()!!, "bindWechatInfo",
            bindInfo
        )
    }
    /**
     * Despite the parameter name this writes the liveInfo key, separate from the stored user
     * record.
     */
    fun saveLiveInfo(userInfo: String) {
        SPUtils.putString(AppContext.getInstance()!!, "liveInfo",
            userInfo
        )
    }
    fun getLiveInfo(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "liveInfo", "")
    }

    fun getBindWechatInfo(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "bindWechatInfo", "")
    }

    fun getBindKSXHCInfo(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "bindKSXHCInfo", "")
    }

    fun saveBindKSXHCInfo(value: String) {
        SPUtils.putString(AppContext.getInstance()!!, "bindKSXHCInfo", value)
    }

    fun getBindKSTGInfo(): String? {
        return SPUtils.getString(AppContext.getInstance()!!, "bindKSTGInfo", "")
    }

    fun saveBindKSTGInfo(value: String) {
        SPUtils.putString(AppContext.getInstance()!!, "bindKSTGInfo", value)
    }

    fun saveTxtAuditTokenEIN(position: Long) {
        SPUtils.putLong(AppContext.getInstance()!!, "txtAuditTokenEIN",
            position
        )
    }

    fun getTxtAuditTokenEIN(): Long {
        return SPUtils.getLong(AppContext.getInstance()!!, "txtAuditTokenEIN", 0)
    }

    fun saveInterstitialTimes(position: Int) {
        SPUtils.putInt(AppContext.getInstance()!!, "interstitialTimes",
            position
        )
    }

    fun getInterstitialTimes(): Int {
        return SPUtils.getInt(AppContext.getInstance()!!, "interstitialTimes", 0)
    }

    /**
     * Defaults to true, so each live message kind (welcome, follow, like, gift) counts as on until
     * it is saved as false.
     */
    fun getLiveNewMsgWelcome(): Boolean {
        return SPUtils.getBoolean(AppContext.getInstance()!!, "liveNewMsgWelcome",  true)
    }

    fun saveLiveNewMsgWelcome(liveNewMsgWelcome: Boolean) {
        SPUtils.putBoolean(AppContext.getInstance()!!, "liveNewMsgWelcome", liveNewMsgWelcome)
    }

    fun getLiveNewMsgFollow(): Boolean {
        return SPUtils.getBoolean(AppContext.getInstance()!!, "liveNewMsgFollow",  true)
    }

    fun saveLiveNewMsgFollow(liveNewMsgFollow: Boolean) {
        SPUtils.putBoolean(AppContext.getInstance()!!, "liveNewMsgFollow", liveNewMsgFollow)
    }

    fun getLiveNewMsgLike(): Boolean {
        return SPUtils.getBoolean(AppContext.getInstance()!!, "liveNewMsgLike",  true)
    }

    fun saveLiveNewMsgLike(liveNewMsgLike: Boolean) {
        SPUtils.putBoolean(AppContext.getInstance()!!, "liveNewMsgLike", liveNewMsgLike)
    }

    fun getLiveNewMsgGift(): Boolean {
        return SPUtils.getBoolean(AppContext.getInstance()!!, "liveNewMsgGift",  true)
    }

    fun saveLiveNewMsgGift(liveNewMsgGift: Boolean) {
        SPUtils.putBoolean(AppContext.getInstance()!!, "liveNewMsgGift", liveNewMsgGift)
    }
    fun saveAIAudioSettint(aiAudioSettint: String) {
        SPUtils.putString(AppContext.getInstance()!!, "aiAudioSettint",
            aiAudioSettint
        )
    }
    /**
     * Declared non-null String, unlike the text getters above that return String?; unset still
     * gives "".
     */
    fun getAIAudioSettint(): String {
        return SPUtils.getString(AppContext.getInstance()!!, "aiAudioSettint", "")
    }

    fun saveKSLiveCookie(ksLiveCookie: String) {
        SPUtils.putString(AppContext.getInstance()!!, "ksLiveCookie",
           ksLiveCookie
        )
    }
    fun getKSLiveCookie(): String {
        return SPUtils.getString(AppContext.getInstance()!!, "ksLiveCookie", "")
    }

    fun saveAliOSSExpiration(aliOSSExpiration: Long) {
        SPUtils.putLong(AppContext.getInstance()!!, "aliOSSExpiration",
            aliOSSExpiration
        )
    }

    /**
     * Reads 0 when nothing has been saved.
     */
    fun getAliOSSExpiration(): Long {
        return SPUtils.getLong(AppContext.getInstance()!!, "aliOSSExpiration", 0)
    }

    fun saveUserCount(count: Int) {
        SPUtils.putInt(AppContext.getInstance()!!, "user_last_count",
            count
        )
    }
    fun getUserCount(): Int {
        return SPUtils.getInt(AppContext.getInstance()!!, "user_last_count", 0)
    }
    fun saveCloseLiveTime(time: Long) {
        SPUtils.putLong(AppContext.getInstance()!!, "close_live_time",
            time
        )
    }
    fun getCloseLiveTime(): Long {
        // Unset falls back to 1*60*60*1000 = 3,600,000, not the zero used by the other Long keys.
        return SPUtils.getLong(AppContext.getInstance()!!, "close_live_time", 1*60*60*1000)
    }
    /**
     * The tag may be null here, unlike most savers, and is passed to SPUtils.putString as is;
     * getNickTag still declares a non-null String.
     */
    fun saveNickTag(tag: String?) {
        SPUtils.putString(AppContext.getInstance()!!, "nick_tag",
            tag
        )
    }
    fun getNickTag(): String {
        return SPUtils.getString(AppContext.getInstance()!!, "nick_tag", "")
    }
    /**
     * Both DY switches default to false, the opposite of the live message switches.
     */
    fun getDYAutoOpen(): Boolean {
        return SPUtils.getBoolean(AppContext.getInstance()!!, "dy_auto_open",  false)
    }
    fun saveDYAutoOpen(flag: Boolean) {
        SPUtils.putBoolean(AppContext.getInstance()!!, "dy_auto_open", flag)
    }
    fun getDYAutoClose(): Boolean {
        return SPUtils.getBoolean(AppContext.getInstance()!!, "dy_auto_close",  false)
    }
    fun saveDYAutoClose(flag: Boolean) {
        SPUtils.putBoolean(AppContext.getInstance()!!, "dy_auto_close", flag)
    }

    // Kotlin callers read these values as properties.
    val userToken: String? @JvmName("userToken") get() = getUserToken()
    val userInfo: String? @JvmName("userInfo") get() = getUserInfo()
    val bindInfo: String? @JvmName("bindInfo") get() = getBindInfo()
    val bindWechatInfo: String? @JvmName("bindWechatInfo") get() = getBindWechatInfo()
    val userCount: Int @JvmName("userCount") get() = getUserCount()
    val closeLiveTime: Long @JvmName("closeLiveTime") get() = getCloseLiveTime()
    val nickTag: String @JvmName("nickTag") get() = getNickTag()
    /**
     * The Kotlin name is DYAutoClose, but Java calls it as dyAutoClose().
     */
    val DYAutoClose: Boolean @JvmName("dyAutoClose") get() = getDYAutoClose()
}
