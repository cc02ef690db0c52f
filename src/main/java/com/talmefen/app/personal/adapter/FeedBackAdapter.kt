/*
 * Binds each feedback QuestionBean into the shared money-record row: the content fills the title
 * slot, the submit time fills the time slot, and the status description fills the money slot.
 */
package com.talmefen.app.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.personal.bean.QuestionBean

/** 投诉反馈列表的一行：内容、提交时间与处理状态 */
class FeedBackAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_money_record) {
    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        holder.setText(R.id.record_title, item.questionContent)
        holder.setText(R.id.record_time, item.createTime)
        holder.setText(R.id.record_money, item.statusDesc)
    }
}
