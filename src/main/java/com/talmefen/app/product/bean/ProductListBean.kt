package com.talmefen.app.product.bean

import com.talmefen.app.base.list.ListPage
import com.talmefen.app.home.bean.CardListBean

/** 卡列表的一页 */
class ProductListBean(allPageNum: Int, list: List<CardListBean>) : ListPage<CardListBean>(allPageNum, list)
