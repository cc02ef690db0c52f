/*
 * Holds a single-choice list of SmartNetSelectionBean networks whose checked and enable flags live
 * on the data items themselves. The selection methods change those flags across the whole list and
 * then call notifyDataSetChanged, so convert redraws every row's mask and check icon from the
 * updated flags. getCheckedItem reads the result back by returning the first checked item.
 */
package com.talmefen.app.device.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.device.bean.SmartNetSelectionBean

/**
 * 智能选网适配器
 */
class SmartNetSelectionAdapter :
  BaseQuickAdapter<SmartNetSelectionBean, BaseViewHolder>(
    R.layout.item_smart_net_selection,
    null
  ) {

  fun selectPosition(position: Int) {
    // A position at or past the end leaves the list unchanged; a negative position matches no
    // index, so every item ends up unchecked.
    if (position >= data.size) return
    data.forEachIndexed { index, item ->
      item.checked = index == position
    }
    notifyDataSetChanged()
  }

  override fun convert(holder: BaseViewHolder, item: SmartNetSelectionBean) {
    //网络（运营商）名称
    holder.setText(
      R.id.smart_net_selection_item_content,
      if (TextUtils.isEmpty(item.packageGroupOperatorName)) {
        "未知"
      } else {
        item.packageGroupOperatorName
      }
    )
    //网络（运营商）图标
    when (item.packageGroupOperator) {
      "1" -> {
        holder.setImageResource(
          R.id.smart_net_selection_item_content_icon,
          R.mipmap.china_mobile
        )
      }
      "2" -> {
        holder.setImageResource(
          R.id.smart_net_selection_item_content_icon,
          R.mipmap.china_unicom
        )
      }
      "3" -> {
        holder.setImageResource(
          R.id.smart_net_selection_item_content_icon,
          R.mipmap.china_telecom
        )
      }
      "4" -> {
        holder.setImageResource(
          R.id.smart_net_selection_item_content_icon,
          R.mipmap.china_broadnet
        )
      }
      // An unknown operator shows no icon, not one left from a reused row.
      else -> holder.getView<ImageView>(R.id.smart_net_selection_item_content_icon).setImageDrawable(null)
    }
    //设置前景遮罩,显示遮罩表示不可用
    if (item.enable == false) {
      holder.setGone(R.id.smart_net_selection_item_foreground, false)
    } else {
      holder.setGone(R.id.smart_net_selection_item_foreground, true)
    }
    //设置选中和不选中
    if (item.checked == true) {
      holder.setImageResource(R.id.smart_net_selection_item_check_icon, R.drawable.svg_selected)
    } else {
      holder.setImageResource(R.id.smart_net_selection_item_check_icon, R.drawable.svg_unselected)
    }
  }
  //获取当前选中的数据
  fun getCheckedItem(): SmartNetSelectionBean? {
    // Returns null when nothing is checked, for example after disableAll.
    return data.firstOrNull { it.checked == true }
  }
  //全部设置为不可用且不选中
  fun disableAll() {
    data.forEach { item ->
      item.enable = false
      item.checked = false
    }
    notifyDataSetChanged()
  }
  //根据iccid选择
  fun selectByIccid(iccid: String) {
    data.forEach { item ->
      item.enable = true
      // An empty iccid unchecks every item; if several items share the iccid, all are checked and
      // getCheckedItem returns the first.
      item.checked = !TextUtils.isEmpty(iccid) && item.iccid == iccid
    }
    notifyDataSetChanged()
  }
}
