/*
 * Shows the complaint and feedback question list, built on the shared simple list activity, which
 * uses this adapter and title. Tapping a row passes that row's QuestionBean to the detail screen.
 */
package com.talmefen.app.personal.ui

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.base.list.DefaultSimpleBaseListActivity
import com.talmefen.app.personal.adapter.FeedBackAdapter
import com.talmefen.app.personal.bean.QuestionBean
import com.talmefen.app.personal.viewmodel.ComplaintsAndFeedbackListViewModel
import com.talmefen.app.utils.ColorUtils

/**
 * 投诉和反馈问题列表
 */
class ComplaintsAndFeedbackListActivity : DefaultSimpleBaseListActivity<
        ComplaintsAndFeedbackListViewModel, QuestionBean, BaseViewHolder>() {
    override fun createAdapter(): BaseQuickAdapter<QuestionBean, BaseViewHolder> {
        return FeedBackAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                // The bean is passed as Serializable under the key "QuestionBean", so the detail
                // screen must read it back with that exact key.
                bundle.putSerializable("QuestionBean", data[position])
                launchActivity(this@ComplaintsAndFeedbackListActivity, bundle, FeedBackDetailActivity::class.java)
            }
        }
    }

    override fun getPageTitle(): String {
        return ColorUtils.getString(R.string.question_list)
    }
}
