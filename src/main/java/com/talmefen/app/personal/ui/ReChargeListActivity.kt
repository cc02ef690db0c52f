/*
 * Shows balance records through the shared simple-list activity: the nested view model fetches
 * page 1, and the adapter fills record rows with the title, the time and the formatted money.
 */
package com.talmefen.app.personal.ui

import app.mvvm.result.ApiResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.DefaultSimpleBaseListActivity
import com.talmefen.app.base.list.SimpleBaseListViewModel
import com.talmefen.app.personal.bean.BalanceRecordBean
import com.talmefen.app.personal.source.RechargeListRepository
import util.PriceFormatter

/** 账户明细：余额的充值与消费记录 */
class ReChargeListActivity :
    DefaultSimpleBaseListActivity<ReChargeListActivity.ReChargeListViewModel, BalanceRecordBean, BaseViewHolder>() {

    override fun getPageTitle() = "账户明细"

    override fun createAdapter(): BaseQuickAdapter<BalanceRecordBean, BaseViewHolder> =
        object : BaseQuickAdapter<BalanceRecordBean, BaseViewHolder>(R.layout.item_money_record) {
            override fun convert(holder: BaseViewHolder, item: BalanceRecordBean) {
                holder.setText(R.id.record_title, item.title)
                holder.setText(R.id.record_time, item.createTime)
                // money is already in yuan here, unlike the withdrawal list, so it is formatted
                // without division and given a 元 suffix.
                holder.setText(R.id.record_money, PriceFormatter.formatPrice(item.money) + "元")
            }
        }

    class ReChargeListViewModel : SimpleBaseListViewModel<BalanceRecordBean>() {
        /**
         * Only page 1 is fetched. An error passes through as it is, and a null records list
         * becomes null data.
         */
        override suspend fun getDataFromRepository(): ApiResult<MutableList<BalanceRecordBean>?> =
            when (val result = RechargeListRepository().getData(1)) {
                is ApiResult.Success -> ApiResult.Success(result.data?.records)
                is ApiResult.Error -> result
            }
    }
}
