package com.talmefen.app.shopping.bean

/** 商城商品 */
data class CommodityBean(
    val id: String? = null,
    val thumbnailId: String? = null,
    val goodsName: String? = null,
    val goodsExplain: String? = null,
    val goodsDetail: String? = null,
    val productCode: String? = null,
    val payFlag: Boolean? = null,
    val sellingPriceYuan: Double? = null,
    val salesVolume: Int? = null,
    val goodRateInfo: String? = null,
    val salesUpInfo: String? = null,
    val goodsImagesIdList: List<String>? = null,
    val typeId: String? = null,
    val goodsLabelList: List<String?>? = null,
) {
    /** 是否需要付款（免费领取的商品不需要） */
    fun needPay() = payFlag == true
}
