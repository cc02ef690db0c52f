/*
 * Chooses the capture intent and cache file name in IdCardCaptureManager.
 */
package com.talmefen.app.idcard

/** 采集内容：身份证人像面、国徽面，或认证视频 */
enum class IdCardCaptureType {
    FRONT, BACK, VIDEO
}
