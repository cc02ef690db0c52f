package com.talmefen.app.utils

/** 流量数值与单位（MB/GB） */
data class DataSize(val data: String, val unit: String)
