package com.talmefen.app.home.viewmodel

import com.milarix.basemvvm.base.viewmodel.BaseViewModel

/** 订购套餐页面：数据在各步骤的 ViewModel 里 */
class BuyOrderPackageViewModel : BaseViewModel()
