package com.talmefen.app.version.bean

/** 版本检查结果：是否弹升级框及其内容 */
data class VersionData(
    val showDialog: Boolean,
    val forceUpdateFlag: Boolean,
    val apkDownloadUrl: String,
    val updateContent: String,
    val message: String,
    val marketUpdateStrategy: UpdateStrategyBean
)
