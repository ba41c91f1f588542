/*
 * Shows a static about screen: inflates its view binding, writes a fixed version label into
 * versionTv and sends the back icon's click to the back-press dispatcher.
 */
package com.briravia.zb.ui.activity

import android.os.Bundle
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityAboutBinding

class AboutActivity:BaseActivity() {
    private lateinit var binding: ActivityAboutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.versionTv.text = "V4.8.2"
        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
