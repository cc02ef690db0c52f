/*
 * Marks the agreement as accepted as soon as this page initialises, before any tap. The start
 * button opens the splash screen and finishes this page, so Back does not return to it.
 */
package com.talmefen.app.splash

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityGuideBinding
import com.talmefen.app.utils.AppSettings

/** 引导页：记下用户已同意协议，之后像启动页一样继续 */
class GuideActivity : MviBaseActivity<EmptyViewModel, ActivityGuideBinding>() {
    override fun getLayoutId() = R.layout.activity_guide

    override fun onInit(savedInstanceState: Bundle?) {
        AppSettings.setAgreed()
        binding.guideStart.setOnClickListener {
            openActivity(SplashActivity::class.java)
            finish()
        }
    }
}
