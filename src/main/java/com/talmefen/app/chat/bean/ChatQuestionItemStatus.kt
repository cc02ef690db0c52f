/*
 * Display states of a question classification. NORMAL is the bean's default.
 */
package com.talmefen.app.chat.bean

/** 问题分类的显示状态 */
enum class ChatQuestionItemStatus {
    NORMAL, SELECTED, DISABLE
}
