package com.talmefen.app.personal.bean

import java.io.Serializable

/** 一条投诉或反馈：类型、内容、提交时间、处理状态与回复 */
data class QuestionBean(
    val questionType: String? = null,
    val questionContent: String? = null,
    val createTime: String? = null,
    val statusDesc: String? = null,
    val replyContent: String? = null,
) : Serializable
