package com.talmefen.app.market.viewmodel

import com.milarix.basemvvm.base.viewmodel.BaseViewModel

/** 市场页的 ViewModel（页面暂无数据） */
class MarketViewModel : BaseViewModel()
