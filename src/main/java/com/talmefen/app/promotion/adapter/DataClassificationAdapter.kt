/*
 * Binds the data classification tabs, each showing its head text. The checked tab gets the
 * app-colored background, white text and a visible triangle; every other tab gets the grey
 * background and text and a hidden triangle. Only checked == true counts as selected, so null is
 * treated as unchecked. Both branches set every styled property, so a recycled view never keeps
 * the previous item's look.
 */
package com.talmefen.app.promotion.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.DataClassificationItemBean
import com.talmefen.app.utils.ColorUtils

class DataClassificationAdapter :
	BaseQuickAdapter<DataClassificationItemBean, BaseViewHolder>(R.layout.item_data_classification) {
	override fun convert(holder: BaseViewHolder, item: DataClassificationItemBean) {
		holder.setText(R.id.item_data_classification_name, item.head)
		if (item.checked == true) {
			holder.setBackgroundResource(
				R.id.item_data_classification_name, R.drawable.bg_app_color_radius_4
			)
			holder.setVisible(R.id.item_data_classification_tri_view, true)
			holder.setTextColor(R.id.item_data_classification_name, ColorUtils.getColor(R.color.white))
		} else {
			holder.setBackgroundResource(
				R.id.item_data_classification_name, R.drawable.bg_f7f7f7_radius_4
			)
			holder.setTextColor(
				R.id.item_data_classification_name, ColorUtils.getColor(R.color.grey_text_color)
			)
			holder.setVisible(R.id.item_data_classification_tri_view, false)
		}
	}
}
