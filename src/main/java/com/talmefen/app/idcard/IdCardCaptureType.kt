package com.talmefen.app.idcard

/** 拍摄内容：身份证人像面、国徽面、认证视频 */
enum class IdCardCaptureType { FRONT, BACK, VIDEO }
