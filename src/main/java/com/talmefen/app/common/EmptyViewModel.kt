package com.talmefen.app.common

import androidx.lifecycle.ViewModel

/** 不需要数据的页面所用的 ViewModel */
class EmptyViewModel : ViewModel()
