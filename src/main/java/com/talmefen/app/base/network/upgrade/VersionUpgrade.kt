/*
 * Shows a centered, non-cancelable update prompt whose text and behavior come from configure.
 * configure must run before the dialog is first shown, because initView reads these fields during
 * onCreate. The update button hands the UpdateStrategyBean and a MarketUpdateStrategy built from
 * the APK URL and name to UpdateStrategySelector, opens the chosen store, then closes and runs
 * onUpdate. Cancel closes and runs onCancel.
 */
package com.talmefen.app.base.network.upgrade

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.market.MarketUpdateStrategy
import app.update.UpdateStrategySelector
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.version.bean.UpdateStrategyBean

/**
 * 新版本提示框。更新：按品牌与配置打开应用商店，否则下载安装包；强制更新时没有“暂不更新”。
 */
class VersionUpgrade(activity: Activity) : BaseDialog(activity) {
    private var onUpdate: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var force = false
    private var title = ""
    private var content = ""
    private var apkDownloadUrl = ""
    private var apkName = ""
    private var strategyBean = UpdateStrategyBean()

    fun setOnUpdateClickListener(listener: () -> Unit) {
        onUpdate = listener
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        onCancel = listener
    }

    fun configure(force: Boolean, title: String, content: String, apkDownloadUrl: String, apkName: String, strategyBean: UpdateStrategyBean) {
        this.force = force
        this.title = title
        this.content = content
        this.apkDownloadUrl = apkDownloadUrl
        this.apkName = apkName
        this.strategyBean = strategyBean
    }

    override fun getLayoutId() = R.layout.dialog_version_upgrade

    override fun getDialogType() = 2

    override fun initView() {
        // Back presses and outside taps never close the dialog, so a forced update leaves only the
        // update button.
        setCancelable(false)
        findViewById<TextView>(R.id.upgrade_title).text = title
        findViewById<TextView>(R.id.upgrade_content).text = content
        findViewById<View>(R.id.upgrade_cancel).apply {
            // GONE removes the cancel button from the layout, so a forced update cannot be skipped
            // from this dialog.
            visibility = if (force) View.GONE else View.VISIBLE
            setOnClickListener {
                dismiss()
                onCancel?.invoke()
            }
        }
        findViewById<View>(R.id.upgrade_update).setOnClickListener {
            try {
                // Any exception from choosing or opening the store is shown as a toast. The dialog
                // still dismisses and runs onUpdate afterwards.
                UpdateStrategySelector.selectStrategy(strategyBean, MarketUpdateStrategy(apkDownloadUrl, apkName)).openStore(context)
            } catch (e: Exception) {
                ToastUtils.showToast(e.message)
            }
            dismiss()
            onUpdate?.invoke()
        }
    }
}
