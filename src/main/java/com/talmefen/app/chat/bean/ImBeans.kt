package com.talmefen.app.chat.bean

/** 客服应用信息：appId 用于查询连接配置；channelOrgRelationList 为业务分组，questionClassifications 为问题分类 */
data class ImAppInfo(
    val title: String?,
    val agentAvatar: String?,
    val agentName: String?,
    val suspendTipsFlag: Boolean?,
    val appId: String? = null,
    val channelOrgRelationList: List<ChannelOrgRelation>? = null,
    val questionClassifications: List<ChatQuestionItemBean>? = null
)

/** 业务分组：选中后发送自动回复语 */
data class ChannelOrgRelation(val skillsId: String?, val skillsName: String?, val automaticReplyMessage: String?)

/** 客服连接配置：访客 id 与长连接地址 */
data class ImSettingBean(val visitorId: String?, val socketUrl: String? = null)

/** 客服头像与名称 */
data class ImKfInfo(val agentAvatar: String?, val agentName: String?)

/** 图片上传结果 */
data class ImUploadBean(val url: String?)

/** 评价类型 */
data class EvaluateBean(val satisType: String?, val satisName: String?)

/** 评价记录：id 为空表示还未评价 */
data class EvaluateHistoryBean(val id: String?)

/** 表情 */
data class EmotionBean(val name: String?)

/**
 * 一条消息。itemType：0 客服消息，1 自己发的消息，2 系统提示；imageUrl 不为空时是图片消息；
 * questions 不为空时显示问题分类列表。
 */
data class ChatItemBean(
    val id: String,
    val content: String,
    val time: String,
    val senderName: String,
    val itemType: Int,
    val imageUrl: String,
    val avatar: String,
    val questions: List<ChatQuestionItemBean>?
)
