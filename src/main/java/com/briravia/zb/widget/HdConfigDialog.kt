/*
 * A settings dialog that loads live-room automation options from SPUtils and CommonInfo into text
 * fields, a radio group and switches, and writes them back. The radio group and switches save as
 * soon as the user taps them. The interval fields are saved only when Confirm passes the checks
 * for every enabled switch. The dialog also shows the auto-close time and a list of nickname tags.
 * WheelDialog and AddTagDialog call back into it through timeChange and addNickName, which refresh
 * the label and the stored tag string.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.R
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.SPUtils
import com.briravia.zb.databinding.DialogHdConfigBinding
import com.briravia.zb.ui.adapter.FlowTagAdapter
import com.briravia.zb.util.ToastUtils
import java.util.ArrayList
import java.util.regex.Pattern

class HdConfigDialog : BaseDialog(), WheelDialog.TimeChangeListener, AddTagDialog.AddNickListener {

    /**
     * Set in onCreateView and cleared in onDestroy. Between those points the binding getter below
     * works; outside them the `!!` throws, including when a child dialog's callback arrives late.
     */
    private var _binding: DialogHdConfigBinding? = null

    private val binding: DialogHdConfigBinding get() = _binding!!
    /**
     * Created in onViewCreated. addNickName uses a safe call, so a tag added before then is still
     * saved to CommonInfo but is not shown.
     */
    private var flowTagAdapter: FlowTagAdapter? = null

    /**
     * These string values are the keys written through SPUtils. Changing a value, such as the
     * "welcom" spelling, leaves settings saved under the old key unreadable. Default values are
     * given at each read site, not here.
     */
    companion object {
        const val AI_JIANGJIE_TYPE = "ai_jiangjie_type"
        const val TIME_SPEAK = "time_speak"//自动播报间隔时间
        const val NICK_NAME_SC = "nick_name_sc"//称谓开关
        const val QUESTION_CALL_SC = "question_call_sc"//疑问称谓开关
        const val TIME_SPEAK_SC = "time_speak_sc"//自动播报开关
        const val GUIDE = "guide"//场控引导时间
        const val GUIDE_SC = "guide_sc"//场控引导开关
        const val GOODS_ALERT = "goods_alert"//商品间隔时间
        const val GOODS_ALERT_SC = "goods_alert_sc"//商品开关

        const val WELCOME_SC = "welcom_sc"//欢迎开关
        const val WELCOME_TIME = "welcom_time"//欢迎时间
        const val FOLLOW_SC = "follow_sc"//关注开关
        const val FOLLOW_TIME = "follow_time"//关注时间
        const val LIKE_SC = "like_sc"//点赞开关
        const val LIKE_TIME = "like_time"//点赞时间
        const val GIFT_SC = "gift_sc"//礼物开关
        const val GIFT_TIME = "gift_time"//礼物时间
        const val HS_START = "hs_start"//话术间隔起始值
        const val HS_NEXT = "hs_next"//话术间隔步长
        const val HS_SC = "hs_sc"//话术开关
        const val POINT_TO_POINT_SC = "point_to_point_sc"//点对点吟唱开关，默认开启
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogHdConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    // 以0开头的多位数视为不正确的数值
    private fun isValidNumber(number: String): Boolean {
        // The pattern is compiled again on every call.
        val pattern = Pattern.compile("^0\\d+")
        val matcher = pattern.matcher(number)
        return matcher.matches()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Integer settings are shown with their defaults (5, 1 and 30) when nothing is stored yet.
        binding.timeSpeakEt.setText(SPUtils.getInt(requireContext(), TIME_SPEAK, 5).toString())
        binding.guideEt.setText(SPUtils.getInt(requireContext(), GUIDE, 1).toString())
        binding.goodsEt.setText(SPUtils.getInt(requireContext(), GOODS_ALERT, 30).toString())
        // The two speech-interval values are kept as strings with a default of "0.00". They are
        // never parsed as numbers here.
        binding.hsEt.setText(SPUtils.getString(requireContext(), HS_START, "0.00"))
        binding.hsNextEt.setText(SPUtils.getString(requireContext(), HS_NEXT, "0.00"))

        binding.welcomEt.setText(SPUtils.getInt(requireContext(), WELCOME_TIME, 30).toString())
        binding.followEt.setText(SPUtils.getInt(requireContext(), FOLLOW_TIME, 30).toString())
        binding.likeEt.setText(SPUtils.getInt(requireContext(), LIKE_TIME, 30).toString())
        binding.giftEt.setText(SPUtils.getInt(requireContext(), GIFT_TIME, 30).toString())

        //讲解方式：顺序或随机
        val orderRb = binding.orderRb
        val suijiRb = binding.suijiRb
        // A stored value of 1 selects sequential order. Any other value, including one written by
        // other code, selects random.
        if(SPUtils.getInt(requireContext(), AI_JIANGJIE_TYPE, 1) == 1){
            orderRb.isChecked = true
        }else{
            suijiRb.isChecked = true
        }
        // Any checked id other than order_rb is saved as 2.
        binding.aiJiangjieRg.setOnCheckedChangeListener { group, i ->
            if(i == R.id.order_rb){
                SPUtils.putInt(requireContext(), AI_JIANGJIE_TYPE, 1)
            }else{
                SPUtils.putInt(requireContext(), AI_JIANGJIE_TYPE, 2)
            }
        }
        //称谓
        val nickNameOn = SPUtils.getBoolean(requireContext(), NICK_NAME_SC, true)
        binding.nickNameSc.isChecked = nickNameOn
        binding.nickAddIv.visibility = if (nickNameOn) View.VISIBLE else View.GONE
        binding.idFlowlayout.visibility= if (nickNameOn) View.VISIBLE else View.GONE
        // The listener is attached after the initial isChecked is set, so loading does not write
        // anything back. The isPressed guard also skips changes made in code, so only a user's tap
        // is saved. The same pattern repeats for each switch below.
        binding.nickNameSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), NICK_NAME_SC, isChecked)
                binding.nickAddIv.visibility = if (isChecked) View.VISIBLE else View.GONE
                binding.idFlowlayout.visibility= if (isChecked) View.VISIBLE else View.GONE
            }
        }
        // This switch is only saved. It does not hide or show any view, unlike the nickname switch
        // above.
        binding.questionSc.isChecked = SPUtils.getBoolean(requireContext(), QUESTION_CALL_SC, true)
        binding.questionSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), QUESTION_CALL_SC, isChecked)
            }
        }
        //时间播报
        binding.timeSpeakSc.isChecked = SPUtils.getBoolean(requireContext(), TIME_SPEAK_SC, true)
        binding.timeSpeakSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), TIME_SPEAK_SC, isChecked)
            }
        }
        //场控引导开关
        binding.guideSc.isChecked = SPUtils.getBoolean(requireContext(), GUIDE_SC, true)
        binding.guideSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), GUIDE_SC, isChecked)
            }
        }
        //商品弹窗开关
        binding.goodsSc.isChecked = SPUtils.getBoolean(requireContext(), GOODS_ALERT_SC, true)
        binding.goodsSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), GOODS_ALERT_SC, isChecked)
            }
        }
        //欢迎开关
        binding.welcomSc.isChecked = SPUtils.getBoolean(requireContext(), WELCOME_SC, true)
        binding.welcomSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), WELCOME_SC, isChecked)
            }
        }
        //点赞开关
        binding.likeSc.isChecked = SPUtils.getBoolean(requireContext(), LIKE_SC, true)
        binding.likeSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), LIKE_SC, isChecked)
            }
        }
        //关注开关
        binding.followSc.isChecked = SPUtils.getBoolean(requireContext(), FOLLOW_SC, true)
        binding.followSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), FOLLOW_SC, isChecked)
            }
        }
        //礼物开关
        binding.giftSc.isChecked = SPUtils.getBoolean(requireContext(), GIFT_SC, true)
        binding.giftSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), GIFT_SC, isChecked)
            }
        }
        //话术开关
        binding.hsSc.isChecked = SPUtils.getBoolean(requireContext(), HS_SC, true)
        binding.hsSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), HS_SC, isChecked)
            }
        }
        //自动打开抖音弹幕
        binding.autoOpenSc.isChecked = CommonInfo.getDYAutoOpen()
        binding.autoOpenSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                CommonInfo.saveDYAutoOpen(isChecked)
            }
        }
        //自动关闭抖音弹幕
        binding.dyCloseSc.isChecked = CommonInfo.getDYAutoClose()
        binding.dyCloseSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                CommonInfo.saveDYAutoClose(isChecked)
            }
        }

        //点对点吟唱开关，默认开启
        binding.pointToPointSc.isChecked = SPUtils.getBoolean(requireContext(), POINT_TO_POINT_SC, true)
        binding.pointToPointSc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                SPUtils.putBoolean(requireContext(), POINT_TO_POINT_SC, isChecked)
            }
        }
        // Each text field is checked only while its switch is on, first for an empty value and
        // then for a leading zero. The first failed check shows a toast and returns before
        // anything is written. Because all checks run before any save, a failed Confirm leaves
        // every stored interval unchanged.
        binding.confirmTv.setOnClickListener {
            val timeSpeakTime = binding.timeSpeakEt.text.toString()
            val guideTime = binding.guideEt.text.toString()
            val goodsAlert = binding.goodsEt.text.toString()
            val hsStartStr = binding.hsEt.text.toString()
            val hsNextStr = binding.hsNextEt.text.toString()

            val welcomeTime = binding.welcomEt.text.toString()
            val likeTime = binding.likeEt.text.toString()
            val followTime = binding.followEt.text.toString()
            val giftTime = binding.giftEt.text.toString()
            if (binding.timeSpeakSc.isChecked && timeSpeakTime.isEmpty()) {
                ToastUtils.show(requireContext(), "时间播报不能为空")
                return@setOnClickListener
            }
            if(binding.timeSpeakSc.isChecked && isValidNumber(timeSpeakTime)){
                ToastUtils.show(requireContext(), "时间播报数值不正确")
                return@setOnClickListener
            }
            if (binding.guideSc.isChecked && guideTime.isEmpty()) {
                ToastUtils.show(requireContext(), "场控引导不能为空")
                return@setOnClickListener
            }
            if(binding.guideSc.isChecked && isValidNumber(guideTime)){
                ToastUtils.show(requireContext(), "场控引导数值不正确")
                return@setOnClickListener
            }
            if (binding.goodsSc.isChecked && goodsAlert.isEmpty()) {
                ToastUtils.show(requireContext(), "商品弹出窗不能为空")
                return@setOnClickListener
            }
            if(binding.goodsSc.isChecked && isValidNumber(goodsAlert)) {
                ToastUtils.show(requireContext(), "商品弹出窗数值不正确")
                return@setOnClickListener
            }
            if(binding.welcomSc.isChecked && welcomeTime.isEmpty()){
                ToastUtils.show(requireContext(), "欢迎时间不能为空")
                return@setOnClickListener
            }
            if(binding.welcomSc.isChecked && isValidNumber(welcomeTime)){
                ToastUtils.show(requireContext(), "欢迎时间不正确")
                return@setOnClickListener
            }
            if(binding.likeSc.isChecked && likeTime.isEmpty()){
                ToastUtils.show(requireContext(), "点赞时间不能为空")
                return@setOnClickListener
            }
            if(binding.likeSc.isChecked && isValidNumber(likeTime)){
                ToastUtils.show(requireContext(), "点赞时间不正确")
                return@setOnClickListener
            }
            if(binding.followSc.isChecked && followTime.isEmpty()){
                ToastUtils.show(requireContext(), "关注时间不能为空")
                return@setOnClickListener
            }
            if(binding.followSc.isChecked && isValidNumber(followTime)){
                ToastUtils.show(requireContext(), "关注时间不正确")
                return@setOnClickListener
            }
            if(binding.giftSc.isChecked && giftTime.isEmpty()){
                ToastUtils.show(requireContext(), "送礼时间不能为空")
                return@setOnClickListener
            }
            if(binding.giftSc.isChecked && isValidNumber(giftTime)){
                ToastUtils.show(requireContext(), "送礼时间不正确")
                return@setOnClickListener
            }

            // Only an empty value is checked for the speech intervals. No leading-zero rule
            // applies, because these values are stored as text.
            if (binding.hsSc.isChecked && (hsStartStr.isEmpty() || hsNextStr.isEmpty())) {
                ToastUtils.show(requireContext(), "话术间隔不能为空")
                return@setOnClickListener
            }
            // A field whose switch is off is neither checked nor saved, so its earlier stored
            // value stays. For example, with guideSc off, an empty guide field does not block
            // saving the other fields.
            if(binding.timeSpeakSc.isChecked) {
                SPUtils.putInt(requireContext(), TIME_SPEAK, timeSpeakTime.toInt())
            }
            if(binding.guideSc.isChecked) {
                SPUtils.putInt(requireContext(), GUIDE, guideTime.toInt())
            }
            if(binding.goodsSc.isChecked) {
                SPUtils.putInt(requireContext(), GOODS_ALERT, goodsAlert.toInt())
            }

            if(binding.welcomSc.isChecked) {
                SPUtils.putInt(requireContext(), WELCOME_TIME, welcomeTime.toInt())
            }
            if(binding.likeSc.isChecked) {
                SPUtils.putInt(requireContext(), LIKE_TIME, likeTime.toInt())
            }
            if(binding.followSc.isChecked) {
                SPUtils.putInt(requireContext(), FOLLOW_TIME, followTime.toInt())
            }
            if(binding.giftSc.isChecked) {
                SPUtils.putInt(requireContext(), GIFT_TIME, giftTime.toInt())
            }
            if(binding.hsSc.isChecked) {
                SPUtils.putString(requireContext(), HS_START, hsStartStr)
                SPUtils.putString(requireContext(), HS_NEXT, hsNextStr)
            }
            // This variant still dismisses the dialog after the host has saved its state.
            dismissAllowingStateLoss()
        }
        // Fills the close-time label once from the current CommonInfo.closeLiveTime. WheelDialog
        // calls this method again after a change.
        timeChange()
        // The dialog registers itself as the listener, so WheelDialog's change leads to timeChange
        // and refreshes this label.
        binding.closeTimeTv.setOnClickListener {
            val dialog = WheelDialog()
            dialog.setTimeChangeTimeListener(this)
            dialog.show(childFragmentManager, null)
        }
        // Tags are stored as one comma-terminated string, such as "宝宝,老铁,". nickTag must be
        // non-null here.
        val nickTag = CommonInfo.nickTag
        val chooseNick = ArrayList<String>()
        // When the stored string is empty, the two defaults are shown and saved in the same
        // comma-terminated form, so later appends from addNickName follow the same format.
        if (nickTag!!.isEmpty()) {
            chooseNick.add("宝宝")
            chooseNick.add("老铁")
            CommonInfo.saveNickTag("宝宝,老铁,")
        } else {
            // The trailing comma gives a final empty element, and the filter removes it. For
            // example, "宝宝,老铁," becomes [宝宝, 老铁].
            chooseNick.addAll(nickTag.split(",").filter { it.isNotEmpty() })
        }
        flowTagAdapter = FlowTagAdapter(chooseNick)
        binding.idFlowlayout.adapter = flowTagAdapter
        binding.nickAddIv.setOnClickListener {
            // AddTagDialog receives this fragment and reports new tags through addNickName.
            val dialog = AddTagDialog(this)
            dialog.show(childFragmentManager, null)
        }

    }

    /**
     * Converts closeLiveTime from milliseconds to whole minutes, dropping any remainder, then
     * splits the minutes into hours and minutes. For example, 5,400,000 ms gives 90 minutes, shown
     * as "1小时30分钟". 7,200,000 ms gives 120 minutes, shown as "2小时". 1,800,000 ms gives "30分钟".
     * Anything under 60,000 ms gives "0分钟".
     */
    override fun timeChange() {
        var hour: Long = 0
        var minute: Long = 0
        val time = CommonInfo.closeLiveTime / 1000 / 60
        // At 60 minutes or more the hours are taken out: 60 gives hour 1 and minute 0, so only the
        // hour part is shown.
        if (time > 59) {
            hour = time / 60
            minute = time - hour * 60
        } else {
            minute = time
        }
        val timeStr = if(hour > 0){
            if(minute > 0){
                hour.toString() + "小时" + minute.toString() + "分钟"
            }else{
                hour.toString() + "小时"
            }
        }else{
            minute.toString() + "分钟"
        }
        binding.closeTimeTv.text = timeStr
    }

    /**
     * Appends the new tag and a comma to the stored string, which keeps the comma-terminated
     * format that onViewCreated splits. Duplicates are not checked. A tag that contains a comma is
     * split into several tags the next time the dialog loads.
     */
    override fun addNickName(str: String) {
        CommonInfo.saveNickTag("${CommonInfo.nickTag}${str},")
        flowTagAdapter?.addItem(str)
    }

    /**
     * The binding is released here rather than in onDestroyView, so view access after this point
     * throws through the binding getter.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
