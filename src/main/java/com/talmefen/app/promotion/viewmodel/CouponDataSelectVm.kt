/*
 * Loads usable coupons for AppData's cardNumber and msisdn through CouponRepository. When the list
 * has entries, it puts a no-coupon entry first and marks the coupon whose id was set beforehand.
 * Call setSelectedId before a load so that mark is applied.
 */
package com.talmefen.app.promotion.viewmodel

import android.text.TextUtils
import com.talmefen.app.base.list.SimpleBaseListViewModel
import com.talmefen.app.base.network.AppData
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import com.talmefen.app.repository.CouponRepository
import app.mvvm.result.ApiResult

class CouponDataSelectVm : SimpleBaseListViewModel<CouponDataUsableBean>() {

    private val repository = CouponRepository()

    private var mSelectedId: String = ""

    override suspend fun getDataFromRepository(): ApiResult<MutableList<CouponDataUsableBean>?> {
        val results = repository.fetchUsableCoupons(
            AppData.instance.cardNumber,
            AppData.instance.msisdn,
            AppData.instance.cardNumber
        )

        // Read after the fetch returns, so it holds whatever id is set at that moment.
        val cacheId = mSelectedId

        if (results is ApiResult.Success) {
            results.data?.run {
                // A null or empty list comes back without the no-coupon entry.
                if (isNotEmpty()) {
                    // 列表首项：不使用优惠券
                    add(0, CouponDataUsableBean(isCouponUseType = true))

                    if (!TextUtils.isEmpty(cacheId)) {
                        this.forEach {
                            // Every matching item is marked, and earlier selected flags are left
                            // as they are.
                            if (cacheId == it.couponId) {
                                it.selected = true
                            }
                        }
                    }
                }
            }
        }
        return results
    }

    /** 请求前需要告知ViewModel选中了哪个优惠券ID */
    fun setSelectedId(selectedId: String) {
        mSelectedId = selectedId
    }
}
