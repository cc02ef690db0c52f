/*
 * Shows a dialog with one image. initView puts a bundled QR picture in it, and showImage then
 * loads a remote image from the given URL into the same view, using that picture as the
 * placeholder.
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog
import com.talmefen.app.utils.ImageLoader

//显示三方实名取证界面
class ThirdRealNameDialog(activity: Activity) : BaseDialog(activity) {

    override fun getLayoutId(): Int = R.layout.layout_third_real_name_dialog

    private var url: String = ""
    private var activity: Activity? = activity;

    override fun initView() {
        findViewById<ImageView>(R.id.third_image).setImageResource(R.mipmap.qr_code)
        findViewById<ImageView>(R.id.third_image).setOnClickListener{onImageClick(it)}
    }

    override fun getDialogType(): Int {
        return 1
    }

    private fun onImageClick(view: View) {

    }

    fun showImage(url : String) {
        this.url = url
        // Nothing is loaded when activity is null.
        activity?.let {
            ImageLoader.loadImageWithPlaceholder(it, url, findViewById<ImageView>(R.id.third_image), R.mipmap.qr_code)
        }
    }

}
