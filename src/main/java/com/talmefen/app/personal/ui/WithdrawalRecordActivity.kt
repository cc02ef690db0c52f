/*
 * Shows commission withdrawal records through the shared simple-list activity: the nested view
 * model fetches page 1, and the adapter fills record rows with the status, the time and the
 * amount.
 */
package com.talmefen.app.personal.ui

import app.mvvm.result.ApiResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.DefaultSimpleBaseListActivity
import com.talmefen.app.base.list.SimpleBaseListViewModel
import com.talmefen.app.personal.bean.WithdrawalRecordBean
import com.talmefen.app.personal.source.CommissionRepository
import util.PriceFormatter

/** 提现记录 */
class WithdrawalRecordActivity :
    DefaultSimpleBaseListActivity<WithdrawalRecordActivity.WithdrawalRecordViewModel, WithdrawalRecordBean, BaseViewHolder>() {

    override fun getPageTitle() = getString(R.string.app_main_withdrawal_record)

    override fun createAdapter(): BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder> =
        object : BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder>(R.layout.item_money_record) {
            override fun convert(holder: BaseViewHolder, item: WithdrawalRecordBean) {
                // The status description takes the title slot, because these records carry no
                // separate title.
                holder.setText(R.id.record_title, item.statusDesc)
                holder.setText(R.id.record_time, item.createTime)
                // withdrawAmount is in fen, so dividing by 100.0 gives yuan: 12345 becomes 123.45
                // before formatting. Division by a Double keeps the cents, where integer division
                // would drop them.
                holder.setText(R.id.record_money, PriceFormatter.formatPrice(item.withdrawAmount / 100.0) + "元")
            }
        }

    class WithdrawalRecordViewModel : SimpleBaseListViewModel<WithdrawalRecordBean>() {
        /**
         * Only page 1 is requested; a null records list becomes null data, and an error is
         * returned unchanged.
         */
        override suspend fun getDataFromRepository(): ApiResult<MutableList<WithdrawalRecordBean>?> =
            when (val result = CommissionRepository().getWithdrawalRecordList(1)) {
                is ApiResult.Success -> ApiResult.Success(result.data?.records)
                is ApiResult.Error -> result
            }
    }
}
