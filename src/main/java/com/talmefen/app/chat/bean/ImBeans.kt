package com.talmefen.app.chat.bean

/** 客服应用信息 */
data class ImAppInfo(val title: String?, val agentAvatar: String?, val agentName: String?, val suspendTipsFlag: Boolean?)

/** 客服连接配置 */
data class ImSettingBean(val visitorId: String?)

/** 图片上传结果 */
data class ImUploadBean(val url: String?)

/** 评价类型 */
class EvaluateBean

/** 评价记录：id 为空表示还未评价 */
data class EvaluateHistoryBean(val id: String?)
