/*
 * Binds a data package grid cell, filling in its label, recommend badge, two prompt lines and
 * background tint from PromotionPackageBean. Acceleration packages always show agentPackageName.
 * Other packages show flowValue only when the inherited getPackageNameShowType returns 0.
 */
package com.talmefen.app.promotion.adapter

import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.PromotionPackageBean

class DataPackageGridAdapter :
	BaseDataPackageAdapter(R.layout.item_data_package_grid) {
	override fun convert(holder: BaseViewHolder, item: PromotionPackageBean) {
		// Null is used to force the name branch; for example, a normal package with show type 0
		// displays flowValue, while show type 1 displays agentPackageName.
		val nameShowType = if (item.isAccelerationPackage) null else this.getPackageNameShowType()
		if (nameShowType == null || nameShowType != 0) {
			holder.setText(
				R.id.item_data_package_data_value, item.agentPackageName
			)
		} else {
			holder.setText(
				R.id.item_data_package_data_value,
				item.flowValue
			)
		}
		// A cornerMark of 1, 2 or 3 shows the recommend badge; any other value, null included,
		// hides it through setGone.
		val isVisRecommend =
			(item.cornerMark == 1 || item.cornerMark == 2 || item.cornerMark == 3)
		holder.setGone(R.id.item_data_package_data_recommend, !isVisRecommend)
		holder.setText(R.id.item_data_package_data_tips, item.promptInformation)
		holder.setText(R.id.item_data_package_data_bottom_tips, item.bottomPromptInformation)
		val containerBg = holder.getView<ConstraintLayout>(R.id.item_data_package_container).background
		// Only a GradientDrawable background is tinted with queryBgColor; any other kind of
		// background is left as it is.
		if (containerBg is GradientDrawable) {
			containerBg.setColor(item.queryBgColor())
		}
	}
}
