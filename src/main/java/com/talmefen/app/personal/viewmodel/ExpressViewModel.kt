package com.talmefen.app.personal.viewmodel

import com.milarix.basemvvm.base.viewmodel.BaseViewModel

/** 查询快递页：页面只切换结果区的显示 */
class ExpressViewModel : BaseViewModel()
