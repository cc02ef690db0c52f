/*
 * Hosts the real-name verification flow as one screen whose content area switches among three step
 * pages, driven by string messages on the LiveDataBus channel real_name_auth. initData reads the
 * card's iccid and display number from the intent and opens step 0. After that, each message from
 * "0" to "3" sets which headers show and the background colour, then asks showFragment for the
 * page. showFragment hides the previous page and adds or shows the requested one in
 * realname_content, using the index as fragment tag and a SparseArray as instance cache. Step 1's
 * page is rebuilt every time it comes back.
 */
package com.talmefen.app.home.ui

import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityRealNameAuthBinding
import com.milarix.basemvvm.util.LogUtil
import topbar.TopBarView

class RealNameAuthActivity : MviBaseActivity<EmptyViewModel, ActivityRealNameAuthBinding>() {
    /**
     * Both are looked up again from the fragment manager by tag on each showFragment call, so they
     * only hold the pages of the latest switch.
     */
    private var mCurrentFragment: Fragment? = null
    private var mLastFragment: Fragment? = null
    /**
     * Caches one page instance per step index; a null slot makes getFragment build a new one,
     * which is how step 1 gets rebuilt.
     */
    private var mFragmentSparseArray = SparseArray<Fragment?>()
    /**
     * Starts at -1 so the first switch finds no previous page to hide and always differs from the
     * requested index.
     */
    private var mLastIndex = -1
    private var mIccid = ""
    private var mCardNumShow = ""

    override fun getTopBar(): TopBarView {
        return binding.topBar
    }

    /**
     * Returns the cached page for the index or builds it with the iccid (and, for step 0, the card
     * display number), so initData must fill those fields before the first call.
     */
    private fun getFragment(index: Int): Fragment {
        var fragment = mFragmentSparseArray[index]
        if (fragment == null) {
            when (index) {
                0 -> {
                    fragment = RealNameInputFragment.newInstance(mIccid, mCardNumShow)
                }

                1 -> {
                    fragment = UploadIdCardFragment.newInstance(mIccid)
                }

                2 -> {
                    fragment = TakeVideoFragment.newInstance(mIccid)
                }
            }
            mFragmentSparseArray.put(index, fragment)
        }
        return fragment!!
    }

    private fun showFragment(index: Int) {
        // Step 3 has no page: its headers change and the current page stays.
        if (index > 2) return
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        //查找当前Fragment
        mCurrentFragment = fragmentManager.findFragmentByTag(index.toString())
        //查找之前Fragment
        mLastFragment = fragmentManager.findFragmentByTag(mLastIndex.toString())
        // 对比判断选中哪个Fragment
        LogUtil.log("getFragment: index:$index")
        // A repeated index changes nothing but still commits an empty transaction; for example,
        // two "2" messages in a row leave page 2 shown.
        if (index != mLastIndex) {
            // 隐藏之前的Fragment
            mLastFragment?.let {
                fragmentTransaction.hide(it)
            }
            if (mCurrentFragment == null) {
                mCurrentFragment = getFragment(index)
                // 添加当前Fragment
                fragmentTransaction.add(R.id.realname_content, mCurrentFragment!!, index.toString())
            } else {
                //清除缓存的Fragment并重新创建
                if (index == 1) {
                    // Step 1 is never shown again from cache. The old instance is removed, its
                    // slot is cleared and a new instance is added under the same tag.
                    fragmentTransaction.remove(mCurrentFragment!!)
                    // Clearing the slot is what makes getFragment return a new instance instead of
                    // the one just removed.
                    mFragmentSparseArray.put(index, null)
                    mCurrentFragment = getFragment(index)
                    fragmentTransaction.add(
                        R.id.realname_content,
                        mCurrentFragment!!,
                        index.toString()
                    )
                } else {
                    // 显示当前Fragment
                    fragmentTransaction.show(mCurrentFragment!!)
                }
            }
        }
        fragmentTransaction.commit()
        // Recorded after the commit so the next call hides this page; index 3 returns earlier, so
        // after step 3 the last real page stays recorded.
        mLastIndex = index
    }

    override fun createObserver() {
        super.createObserver()
        LiveDataBus.getInstance().with("real_name_auth", String::class.java)
            .observe(this) {
                when (it) {
                    "0" -> {
                        binding.idCardHeaderView.visibility = View.GONE
                        binding.contentLayout.setBackgroundColor(Color.parseColor("#F2F8FF"))
                        binding.stepHeaderView.visibility = View.VISIBLE
                        binding.idCardTipsView.visibility = View.GONE
                        binding.videoHeaderView.visibility = View.GONE
                        showFragment(0)
                    }

                    "1" -> {
                        // Set before switching so the listener is in place when page 1 appears; no
                        // later message resets it.
                        onBack()
                        binding.contentLayout.setBackgroundColor(Color.parseColor("#F2F8FF"))
                        binding.idCardHeaderView.visibility = View.VISIBLE
                        binding.stepHeaderView.visibility = View.VISIBLE
                        binding.idCardTipsView.visibility = View.VISIBLE
                        binding.videoHeaderView.visibility = View.GONE
                        showFragment(1)
                    }

                    "2" -> {
                        binding.contentLayout.setBackgroundColor(Color.parseColor("#C1DCFA"))
                        binding.idCardHeaderView.visibility = View.GONE
                        binding.stepHeaderView.visibility = View.GONE
                        binding.idCardTipsView.visibility = View.GONE
                        binding.videoHeaderView.visibility = View.VISIBLE
                        showFragment(2)
                    }

                    "3" -> {
                        binding.idCardHeaderView.visibility = View.GONE
                        binding.contentLayout.setBackgroundColor(Color.parseColor("#C1DCFA"))
                        binding.stepHeaderView.visibility = View.VISIBLE
                        binding.idCardTipsView.visibility = View.GONE
                        binding.videoHeaderView.visibility = View.GONE
                        showFragment(3)
                    }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.topBar.setTitle(getString(R.string.realname_title))
    }

    /** From the ID card step on, the identity is with the server: the top bar's back leaves the flow. */
    private fun onBack() = getTopBar().setBackBtnListener { finish() }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, which the step pages receive as it is.
        mIccid = intent.getStringExtra("iccid") ?: ""
        mCardNumShow = intent.getStringExtra("cardNumShow") ?: ""
        showFragment(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_auth
    }

    inner class ClickHandler
}
