package com.talmefen.app.home.bean

/** 同步后的当前账期流量（MB） */
data class SyncFlowBean(val flowUsedNotEmpty: Int = 0, val flowLeaveNotEmpty: Int = 0)
