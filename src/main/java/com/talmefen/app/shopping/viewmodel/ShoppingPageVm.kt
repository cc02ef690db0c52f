package com.talmefen.app.shopping.viewmodel

import androidx.lifecycle.ViewModel

/** 商品详情页：地址、办理人、省市区、下单与支付状态 */
class ShoppingPageVm : ViewModel()
