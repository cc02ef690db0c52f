package com.talmefen.app.base.event

import androidx.lifecycle.ViewModel

/** 全应用共用的 ViewModel */
class AppViewModel : ViewModel()
