/*
 * Pairs a remark text with the iccidOrSn it belongs to.
 */
package com.talmefen.app.home.bean

data class RemarkBean(val remark: String = "", val iccidOrSn: String = "")
