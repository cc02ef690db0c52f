/*
 * Dialog built from dialog_update, of type 2, where cancel dismisses it and update-now runs
 * selectListener.
 */
package com.talmefen.app.personal.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

class UpdateDialog(var activity: Activity) : BaseDialog(activity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_update
    }

    override fun initView() {
        findViewById<TextView>(R.id.cancel_update).setOnClickListener {
            dismiss()
        }
        // This does not dismiss the dialog. Whatever selectListener does decides what happens
        // next.
        findViewById<TextView>(R.id.update_now).setOnClickListener {
            selectListener()
        }
    }

    override fun getDialogType(): Int {
        return 2
    }

    /**
     * The click reads this field when tapped, so a listener set after initView still takes effect.
     * The default is a no-op.
     */
    @JvmField
    var selectListener: () -> Unit = {}
    fun setSelectListener(item: () -> Unit) {
        this.selectListener = item
    }
}
