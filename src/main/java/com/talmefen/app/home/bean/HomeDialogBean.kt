package com.talmefen.app.home.bean

/** 首页弹窗（卡认证） */
class HomeDialogBean
