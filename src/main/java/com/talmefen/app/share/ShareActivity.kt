/*
 * Shows a share screen whose button opens the system chooser to send the share_content string as
 * plain text.
 */
package com.talmefen.app.share

import android.content.Intent
import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityShareBinding
import topbar.TopBarView

/** 分享页：把应用推荐给好友（系统分享面板） */
class ShareActivity : MviBaseActivity<EmptyViewModel, ActivityShareBinding>() {

    override fun getLayoutId() = R.layout.activity_share

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        binding.topBar.setTitle(getString(R.string.share_title))
        binding.shareSend.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content))
            // createChooser makes the system show the app picker, titled with share_title, every
            // time instead of using a remembered default app.
            startActivity(Intent.createChooser(send, getString(R.string.share_title)))
        }
    }
}
