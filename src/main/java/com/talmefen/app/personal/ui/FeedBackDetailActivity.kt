/*
 * Shows one feedback record (type, content, time, status and reply) from the QuestionBean intent
 * extra.
 */
package com.talmefen.app.personal.ui

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityFeedBackDetailBinding
import com.talmefen.app.personal.bean.QuestionBean
import topbar.TopBarView

/** 投诉反馈详情：列表页传来的 QuestionBean */
class FeedBackDetailActivity : MviBaseActivity<EmptyViewModel, ActivityFeedBackDetailBinding>() {
    override fun getLayoutId() = R.layout.activity_feed_back_detail

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        binding.topBar.setTitle("反馈详情")
        // Without the extra, the page keeps only its title and layout defaults and returns early.
        val question = intent.getSerializableExtra("QuestionBean") as QuestionBean? ?: return
        binding.questionType.text = question.questionType
        binding.questionContent.text = question.questionContent
        binding.questionTime.text = question.createTime
        binding.questionStatus.text = question.statusDesc
        // A null reply shows a fixed no-reply text instead of leaving the field empty.
        binding.questionReply.text = question.replyContent ?: "暂无回复"
    }
}
