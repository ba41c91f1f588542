/*
 * Shows a bottom-anchored 24-hour hour/minute wheel for the stored close-live time in CommonInfo.
 * Every wheel change is saved straight back and the optional listener is told. The view binding
 * exists only between onCreateView and onDestroy.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.DialogWheelBinding

class WheelDialog: BaseDialog() {
    private var _binding: DialogWheelBinding?=null
    /**
     * Throws if read before onCreateView or after onDestroy.
     */
    private val binding
        get() = _binding!!
    private var timeChangeListener: TimeChangeListener?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding= DialogWheelBinding.inflate(inflater,container,false)
        return binding.root
    }

    fun interface TimeChangeListener{
        fun timeChange()
    }

    fun setTimeChangeTimeListener(listener: TimeChangeListener){
        this.timeChangeListener =listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.wheelView.setIs24HourView(true)
        // stored time is in milliseconds; split it into hours and minutes
        var rt=CommonInfo.closeLiveTime/1000/60
        // At 59 minutes or fewer the hour is 0 and rt stays as minutes. For example, 5,400,000 ms
        // gives rt 90, so hour 1 and rt 30.
        var hour=if(rt>59){
            val h=rt/60
            rt-=(h*60)
            h
        }else {
            0L
        }
        binding.wheelView.setHour(hour.toInt())
        binding.wheelView.setMinute(rt.toInt())
        binding.wheelView.setOnTimeChangedListener { _, h, m ->
            CommonInfo.saveCloseLiveTime((h*60+m)*60*1000L)
            timeChangeListener?.timeChange()
        }

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }
    override fun onDestroy() {
        super.onDestroy()
        _binding=null
    }
}
