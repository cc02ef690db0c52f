package com.talmefen.app.home.bean

/** 首页弹窗（卡认证）；设备认证时 iccidList 为还需二次实名的卡 */
class HomeDialogBean(val iccidList: List<String>? = null)
