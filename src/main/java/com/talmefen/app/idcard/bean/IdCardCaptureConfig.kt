package com.talmefen.app.idcard.bean

/** 视频认证配置：配置 id、视频大小上限（MB）、录制质量与朗读提示 */
data class IdCardCaptureConfig(
    val id: String? = null,
    val storageSize: Int? = null,
    val videoQuality: String? = null,
    val message: String? = null,
)
