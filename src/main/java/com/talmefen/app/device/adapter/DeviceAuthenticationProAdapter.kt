/*
 * Binds DeviceCardItem rows for item_device_authentication_pro, adding signal and detection
 * details to the operator label and authenticated flag. In convert the item's signalLevel drives
 * both the SignalStrengthView and the colour of the detection result text, and decides whether the
 * recommend view shows. The action view is registered for child clicks, so taps on it reach the
 * adapter's child-click listener instead of the row click.
 */
package com.talmefen.app.device.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.talmefen.app.R
import com.talmefen.app.databinding.ItemDeviceAuthenticationProBinding
import com.talmefen.app.device.bean.DeviceCardItem
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.widget.SignalStrengthView

class DeviceAuthenticationProAdapter :
  BaseQuickAdapter<DeviceCardItem, BaseDataBindingHolder<ItemDeviceAuthenticationProBinding>>(
    R.layout.item_device_authentication_pro,
    null
  ) {

  init {
    addChildClickViewIds(R.id.device_authentication_item_action)
  }

  override fun convert(
    holder: BaseDataBindingHolder<ItemDeviceAuthenticationProBinding>,
    item: DeviceCardItem
  ) {
    // A null echoMap or empty operator text both fall back to the fixed label.
    val operator = item.echoMap?.packageGroupOperator
    holder.setText(
      R.id.device_authentication_item_operator, if (TextUtils.isEmpty(operator)) {
        "未知"
      } else {
        operator
      }
    )
    holder.binding?.authenticated = item.authenticated()
    val signalView = holder.getView<SignalStrengthView>(R.id.device_authentication_item_signal)
    val level = item.signalLevel
    // The same level value feeds the bar view here and the colour choice below, so the two stay in
    // step; for example level 3 gives the colour #FCAC2B and hides the recommend view.
    signalView.signalStrength = level

    holder.setText(R.id.device_authentication_item_detection_res, item.detectionResult)
    // Only levels 4 and 5 show the recommend view. Every branch sets that visibility because rows
    // are rebound to new items.
    when (level) {
      2, 3 -> {
        holder.setTextColor(
          R.id.device_authentication_item_detection_res,
          Color.parseColor("#FCAC2B")
        )
        holder.setGone(R.id.device_authentication_item_recommend, true)
      }
      4, 5 -> {
        holder.setTextColor(
          R.id.device_authentication_item_detection_res,
          ColorUtils.getColor(R.color.app_main_passed)
        )
        holder.setGone(R.id.device_authentication_item_recommend, false)
      }
      else -> {
        // Anything outside 2 to 5 falls here and uses the warning colour.
        holder.setTextColor(
          R.id.device_authentication_item_detection_res,
          ColorUtils.getColor(R.color.warn_text_color)
        )
        holder.setGone(R.id.device_authentication_item_recommend, true)
      }
    }
  }
}
