/*
 * Binds SignalDetectionItemBean results to rows showing the operator name, an icon matched on that
 * exact name text, a SignalDashView and a coloured description. The raw signal value picks one of
 * four description texts and colours in convert.
 */
package com.talmefen.app.device.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.device.bean.SignalDetectionItemBean
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.widget.SignalDashView

class DeviceSignalAdapter :
  BaseQuickAdapter<SignalDetectionItemBean, BaseViewHolder>(R.layout.item_device_signal, null) {

  override fun convert(holder: BaseViewHolder, item: SignalDetectionItemBean) {

    holder.setText(R.id.item_device_signal_operator_name, item.name)

    // Icons match on the full name string, so any other name sets no icon in this call.
    when (item.name) {
      "中国移动" -> {
        holder.setImageResource(R.id.item_device_signal_operator_iv, R.mipmap.china_mobile)
      }

      "中国联通" -> {
        holder.setImageResource(R.id.item_device_signal_operator_iv, R.mipmap.china_unicom)
      }

      "中国电信" -> {
        holder.setImageResource(R.id.item_device_signal_operator_iv, R.mipmap.china_telecom)
      }

      "中国广电" -> {
        holder.setImageResource(R.id.item_device_signal_operator_iv, R.mipmap.china_broadnet)
      }
    }

    val signalView = holder.getView<SignalDashView>(R.id.item_device_signal_signal_view)
    val signalStrength = item.signal
    // A null signal draws as 0 on the dash view, but the checks below use the raw value, so null
    // fails every equality test and takes the last branch with the fallback text and warning
    // colour.
    signalView.signalStrength = signalStrength ?: 0
    // Values pair up: 0 or 1 use the warning colour, 2 or 3 use #FCAC2B, 4 or 5 use
    // app_main_passed; a value such as 6 or -1 gets the fallback text.
    if (signalStrength == 0 || signalStrength == 1) {
      holder.setText(R.id.item_device_signal_signal_desc, "稍差")
      holder.setTextColor(
        R.id.item_device_signal_signal_desc, ColorUtils.getColor(R.color.warn_text_color)
      )
    } else if (signalStrength == 2 || signalStrength == 3) {
      holder.setText(R.id.item_device_signal_signal_desc, "正常")
      holder.setTextColor(
        R.id.item_device_signal_signal_desc, Color.parseColor("#FCAC2B")
      )
    } else if (signalStrength == 4 || signalStrength == 5) {
      holder.setText(R.id.item_device_signal_signal_desc, "优异")
      holder.setTextColor(
        R.id.item_device_signal_signal_desc, ColorUtils.getColor(R.color.app_main_passed)
      )
    } else {
      holder.setText(R.id.item_device_signal_signal_desc, "未知")
      holder.setTextColor(
        R.id.item_device_signal_signal_desc, ColorUtils.getColor(R.color.warn_text_color)
      )
    }
  }
}
