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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogFragmentLoadingBinding.inflate(inflater, container, false).root
    }
}
