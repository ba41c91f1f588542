/*
 * A bottom-anchored dialog for adding or editing a ModelAction, which pairs a type key with
 * message content. A bundle under "item" puts it in edit mode: the type stays fixed and is shown
 * only as a label. Without one, the type spinner writes the chosen key into currentType and
 * refills the placeholder spinner with the names allowed for that type. The insert button puts the
 * chosen placeholder into the message at the cursor. Confirm checks the type and text, calls add
 * or edit on the listener, then dismisses.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.briravia.zb.bean.ModelAction
import com.briravia.zb.databinding.DialogAddHdconfigBinding
import com.briravia.zb.ui.adapter.SpinChooseAdapter
import com.briravia.zb.util.ToastUtils

class ChangKongHDDialog : BaseDialog() {

    /**
     * Optional: if setListener is never called, confirm still validates and dismisses, but the
     * result is dropped.
     */
    private var saveListener: SaveListener? = null
    private var _binding: DialogAddHdconfigBinding? = null
    /**
     * Valid only from onCreateView until onDestroy; reading it outside that window throws through
     * the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Non-null means edit mode; this same instance is changed and handed back on confirm.
     */
    private var modelAction: ModelAction? = null
    /**
     * Holds the type key, such as "Member" or "Gift", not the label shown to the user; in add mode
     * it stays null until the type spinner reports a selection.
     */
    private var currentType: String? = null
    /**
     * Last placeholder chosen in the placeholder spinner; stays null until that spinner reports a
     * selection.
     */
    private var currentValue: String? = null

    fun setListener(listener: SaveListener) {
        this.saveListener = listener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogAddHdconfigBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Turns a type key into the label used by the type spinner; null and unknown keys fall back to
     * the first label, so "Foo" gives "欢迎". Keep it in step with the label list and with the
     * label-to-key mapping in the spinner listener.
     */
    private fun getType(key: String?): String {
        if (key == null) return "欢迎"
        return when (key) {
            "Member" -> "欢迎"
            "Like" -> "点赞"
            "Social" -> "关注"
            "Gift" -> "送礼"
            "Alarm" -> "报时"
            "Once_Alarm" -> "立即报时"

            else -> "欢迎"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any arguments bundle counts as edit mode and must carry a Serializable ModelAction under
        // "item".
        if (arguments != null) {
            //是编辑
            modelAction = requireArguments().getSerializable("item") as ModelAction
            currentType = modelAction!!.type
            binding.spinner.visibility = View.GONE
            binding.apply {
                configSelectTitleTv.visibility = View.VISIBLE
                configTv.visibility = View.VISIBLE
                configTv.text = getType(currentType)
            }
        } else {
            //增加选择类型
            binding.apply {
                spinner.visibility = View.VISIBLE
                configSelectTitleTv.visibility = View.GONE
                configTv.visibility = View.GONE
            }
        }

        val msgEt = binding.msgEt
        if (modelAction != null) {
            msgEt.setText(modelAction!!.content ?: "")
        } else {
            msgEt.setText("")
        }
        binding.confirmTv.setOnClickListener {
            // Blocks saving until a type is known, either from the edited item or from a spinner
            // selection.
            if (currentType.isNullOrEmpty()) {
                ToastUtils.show(requireContext(), "请选择配置项")
            } else {
                val msg = msgEt.text.toString()
                if (msg.isBlank()) {
                    ToastUtils.show(requireContext(), "内容不能为空")
                    return@setOnClickListener
                }
                // Add builds a fresh ModelAction from the text and type; edit replaces only the
                // content of the existing item and keeps its type.
                if (modelAction == null) {
                    val dto = ModelAction().apply {
                        content = msg
                        type = currentType
                    }
                    saveListener?.add(dto)
                } else {
                    modelAction!!.content = msg
                    saveListener?.edit(modelAction!!)
                }
                // Reached only after validation passes, so blank text keeps the dialog open.
                dismissAllowingStateLoss()
            }
        }
        binding.cancelTv.setOnClickListener { dismissAllowingStateLoss() }
        val spinner = binding.spinner
        // Order sets the spinner positions; position 0 ("欢迎") maps to "Member" in the listener
        // below.
        val config = ArrayList<String>()
        config.add("欢迎")
        config.add("点赞")
        config.add("关注")
        config.add("送礼")
        config.add("报时")
        config.add("立即报时")
        spinner.adapter = SpinChooseAdapter(requireContext(), config)

        val putSpinner = binding.putSpinner

        // Fills the placeholder spinner for edit mode from the fixed type, using the same lists as
        // the listener below; an unknown type leaves it empty.
        if (currentType != null) {
            val datas = ArrayList<String>()
            when (currentType) {
                "Member" -> {
                    datas.add("触发用户")
                    datas.add("直播时长")
                    datas.add("直播商品")
                    datas.add("文本变量")
                }

                "Like" -> {
                    datas.add("触发用户")
                    datas.add("文本变量")
                }

                "Social" -> {
                    datas.add("触发用户")
                    datas.add("文本变量")
                }

                "Gift" -> {
                    datas.add("触发用户")
                    datas.add("礼物名称")
                    datas.add("礼物数量")
                    datas.add("文本变量")
                }

                "Alarm" -> {
                    datas.add("当前年月")
                    datas.add("当前时分")
                    datas.add("下个小时")
                    datas.add("直播间人数")
                    datas.add("直播时长")
                    datas.add("直播商品")
                    datas.add("文本变量")
                }

                "Once_Alarm" -> {
                    datas.add("当前年月")
                    datas.add("当前时分")
                }
            }
            putSpinner.adapter = SpinChooseAdapter(requireContext(), datas)
        }
        // Each label sets both the placeholder list and the matching key in currentType, so the
        // label names here must match the config list exactly.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = parent?.getItemAtPosition(position) as String
                val datas = ArrayList<String>()
                when (item) {
                    "关注" -> {
                        datas.add("触发用户")
                        datas.add("文本变量")
                        currentType = "Social"
                    }

                    "点赞" -> {
                        datas.add("触发用户")
                        datas.add("文本变量")
                        currentType = "Like"
                    }

                    "送礼" -> {
                        datas.add("触发用户")
                        datas.add("礼物名称")
                        datas.add("礼物数量")
                        datas.add("文本变量")
                        currentType = "Gift"
                    }

                    "欢迎" -> {
                        datas.add("触发用户")
                        datas.add("直播时长")
                        datas.add("直播商品")
                        datas.add("文本变量")
                        currentType = "Member"
                    }

                    "报时" -> {
                        datas.add("当前年月")
                        datas.add("当前时分")
                        datas.add("下个小时")
                        datas.add("直播间人数")
                        datas.add("直播时长")
                        datas.add("直播商品")
                        datas.add("文本变量")
                        currentType = "Alarm"
                    }

                    "立即报时" -> {
                        datas.add("当前年月")
                        datas.add("当前时分")
                        currentType = "Once_Alarm"
                    }
                }
                putSpinner.adapter = SpinChooseAdapter(requireContext(), datas)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Tracks the placeholder currently selected; the insert button reads it.
        putSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                currentValue = parent?.getItemAtPosition(position) as String
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        binding.putIv.setOnClickListener {
            // Inserts nothing until a placeholder has been selected.
            val value = currentValue ?: return@setOnClickListener
            val index = msgEt.selectionStart
            // "文本变量" inserts a three-choice template instead of its own name; any other name is
            // wrapped in braces, so "触发用户" becomes "{触发用户}".
            if (value == "文本变量") {
                msgEt.text.insert(index, "{变量1|变量2|变量3}")
            } else {
                msgEt.text.insert(index, "{$value}")
            }
        }
    }

    /**
     * Callback for the result: add receives a new item, edit receives the changed edited one.
     */
    interface SaveListener {
        fun add(modelAction: ModelAction)
        fun edit(modelAction: ModelAction)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, to pin it to the bottom of the screen.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here, in onDestroy.
        _binding = null
    }
}
