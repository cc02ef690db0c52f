package com.talmefen.app.home.viewmodel

import com.milarix.basemvvm.base.viewmodel.BaseViewModel

/** 绑卡向导页面：数据在各步骤的 ViewModel 里 */
class AddCardViewModel : BaseViewModel()
