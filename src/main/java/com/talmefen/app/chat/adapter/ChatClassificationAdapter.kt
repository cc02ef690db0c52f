/*
 * Shows each ChannelOrgRelation as a button row labelled with its skillsName, or an empty label
 * when the name is null. Click handling is set on the adapter by its owner.
 */
package com.talmefen.app.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.chat.bean.ChannelOrgRelation

/** 业务分组按钮 */
class ChatClassificationAdapter(list: MutableList<ChannelOrgRelation>) :
    BaseQuickAdapter<ChannelOrgRelation, BaseViewHolder>(R.layout.item_chat_classification, list) {
    override fun convert(holder: BaseViewHolder, item: ChannelOrgRelation) {
        holder.setText(R.id.item_chat_classification_name, item.skillsName ?: "")
    }
}
