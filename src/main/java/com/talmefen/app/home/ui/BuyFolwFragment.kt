/*
 * Shows two order-package pages in a pager under a tab indicator, with index 0 for the current
 * period and index 1 for the next. The "type" argument set by newInstance decides which page types
 * OrderPackageFragment gets. The last selected tab is stored in pageIndex.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.talmefen.app.R
import com.talmefen.app.base.ext.bindViewPager2
import com.talmefen.app.base.ext.init
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentBuyFlowBinding
import com.talmefen.app.home.viewmodel.BuyFlowViewModel
import net.lucode.hackware.magicindicator.MagicIndicator

//购买流量套餐
class BuyFolwFragment : BaseFragment<BuyFlowViewModel, FragmentBuyFlowBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_buy_flow

    private var pageIndex:Int = 0

    var type = ""

    var tabTitles = arrayListOf("本期流量","下期流量")
    var fragments = ArrayList<Fragment>()

    fun setPageIndex(index: Int = 0) {
        pageIndex = index
    }

    companion object {
        fun newInstance(type: String): BuyFolwFragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = BuyFolwFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws if arguments or the type entry is missing, so instances should come from
        // newInstance. Only "fragment" selects the fragment_now and fragment_next pages; any other
        // value gets now and next.
        type =  arguments?.get("type") as String
        if (type == "fragment") {
            fragments.add(OrderPackageFragment.newInstance("fragment_now"))
            fragments.add(OrderPackageFragment.newInstance("fragment_next"))
        }else {
            fragments.add(OrderPackageFragment.newInstance("now"))
            fragments.add(OrderPackageFragment.newInstance("next"))
        }

        // The offscreen limit equals the page count of two, so both pages stay loaded while the
        // user swipes.
        requireView().findViewById<ViewPager2>(R.id.order_package).init(
            childFragmentManager,
            lifecycle,
            fragments
        ).setOffscreenPageLimit(fragments.size)
        requireView().findViewById<MagicIndicator>(R.id.date_magic_indicator).bindViewPager2(
            requireView().findViewById(R.id.order_package),
            titleArrays = tabTitles,
            function = {index ->
                setPageIndex(index)
            }
        )
        // When the current period is unavailable, the pager opens on the next-period page.
        if (!AppData.instance.currentPeriodAvailable) { //默认选中下期流量
            requireView().findViewById<ViewPager2>(R.id.order_package).currentItem = 1
        }
    }
}
