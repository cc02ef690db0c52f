/*
 * Tree node for a picker: label is the shown text, and subs holds the next level.
 */
package com.talmefen.app.area.bean

import org.jaaksi.pickerview.dataset.OptionDataSet

/** 地区：编码、名称与下级 */
data class AreaBean(val value: String, val label: String, val subs: List<AreaBean>?) : OptionDataSet {
    override fun getCharSequence(): CharSequence = label
}
