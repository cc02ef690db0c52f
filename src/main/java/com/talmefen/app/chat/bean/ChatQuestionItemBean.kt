package com.talmefen.app.chat.bean

/** 客服问题分类 */
data class ChatQuestionItemBean(
    val classificationName: String?,
    val classificationLogo: String?,
    val itemStatus: ChatQuestionItemStatus = ChatQuestionItemStatus.NORMAL
)
