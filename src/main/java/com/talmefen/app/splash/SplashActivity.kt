/*
 * Runs the launch sequence: records any deep link for the home tabs, starts the startup request,
 * then routes the user on from the splash screen. Routing waits for versionData. If an upgrade
 * dialog is needed, its update button continues routing and its cancel button closes every
 * activity. Routing goes to the privacy layout when the user has not agreed, to login when no
 * token is stored, or to a fetch. The result of that fetch arrives through uiState and opens
 * either the main screen or login. PrivacyActions is bound to the layout and handles the privacy
 * screen's buttons.
 */
package com.talmefen.app.splash

import access.AccessInfo
import activitystack.ActivityRouter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.talmefen.app.R
import com.talmefen.app.base.ext.finishAll
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.network.upgrade.VersionUpgrade
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivitySplashBinding
import com.talmefen.app.login.ui.LoginActivity
import com.talmefen.app.main.MainActivity
import com.talmefen.app.splash.viewmodel.SplashViewModel
import com.talmefen.app.utils.AppSettings
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.PrefsStore
import com.talmefen.app.web.WebContainerActivity
import com.talmefen.app.widget.TipDialog
import com.umeng.analytics.MobclickAgent
import com.milarix.basemvvm.base.uistate.PageState
import app.nav.HomeTabRouter
import topbar.TopBarView
import kotlin.system.exitProcess

class SplashActivity : MviBaseActivity<SplashViewModel, ActivitySplashBinding>() {

    private val TAG = "SplashActivity"
    /**
     * Set once in onInit and read by routeByState; ticking the privacy checkbox does not change
     * it, because the guide path finishes the splash instead.
     */
    var agreed = false

    override fun getLayoutId(): Int = R.layout.activity_splash

    /**
     * 执行初始化。
     *
     * 1. 读取用户是否已同意隐私政策；
     * 2. 处理深链参数，用于冷启动直达；
     * 3. 非根 Task 的重复启动直接 finish；
     * 4. 调用 VM.loadData() 发起请求。
     */
    override fun onInit(savedInstanceState: Bundle?) {
        // 绑定 UI 点击代理
        binding.actions = PrivacyActions()

        // 用户是否已同意隐私政策
        agreed = AppSettings.isAgreed()

        // 深链：提取 host/path 并暂存为“待消费访问”
        handleDeepLink()

        // 不是根 Task 且再次启动 LAUNCHER，直接关闭
        if (!isTaskRoot) {
            // A launcher start that lands on a task which already has other activities only closes
            // this duplicate splash; returning here skips loadData, so no request or routing runs.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        }

        // 发起启动请求
        viewModel.loadData()
    }

    override fun isLoadingEnabled(): Boolean = true

    override fun isSwipeBackEnabled(): Boolean = true

    override fun getTopBar(): TopBarView? = null


    override fun createObserver() {
        super.createObserver()

        // 请求结果：成功进入主页，空或失败按 Token 失效处理
        viewModel.uiState.observe(this) { state ->
            when (state.pageState) {
                PageState.SUCCESS -> {
                    openActivity(MainActivity::class.java)
                    // The splash is finished through ActivityRouter after the next screen is
                    // opened, so the back button does not return to it.
                    ActivityRouter.finishActivity(SplashActivity::class.java)
                }
                // An empty result and a failed one both count as an invalid token; other page
                // states such as loading are ignored.
                PageState.EMPTY, PageState.ERROR -> onTokenInvalid()
                else -> {}
            }
        }
        // 版本信息：需要时弹出升级对话框，否则继续路由
        viewModel.versionData.observe(this) { versionInfo ->
            if (versionInfo.showDialog) {
                VersionUpgrade(this@SplashActivity).apply {
                    // Choosing update continues the same routing as the no-dialog branch, so
                    // startup is not blocked after the dialog.
                    setOnUpdateClickListener { routeByState() }
                    setOnCancelClickListener { finishAll(this@SplashActivity) }
                    configure(
                        versionInfo.forceUpdateFlag,
                        "新版本更新通知",
                        versionInfo.updateContent,
                        versionInfo.apkDownloadUrl,
                        "${ColorUtils.getString(R.string.app_name_en_simple)}.apk",
                        versionInfo.marketUpdateStrategy,
                    )
                }.show()
            } else {
                routeByState()
            }
        }
        // 线路选择的 loading
        viewModel.loadingState.observe(this) { visible ->
            if (visible!!) showLoading("正在选择最优线路...") else dismissLoading()
        }
    }

    /**
     * 处理深链，解析 host/path 并写入 HomeTabRouter 的“待消费访问”。
     *
     * <p>示例：myapp://account/detail → host=account, path=/detail</p>
     */
    private fun handleDeepLink() {
        val uri = intent.data
        var host: String? = null
        var path: String? = null
        if (uri != null) {
            host = uri.host
            path = uri.path
        }
        Log.e("devuser", "host: $host, path: $path")
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path) || "/" == path) return
        // The empty checks above guarantee both values are non-null when they reach the pending
        // access.
        HomeTabRouter.setPendingAccess(AccessInfo(host!!, path!!))
    }

    /**
     * 隐私/引导页动作。
     */
    inner class PrivacyActions {

        /**
         * 同意隐私后进入引导页；否则提示用户勾选。
         */
        fun proceedToGuide() {
            // The guide opens only when the agreement checkbox is ticked; otherwise a tip dialog
            // is shown and the splash stays open.
            if (binding.checkbox.isChecked) {
                openActivity(GuideActivity::class.java)
                ActivityRouter.finishActivity(SplashActivity::class.java)
            } else {
                TipDialog(this@SplashActivity, "请选择同意用户协议和隐私政策").show()
            }
        }

        /** 退出应用。 */
        fun exitApp() {
            // The analytics SDK is notified before the process ends with exit code 0.
            MobclickAgent.onKillProcess(this@SplashActivity)
            exitProcess(0)
        }

        /** 打开隐私政策页（WebView）。 */
        fun openPrivacyPolicy() {
            val bundle = Bundle().apply { putString("url", "https://www.app-vendor.example/privacy.html") }
            launchActivity(this@SplashActivity, bundle, WebContainerActivity::class.java)
        }

        /** 打开用户协议页（WebView）。 */
        fun openUserAgreement() {
            val bundle = Bundle().apply { putString("url", "https://www.app-vendor.example/agreement.html") }
            launchActivity(this@SplashActivity, bundle, WebContainerActivity::class.java)
        }
    }

    /**
     * 未同意隐私政策时显示协议界面；否则按本地 token 进入登录页或继续请求。
     */
    private fun routeByState() {
        if (!agreed) {
            // Without consent, the splash becomes the privacy screen: the agree card is hidden and
            // the privacy layout is shown, and the user continues through PrivacyActions.
            binding.splashContainer.setBackgroundColor(ColorUtils.getColor(R.color.app_color))
            binding.cardAgree.visibility = View.GONE
            binding.privacyRoot.visibility = View.VISIBLE
        } else {
            // A missing or empty stored token both count as logged out.
            val hasToken = !TextUtils.isEmpty(PrefsStore.getString("token"))
            if (!hasToken) {
                openActivity(LoginActivity::class.java)
                ActivityRouter.finishActivity(SplashActivity::class.java)
            } else {
                // The fetch result comes back through the uiState observer, which opens either the
                // main screen or login.
                startFetch()
            }
        }
    }


    private fun startFetch() {
        viewModel.fetch()
    }

    /**
     * 登录等 Token 失效时的统一处理：提示 + 跳登录 + 结束 Splash。
     */
    private fun onTokenInvalid() {
        val errorMessage = ColorUtils.getString(R.string.token_invalid_tip)
        // The tip dialog is shown, and then login opens and the splash finishes immediately,
        // without waiting for the dialog to close.
        TipDialog(this, errorMessage).show()
        openActivity(LoginActivity::class.java)
        ActivityRouter.finishActivity(SplashActivity::class.java)
    }

}
