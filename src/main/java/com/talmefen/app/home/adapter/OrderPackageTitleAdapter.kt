/*
 * Shows packages grouped under period headers, where headers are OrderPackageTitleBean entries and
 * items are PackageBean entries. convert binds the label, data amount and formatted price, then
 * wires the row click to onItemClick. onItemClick first resets the last highlighted row in
 * selectedLayout, then toggles the clicked row's flag and drawable. It reports the package and its
 * new state through the callback from setOnItemSelected. setMultiSelect decides whether a click on
 * a selected row leaves it deselected.
 */
package com.talmefen.app.home.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.home.bean.OrderPackageTitleBean
import com.talmefen.app.home.bean.PackageBean
import util.PriceFormatter

class OrderPackageTitleAdapter(
    layoutResId: Int,
    sectionHeadResId: Int,
    data: MutableList<SectionEntity>,
) : BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(
layoutResId,
sectionHeadResId,
data,
) {
    private var selectedLayout: LinearLayout? = null
    /**
     * Defaults to a no-op, so clicks before setOnItemSelected is called are ignored.
     */
    private var onItemSelected: (PackageBean, Boolean) -> Unit = { _, _ -> }
    private var multiSelect = true //是否可以多选

    override fun convertHeader(helper: BaseViewHolder, item: SectionEntity) {
        // Header entries must be OrderPackageTitleBean; any other type throws ClassCastException
        // here.
        val bean = item as OrderPackageTitleBean
        helper.getView<TextView>(R.id.tv_period).text = bean.name
        // Only the "月包" header hides tv_period_text; a reused header shows it again.
        helper.getView<TextView>(R.id.tv_period_text).visibility =
            if (bean.name == "月包") View.GONE else View.VISIBLE
    }

    override fun convert(holder: BaseViewHolder, item: SectionEntity) {
        val packageBean = item as PackageBean
        val imagePackageUpgradePackage: LinearLayout =
            holder.getView(R.id.image_package_upgrade_package)
        imagePackageUpgradePackage.setOnClickListener { v: View? ->
            onItemClick(packageBean, imagePackageUpgradePackage, v!!)
        }
        // Every code except 3 shows the same base label; codes outside 1 to 6 leave the text
        // unchanged.
        when (packageBean.billType) {
            "1" -> holder.getView<TextView>(R.id.tv_billType).text = "基础包"
            "2" -> holder.getView<TextView>(R.id.tv_billType).text = "基础包"
            "3" -> holder.getView<TextView>(R.id.tv_billType).text = "加餐包"
            "4" -> holder.getView<TextView>(R.id.tv_billType).text = "基础包"
            "5" -> holder.getView<TextView>(R.id.tv_billType).text = "基础包"
            "6" -> holder.getView<TextView>(R.id.tv_billType).text = "基础包"
        }
        if (packageBean.cycleType == "1") {
            holder.getView<TextView>(R.id.tv_billType).visibility = View.VISIBLE
        }
        // A billFlow of 2048 becomes 2.0 before formatting; the price goes through formatPrice.
        holder.getView<TextView>(R.id.tv_dataSize).text =
            PriceFormatter.formatNumber((packageBean.billFlow.toDouble() / 1024)) + "GB"
        holder.getView<TextView>(R.id.tv_salePrice).text =
            PriceFormatter.formatPrice(packageBean.salePrice) + "元"
    }

    private fun onItemClick(packageBean: PackageBean, clickedLayout: LinearLayout, v: View) {
        // Read before the reset below, which also clears it when this is the selected item.
        val wasSelected = v.isSelected
        // 取消上一个选中的背景
        selectedLayout?.isSelected = false
        selectedLayout?.setBackgroundResource(R.drawable.order_package_label_shape)
        // 更改当前点击项的背景
        if (multiSelect) {
            val button = v as LinearLayout
            // Unselected row: wasSelected is false, so it gets the selected drawable and ends
            // selected. Selected row: the reset cleared it, so it is set back to true, gets the
            // unselected drawable, then ends false.
            button.isSelected = wasSelected
            updateItemBackground(button)
            button.isSelected = !wasSelected
        }
        // Passes the flag after the toggle, so in multi-select, repeated clicks on one row report
        // true, then false.
        onItemSelected(packageBean, v.isSelected)
        // In multi-select a click on the selected item deselects it, and it stays so.
        if (multiSelect && !v.isSelected) return
        // The clicked row becomes the one the next click resets.
        selectedLayout = clickedLayout
        selectedLayout?.isSelected = true
        selectedLayout?.setBackgroundResource(R.drawable.order_package_label_shape_selected)
    }

    /**
     * Picks the drawable for the opposite of the current flag, which is why onItemClick restores
     * the old flag before calling this.
     */
    fun updateItemBackground(button: LinearLayout) {
        if (button.isSelected) {
            button.setBackgroundResource(R.drawable.order_package_label_shape)
        } else {
            button.setBackgroundResource(R.drawable.order_package_label_shape_selected)
        }
    }

    fun setOnItemSelected(item: (PackageBean, Boolean) -> Unit) {
        onItemSelected = item
    }

    /**
     * 是否可以多选
     * @param enabled
     */
    fun setMultiSelect(enabled: Boolean) {
        multiSelect = enabled
    }
}
