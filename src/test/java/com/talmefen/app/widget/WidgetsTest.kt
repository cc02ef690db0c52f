/*
 * Robolectric checks of the app's custom views, each built on a plain Activity. They cover
 * progress views animated by advancing the main looper's clock, a two-tab switch, the top bar
 * built from an attribute set, and a diagnosis row. Values are read after the looper has run the
 * animations to their end.
 */
package com.talmefen.app.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.widget.topbar.TopBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import topbar.BottomButton
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own resumed Activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun straightLineProgressAnimatesToClampedValueOverTotal() {
        val progress = StraightLineProgress(activity)
        progress.setTotalProgress(10f)
        progress.setProgress(12.5f)
        // Two seconds of looper time let the animation finish; 12.5 against a total of 10 ends at
        // 10, and a whole value prints without a decimal.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("10/10", progress.progressText)
        progress.setProgress(2.5f)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("2.5/10", progress.progressText)
    }

    @Test
    fun halfCircleProgressShowsRoundedValueAndIgnoresBadInput() {
        val progress = HalfCircleProgress(activity)
        progress.setTotalProgress(50f)
        progress.setProgress(12.345f)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // 12.345 shows as 12.35, rounded to two places; the negative value below leaves it
        // unchanged.
        assertEquals(12.35f, progress.displayValue)
        progress.setProgress(-1f)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(12.35f, progress.displayValue)
        // A view 25px wide or less draws without its text metrics.
        progress.layout(0, 0, 20, 10)
        // No assertion follows: the test passes if drawing at this size throws nothing.
        progress.draw(Canvas(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun repeatProgressPausesItsAnimationWhileOffTheWindow() {
        val progress = HorizontalRepeatProgress(activity)
        activity.setContentView(progress)
        progress.showProgressing()
        (progress.parent as ViewGroup).removeView(progress)
        // Removing the view from its parent detaches it from the window, which must pause the
        // running animator; setting it as content again resumes it.
        assertTrue(progress.repeatAnimator.isPaused)
        activity.setContentView(progress)
        assertFalse(progress.repeatAnimator.isPaused)
    }

    @Test
    fun dataPackageTabsSwitchOnceAndTellTheListener() {
        val tabs = DataPackageTabLayout(activity)
        val picked = mutableListOf<Int>()
        tabs.setTabClickListener { _, index -> picked += index }
        tabs.findViewById<View>(R.id.data_package_tab_second).performClick()
        // The second click on the already selected tab must not call the listener again, so picked
        // ends as 1 then 0.
        tabs.findViewById<View>(R.id.data_package_tab_second).performClick()
        assertFalse(tabs.isFirstSelected)
        assertEquals(View.VISIBLE, tabs.findViewById<View>(R.id.data_package_tab_second_iv).visibility)
        assertEquals(View.GONE, tabs.findViewById<View>(R.id.data_package_tab_first_iv).visibility)
        tabs.findViewById<View>(R.id.data_package_tab_first).performClick()
        assertEquals(listOf(1, 0), picked)
    }

    @Test
    fun topBarReadsItsAttributesAndShowsTheRightButton() {
        // An attribute set built in code takes the place of XML: barTitle sets the title text and
        // statusBar true shows the status bar spacer.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.barTitle, "我的钱包")
            .addAttribute(R.attr.statusBar, "true")
            .build()
        val bar = TopBar(activity, attrs)
        assertEquals("我的钱包", bar.findViewById<TextView>(R.id.top_bar_title).text.toString())
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.top_bar_status_bar_view).visibility)
        var clicked = false
        bar.setRightText(BottomButton(text = "明细", onClickListener = { clicked = true }))
        val right = bar.findViewById<TextView>(R.id.top_bar_right_text)
        assertEquals("明细", right.text.toString())
        right.performClick()
        assertTrue(clicked)
        // Passing null hides the right text view.
        bar.setRightText(null)
        assertEquals(View.GONE, right.visibility)
    }

    @Test
    fun diagnosisRowShowsTipOnlyWhenNotPassed() {
        val row = DiagnosisContentView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.contentTitle, "信号").build())
        val tip = row.findViewById<TextView>(R.id.diagnosis_content_tip)
        // setState returns the row, so setTipText chains on it; the tip shows only in NOT_PASSED.
        row.setState(DiagnosisState.NOT_PASSED).setTipText("信号弱")
        assertEquals(View.VISIBLE, tip.visibility)
        row.setState(DiagnosisState.PASSED)
        assertEquals(View.GONE, tip.visibility)
        assertEquals("信号", row.findViewById<TextView>(R.id.diagnosis_content_title).text.toString())
    }
}
