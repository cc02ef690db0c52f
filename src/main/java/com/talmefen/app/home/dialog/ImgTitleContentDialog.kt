/*
 * Shows a dialog with an icon, a title, a body text and two buttons. Each value comes from the
 * constructor, with defaults from fixed strings and resources. initView writes every value into
 * the layout. The cancel text dismisses the dialog, but the confirm row only runs the callback set
 * through setOnItemSelected and does not dismiss the dialog itself.
 */
package com.talmefen.app.home.dialog

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

class ImgTitleContentDialog (
    private val hostActivity: AppCompatActivity,
    private val title: String? = "绑卡成功！",
    private val iconRes: Int? = R.mipmap.bind_suc,
    private val content: String? = hostActivity.resources.getString(R.string.coupon_tip),
    private val sureText:String? = "选购套餐",
    private val cancelText:String? = "取消"
) : BaseDialog(hostActivity) {

    /**
     * Runs when the confirm row is tapped. It does nothing until setOnItemSelected replaces it,
     * and each later call replaces it again.
     */
    private var onItemSelected: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.layout_img_title_tips_dialog

    override fun initView() {

        iconRes?.let { findViewById<ImageView>(R.id.img).setImageResource(it) }
        findViewById<TextView>(R.id.title_text).text = title
        findViewById<TextView>(R.id.content_text).text = content
        findViewById<TextView>(R.id.tv_sure).text = sureText
        findViewById<TextView>(R.id.tv_cancel).text = cancelText

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener{onCancelClick(it)} // 返回
        findViewById<RelativeLayout>(R.id.rl_go).setOnClickListener{onSureClick(it)}
    }

    override fun getDialogType(): Int {
        return 2
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSureClick(view: View) {
        onItemSelected.invoke()
    }

    fun setOnItemSelected(item : () -> Unit){
        onItemSelected = item
    }

}
