package access

/** 深链的 host 与 path */
data class AccessInfo(val host: String, val path: String)
