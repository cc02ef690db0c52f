/*
 * Lists the current card's usable data coupons through the shared simple-list activity. The nested
 * view model makes one request for the data, and the inline adapter fills record rows with the
 * name, the expiry and the amount.
 */
package com.talmefen.app.personal.ui

import app.mvvm.result.ApiResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.DefaultSimpleBaseListActivity
import com.talmefen.app.base.list.SimpleBaseListViewModel
import com.talmefen.app.base.network.AppData
import com.talmefen.app.personal.bean.CouponBean
import com.talmefen.app.personal.source.CouponListRepository

/** 流量券明细：当前卡可用的流量开通券 */
class CouponDataDetailActivity :
    DefaultSimpleBaseListActivity<CouponDataDetailActivity.CouponDataViewModel, CouponBean, BaseViewHolder>() {

    override fun getPageTitle() = "流量券明细"

    override fun createAdapter(): BaseQuickAdapter<CouponBean, BaseViewHolder> =
        object : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_money_record) {
            override fun convert(holder: BaseViewHolder, item: CouponBean) {
                holder.setText(R.id.record_title, item.couponName)
                // A null end time shows the expiry prefix with nothing after it.
                holder.setText(R.id.record_time, "有效期至 ${item.endTime ?: ""}")
                holder.setText(R.id.record_money, item.amount)
            }
        }

    class CouponDataViewModel : SimpleBaseListViewModel<CouponBean>() {
        /**
         * Requests page 1 for the stored iccid, with the other arguments fixed at "1" and 1, then
         * unwraps the records from the page result. A null page or null records gives null data,
         * and errors pass through unchanged.
         */
        override suspend fun getDataFromRepository(): ApiResult<MutableList<CouponBean>?> =
            when (val result = CouponListRepository().getList(1, AppData.instance.iccid, "1", 1)) {
                is ApiResult.Success -> ApiResult.Success(result.data?.records?.toMutableList())
                is ApiResult.Error -> result
            }
    }
}
