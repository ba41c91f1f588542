package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.briravia.zb.R
import com.briravia.zb.databinding.DialogFragmentLoadingBinding

/**
 * The loading spinner shown while a request runs.
 */
class CustomLoading : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog)
    }

    /**
     * A spinner that is not (or no longer) added has no fragment manager to be dismissed from: its
     * show is still pending, or it went away with the screen that showed it. It is only dropped.
     */
    override fun dismissAllowingStateLoss() {
        if (isAdded) super.dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogFragmentLoadingBinding.inflate(inflater, container, false).root
    }
}
