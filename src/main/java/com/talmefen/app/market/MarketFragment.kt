/*
 * Fragment bound to MarketViewModel and FragmentMarketBinding that inflates fragment_market and
 * loads no data in initData. It keeps a map of views keyed by Int, which it clears once its view
 * is destroyed.
 */
package com.talmefen.app.market

import android.os.Bundle
import android.view.View
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentMarketBinding
import com.talmefen.app.market.viewmodel.MarketViewModel

class MarketFragment : BaseFragment<MarketViewModel, FragmentMarketBinding>() {

    companion object {

        fun newInstance(): MarketFragment {
            return MarketFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_market
    }

    override fun initData() {

    }

    @JvmField
    val views = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so the cached views are released on every view
        // destruction.
        clearViews()
    }

    override fun clearViews() {
        views.clear()
    }

}
