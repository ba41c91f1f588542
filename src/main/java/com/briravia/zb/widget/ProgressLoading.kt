package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.briravia.zb.R
import com.briravia.zb.databinding.ProgressLoadingBinding

/**
 * The progress dialog shown while a script is being queued for writing.
 */
class ProgressLoading : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ProgressLoadingBinding.inflate(inflater, container, false).root
    }
}
