package com.talmefen.app.common

/**
 * 全局 UI 风格：ONE 主题色背景白字，TWO 边到边渐变，THREE 白底黑字，FOUR 保留布局背景
 */
enum class UiMode { ONE, TWO, THREE, FOUR }
