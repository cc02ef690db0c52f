/*
 * Binds DeviceExperienceBean packages to rows with a title, an optional operator tag, either a
 * price or a free option, and an optional validity text. The buy and free views are both
 * registered for child clicks, so the host tells them apart by view id.
 */
package com.talmefen.app.device.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.device.bean.DeviceExperienceBean

class DeviceMultipleExperienceAdapter :
  BaseQuickAdapter<DeviceExperienceBean, BaseViewHolder>(
    R.layout.item_device_multiple_experience,
    null
  ) {

  init {
    addChildClickViewIds(R.id.item_multi_experience_buy)
    addChildClickViewIds(R.id.item_multi_experience_free)
  }

  override fun convert(holder: BaseViewHolder, item: DeviceExperienceBean) {
    holder.setText(R.id.item_multi_experience_title, item.packageName)
    if (TextUtils.isEmpty(item.operatorName)) {
      holder.setGone(R.id.item_multi_experience_operator, true)
    } else {
      holder.setGone(R.id.item_multi_experience_operator, false)
      holder.setText(R.id.item_multi_experience_operator, item.operatorName)
    }
    // Exactly one of the free view and the buy wrapper is visible per row, picked by feeBased();
    // the price text is set only in the paid case.
    if (item.feeBased()) {
      holder.setGone(R.id.item_multi_experience_free, true)
      holder.setGone(R.id.item_multi_experience_buy_wrapper, false)
      holder.setText(R.id.item_multi_experience_money_value, item.salePrice.toString())
    } else {
      holder.setGone(R.id.item_multi_experience_free, false)
      holder.setGone(R.id.item_multi_experience_buy_wrapper, true)
    }
    if (item.billDays == null) {
      holder.setGone(R.id.item_multi_experience_date, true)
    } else {
      holder.setGone(R.id.item_multi_experience_date, false)
      // For billDays 30 the number 30 is placed between the fixed prefix and suffix.
      holder.setText(R.id.item_multi_experience_date, "自订购起有效期" + item.billDays + "天")
    }
  }
}
