package com.talmefen.app.version.bean

/** 服务端的最新版本 */
data class VersionBean(val versionCode: String, val updateContent: String?, val updateUrl: String?, val forceUpdateFlag: Boolean)
