/*
 * Checks that MarketFragment, hosted in a plain AppCompatActivity, inflates its layout through
 * FragmentMarketBinding and empties its views cache when the fragment is removed.
 */
package com.talmefen.app.market

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.databinding.FragmentMarketBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketTest {

    @Test
    fun marketPageDrawsItsLayoutAndDropsItsViewCacheWithTheViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val market = MarketFragment.newInstance()
        // commitNow attaches the fragment to the content frame before the next line, so its
        // binding and view already exist.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, market).commitNow()
        assertTrue(market.binding is FragmentMarketBinding)
        assertEquals(View.VISIBLE, market.requireView().visibility)
        // Puts an entry in the cache by hand so that its emptiness after removal proves the
        // clearing.
        market.views[1] = market.requireView()
        activity.supportFragmentManager.beginTransaction().remove(market).commitNow()
        assertTrue(market.views.isEmpty())
    }
}
