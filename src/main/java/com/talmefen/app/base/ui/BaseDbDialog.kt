/*
 * A base dialog that inflates a data-binding layout chosen by the subclass and sets the window's
 * size, position and animation from a type code the subclass returns. Either constructor applies
 * that window layout first. If the activity is a LifecycleOwner, the constructor then registers
 * the dialog as its lifecycle observer, so the activity's destroy event closes the dialog. The
 * binding is created only in onCreate, which Dialog runs before the first showing. initView is
 * called right after the binding is set, so subclass code can use mDatabind from initView onward.
 */
package com.talmefen.app.base.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.talmefen.app.R

abstract class BaseDbDialog<DB : ViewDataBinding> : Dialog, androidx.lifecycle.LifecycleObserver {
    /**
     * Assigned in onCreate, so reading it before the dialog is first created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDatabind: DB
    var activity: Activity

    constructor(activity: Activity) : super(activity, R.style.CustomDialog) {
        // Type 1 makes a full-width window pinned to the bottom with a slide animation. Type 2
        // makes a wrap-content window centred on screen with no custom animation. Any other value
        // leaves the window as the CustomDialog style sets it.
        if (getDialogType() == 1) {
            this.window?.decorView?.setPadding(0, 0, 0, 0)
            this.window?.setWindowAnimations(R.style.BottomDialog_Animation) //添加动画
            val lp = this.window?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
            lp?.gravity = Gravity.BOTTOM
            this.window?.attributes = lp
        } else if (getDialogType() == 2) {
            this.window?.decorView?.setPadding(0, 0, 0, 0)
            val lp = this.window?.attributes
            lp?.width = WindowManager.LayoutParams.WRAP_CONTENT // 宽度
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
            lp?.gravity = Gravity.CENTER
            this.window?.attributes = lp
        }
        this.activity = activity
        // Only lifecycle-aware activities get the automatic dismiss on destroy; for any other
        // activity the dialog is not tied to its lifecycle.
        if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(this)
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun getDialogType(): Int

    /**
     * Runs on the owner's ON_DESTROY. It dismisses a visible dialog so the window does not outlive
     * the activity, then unregisters so the owner keeps no reference to the dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        if (this.isShowing) {
            this.dismiss()
        }
        owner.lifecycle.removeObserver(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, because setContentView attaches the root on
        // the next line.
        this.mDatabind =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                getLayoutId(),
                null,
                false
            )
        setContentView(mDatabind.root)
        initView()
    }

    constructor(activity: Activity, style: Int) : super(activity, style) {

        // Same steps as the first constructor, except that type 2 here is full width with the
        // left-side animation, and the caller chooses the theme instead of CustomDialog.
        if (getDialogType() == 1) {
            this.window?.decorView?.setPadding(0, 0, 0, 0)
            this.window?.setWindowAnimations(R.style.BottomDialog_Animation) //添加动画
            val lp = this.window?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
            lp?.gravity = Gravity.BOTTOM
            this.window?.attributes = lp
        } else if (getDialogType() == 2) {
            this.window?.decorView?.setPadding(0, 0, 0, 0)
            this.window?.setWindowAnimations(R.style.LeftDialog_Animation)
            val lp = this.window?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
            lp?.gravity = Gravity.CENTER
            this.window?.attributes = lp
        }
        this.activity = activity
        if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(this)
        }
    }

    /**
     * Extra calls while the dialog is already visible return early.
     */
    override fun show() {
        if (this.isShowing) {
            return
        }
        super.show()
    }
}
