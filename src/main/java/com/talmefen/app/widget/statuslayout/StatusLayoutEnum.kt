package com.talmefen.app.widget.statuslayout

/** 状态布局当前显示的是哪一层 */
enum class StatusLayoutEnum { Success, Loading, Empty, Error }
