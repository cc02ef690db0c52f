package com.talmefen.app.widget

/** 诊断项状态 */
enum class DiagnosisState { IN_DIAGNOSIS, IDLE, NOT_PASSED, PASSED }
