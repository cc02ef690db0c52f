package com.talmefen.app.login.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.setupToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityBindPhoneBinding
import com.talmefen.app.login.viewmodel.LoginViewModel
import com.talmefen.app.main.MainActivity
import navigation.ActivityLauncher

/**
 * Phone-binding screen; the toolbar back arrow finishes the activity.
 */
class BindPhoneActivity : BaseActivity<LoginViewModel, ActivityBindPhoneBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_bind_phone

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).setupToolbar(
            onBackClick = { finish() }
        )
        // The handler becomes the layout's click variable, so views bound to it call
        // navigateToMain.
        binding.setClick(BindPhoneHandler())
    }

    inner class BindPhoneHandler {
        fun navigateToMain() {
            ActivityLauncher.start(this@BindPhoneActivity, MainActivity()::class.java)
        }
    }
}
