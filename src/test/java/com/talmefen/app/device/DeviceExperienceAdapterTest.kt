/*
 * Lays out DeviceMultipleExperienceAdapter with one paid row and one free row, so the displayed
 * values and hidden views of each row can be checked. The rows have to be measured and laid out
 * before their view holders exist.
 */
package com.talmefen.app.device

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.R
import com.talmefen.app.device.adapter.DeviceMultipleExperienceAdapter
import com.talmefen.app.device.bean.DeviceExperienceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceExperienceAdapterTest {
    @Test
    fun paidRowsShowThePriceAndFreeRowsTheFreeButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without a layout manager the RecyclerView would create no rows at all.
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        rv.adapter = DeviceMultipleExperienceAdapter().apply {
            // The first bean has an operator, a true flag, a price of 9.9 and 30 days. The second
            // has a null operator, a false flag, 0 and null.
            setList(listOf(DeviceExperienceBean("移动体验包", "中国移动", true, 9.9, 30), DeviceExperienceBean("联通体验包", null, false, 0, null)))
        }
        activity.setContentView(rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        // Measuring and laying out at 1080 by 2000 creates and binds both view holders.
        rv.layout(0, 0, 1080, 2000)
        val paid = rv.findViewHolderForAdapterPosition(0)!!.itemView
        val free = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("9.9", paid.findViewById<TextView>(R.id.item_multi_experience_money_value).text.toString())
        // The 30 passed in the bean ends up in this validity text.
        assertEquals("自订购起有效期30天", paid.findViewById<TextView>(R.id.item_multi_experience_date).text.toString())
        assertEquals(View.GONE, paid.findViewById<View>(R.id.item_multi_experience_free).visibility)
        // The free row hides the price, operator and validity views.
        assertEquals(View.GONE, free.findViewById<View>(R.id.item_multi_experience_buy_wrapper).visibility)
        assertEquals(View.GONE, free.findViewById<View>(R.id.item_multi_experience_operator).visibility)
        assertEquals(View.GONE, free.findViewById<View>(R.id.item_multi_experience_date).visibility)
    }
}
