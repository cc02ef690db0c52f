/*
 * Shows the express-lookup screen. initView gives the binding's handler variable a
 * ResultVisibilityController so the layout can call showResult, and sets up a toolbar whose
 * navigation click finishes the activity.
 */
package com.talmefen.app.personal.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.setupToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityExpressBinding
import com.talmefen.app.personal.viewmodel.ExpressViewModel

class ExpressActivity : BaseActivity<ExpressViewModel, ActivityExpressBinding>(){
    override fun getLayoutId(): Int {
        return R.layout.activity_express
    }

    /**
     * Holds no state of its own. showResult only makes ll_result visible, and nothing in this
     * class hides it again.
     */
    inner class ResultVisibilityController {
        fun showResult() {
            //获取ll_result控件显示处理
            findViewById<LinearLayout>(R.id.ll_result).visibility=View.VISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        /**
         * 查询快递和状态切换
         */
        binding.handler = ResultVisibilityController()

        //初始化toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupToolbar(
            "查询快递",
            titleColor = "#ffffff",
            nextActionResId = R.drawable.icon_arrow_back,
            color = R.color.toolbar_bg_color,
            onNavigationClick = {
                finish()
            }
        )
    }
}
