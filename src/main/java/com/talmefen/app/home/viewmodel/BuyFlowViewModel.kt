package com.talmefen.app.home.viewmodel

import com.milarix.basemvvm.base.viewmodel.BaseViewModel

/** 选购套餐页面：数据在各步骤的 ViewModel 里 */
class BuyFlowViewModel : BaseViewModel()
