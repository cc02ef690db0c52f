/*
 * Puts a CommonPayWayAdapter in a vertical list with single-choice selection.
 */
package com.talmefen.app.promotion.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.home.adapter.CommonPayWayAdapter

/** 支付方式列表：单选，点哪一行选哪一行 */
fun bindPayWays(recyclerView: RecyclerView, adapter: CommonPayWayAdapter) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    // Each click rewrites every row's checked flag so that only the tapped row stays checked, then
    // refreshes the whole list, since two rows change state.
    adapter.setOnItemClickListener { _, _, position ->
        adapter.data.forEachIndexed { index, way -> way.checked = index == position }
        adapter.notifyDataSetChanged()
    }
}
