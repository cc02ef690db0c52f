/*
 * Extension helpers for page chrome: a chainable toolbar setup, a ViewPager2 adapter over a fixed
 * list of fragments, and a binding between MagicIndicator and ViewPager2. TitleNavigator is a row
 * of equal-width title TextViews; tapping one sets the pager's current item. The pager's page
 * callback then forwards scroll events to the indicator, highlights the matching title and reports
 * the page.
 */
package com.talmefen.app.base.ext

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talmefen.app.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/** 标题栏：标题与颜色、返回图标与背景色（资源 id）、返回动作 */
fun Toolbar.initToolbar(
    title: String,
    titleColor: String,
    backImg: Int,
    bgColor: Int,
    returnAction: () -> Unit,
): Toolbar {
    this.title = title
    setTitleTextColor(Color.parseColor(titleColor))
    // bgColor must be a color resource id; 0 or an unknown id throws Resources.NotFoundException.
    setBackgroundColor(ContextCompat.getColor(context, bgColor))
    setNavigationIcon(backImg)
    setNavigationOnClickListener { returnAction() }
    return this
}

/** ViewPager2 按页显示给定的 Fragment */
fun ViewPager2.init(fm: FragmentManager, lifecycle: Lifecycle, fragments: ArrayList<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(fm, lifecycle) {
        // The page count is read from the list whenever the pager asks, so a later change to the
        // list needs a notify on this adapter.
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}

/** 指示器显示标题，点击标题翻页；翻页时选中对应标题并回调页码 */
fun MagicIndicator.bindViewPager2(viewPager: ViewPager2, titleArrays: List<String>, function: (Int) -> Unit) {
    // Once set as the navigator, TitleNavigator receives the page events that the indicator is
    // given below.
    val titles = TitleNavigator(this, titleArrays, viewPager)
    navigator = titles
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@bindViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@bindViewPager2.onPageSelected(position)
            // Runs after the titles update, with the index of the newly selected page.
            function(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@bindViewPager2.onPageScrollStateChanged(state)
        }
    })
    // Highlights the current page's title right away instead of waiting for the first page event.
    titles.onPageSelected(viewPager.currentItem)
}

/**
 * Lays out one TextView per title in a horizontal LinearLayout; each has weight 1 and zero width,
 * so the titles share the width equally.
 */
private class TitleNavigator(indicator: MagicIndicator, titles: List<String>, pager: ViewPager2) :
    LinearLayout(indicator.context), IPagerNavigator {
    init {
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // index is captured per title, so tapping the third title sets page 2.
                setOnClickListener { pager.currentItem = index }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /**
     * Changes only the selected state and text color. For example, position 1 of three titles
     * colors the middle title app_color and the other two grey_text_color.
     */
    override fun onPageSelected(position: Int) {
        for (i in 0 until childCount) {
            // Every child is one of the TextViews added in init.
            val title = getChildAt(i) as TextView
            title.isSelected = i == position
            title.setTextColor(ContextCompat.getColor(context, if (i == position) R.color.app_color else R.color.grey_text_color))
        }
    }

    /**
     * Scroll offsets, attach, detach and data changes are ignored, because the titles are fixed
     * once built.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onAttachToMagicIndicator() {}
    override fun onDetachFromMagicIndicator() {}
    override fun notifyDataSetChanged() {}
}
