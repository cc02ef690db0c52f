/*
 * Binds each PackageBean into an order package row and highlights one row at a time. convert fills
 * the type label, data amount and price, and attaches a click listener to the row layout.
 * onItemClick clears the previously highlighted layout, reports the clicked package's id through
 * onPackageSelected and marks the clicked layout as the new selection. The selection is kept as a
 * view reference in selectedLayout, not in the bound data.
 */
package com.talmefen.app.home.adapter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.home.bean.PackageBean
import util.PriceFormatter

/**
 * 订购套餐内容
 */
class OrderPackageItemAdapter :
    BaseQuickAdapter<PackageBean, BaseViewHolder>(
        R.layout.item_order_child, null,
    ) {
    private var selectedLayout: LinearLayout? = null
    private var multiSelect = false //是否可以多选
    /**
     * Must be assigned before any row with a non-null packageId is clicked, or the lateinit access
     * throws.
     */
    lateinit var onPackageSelected: (String) -> Unit
    override fun convert(
        holder: BaseViewHolder,
        item: PackageBean,
    ) {
        u(item)

        val imagePackageUpgradePackage: LinearLayout =
            holder.getView(R.id.image_package_upgrade_package)
        //item点击事件，是套餐升级
        imagePackageUpgradePackage.setOnClickListener { v: View? ->
            onItemClick(item, imagePackageUpgradePackage, v)
        }
        // Codes outside 1 to 6 leave the label text as the layout or a recycled row last set it.
        when (item.billType) {
            "1" -> holder.getView<TextView>(R.id.tv_billType).text = "30天"
            "2" -> holder.getView<TextView>(R.id.tv_billType).text = "月底清零"
            "3" -> holder.getView<TextView>(R.id.tv_billType).text = "加餐包"
            "4" -> holder.getView<TextView>(R.id.tv_billType).text = "体验包"
            "5" -> holder.getView<TextView>(R.id.tv_billType).text = "赠送包"
            "6" -> holder.getView<TextView>(R.id.tv_billType).text = "灵活账期"
        }
        if (item.cycleType == "1") {
            holder.getView<TextView>(R.id.tv_billType).visibility = View.VISIBLE
        }
        // billFlow is treated as 1024ths of a GB: 2048 gives 2.0 before PriceFormatter formats it.
        holder.getView<TextView>(R.id.tv_dataSize).text =
            PriceFormatter.formatNumber((item.billFlow.toDouble() / 1024)) + "GB"
        holder.getView<TextView>(R.id.tv_salePrice).text =
            item.salePrice.toString() + "元"
    }

    private fun onItemClick(
        packageBean: PackageBean,
        clickedLayout: LinearLayout,
        v: View?,
    ) {
        // 取消上一个选中的背景
        selectedLayout?.setSelected(false)
        // Removes the old row's background entirely rather than restoring the unselected drawable.
        selectedLayout?.setBackground(null)
        // 更改当前点击项的背景
        if (multiSelect) {
            val button = v as Button
            updateItemBackground(button)
            button.setSelected(!button.isSelected())
        }
        // A null packageId still moves the highlight but skips the callback.
        packageBean.packageId?.let { onPackageSelected(it) }
        selectedLayout = clickedLayout
        selectedLayout?.setSelected(true)
        selectedLayout?.setBackgroundResource(R.drawable.order_package_label_shape_selected)
    }

    fun updateItemBackground(button: Button) {
        if (button.isSelected) {
            selectedLayout?.setBackgroundResource(R.drawable.order_package_label_shape)
        } else {
            selectedLayout?.setBackgroundResource(R.drawable.order_package_label_shape_selected)
        }
    }
}
