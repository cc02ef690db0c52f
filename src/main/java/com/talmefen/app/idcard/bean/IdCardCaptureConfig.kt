package com.talmefen.app.idcard.bean

/** 视频认证配置：id 随上传回传，storageSize 为视频上限（MB），videoQuality 为录制质量，message 为朗读提示 */
data class IdCardCaptureConfig(
    val id: String? = null,
    val storageSize: Int? = null,
    val videoQuality: String? = null,
    val message: String? = null,
)
