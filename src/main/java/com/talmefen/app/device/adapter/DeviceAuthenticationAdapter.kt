/*
 * Binds each DeviceCardItem to a row of item_device_authentication; BaseQuickAdapter calls convert
 * once per bound row. convert sets three things from the item: the operator label, an operator
 * icon picked by a code from "1" to "4", and the binding's authenticated flag from
 * item.authenticated().
 */
package com.talmefen.app.device.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.talmefen.app.R
import com.talmefen.app.databinding.ItemDeviceAuthenticationBinding
import com.talmefen.app.device.bean.DeviceCardItem

class DeviceAuthenticationAdapter :
  BaseQuickAdapter<DeviceCardItem, BaseDataBindingHolder<ItemDeviceAuthenticationBinding>>(
    R.layout.item_device_authentication,
    null
  ) {

  override fun convert(
    holder: BaseDataBindingHolder<ItemDeviceAuthenticationBinding>,
    item: DeviceCardItem
  ) {
    // The label text comes from echoMap, while the icon below is chosen from the item's own
    // packageGroupOperator field; a null echoMap or empty text both give the fixed fallback label.
    val operator = item.echoMap?.packageGroupOperator
    holder.setText(
      R.id.device_authentication_item_operator, if (TextUtils.isEmpty(operator)) {
        "未知"
      } else {
        operator
      }
    )
    when (item.packageGroupOperator) {
      "1" -> {
        holder.setImageResource(R.id.device_authentication_item_operator_icon, R.mipmap.china_mobile)
      }
      "2" -> {
        holder.setImageResource(R.id.device_authentication_item_operator_icon, R.mipmap.china_unicom)
      }
      "3" -> {
        holder.setImageResource(R.id.device_authentication_item_operator_icon, R.mipmap.china_telecom)
      }
      "4" -> {
        holder.setImageResource(R.id.device_authentication_item_operator_icon, R.mipmap.china_broadnet)
      }
    }
    holder.binding?.authenticated = item.authenticated()
  }
}
