/*
 * Runs a four-step card binding flow in one container, with a step indicator above it. The first
 * step comes from the "index" intent extra, and later steps arrive as the strings "0" to "3" on
 * the go_navigation_data bus channel. Both paths restyle the indicator and call switchFragment,
 * which hides the current step's fragment and shows or adds the next one, tagged with its step
 * number. A scan result returned to this activity is posted on the QRCODERESULT channel.
 */
package com.talmefen.app.home.ui

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.base.ext.initToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityAddCardBinding
import com.talmefen.app.home.viewmodel.AddCardViewModel

//绑定卡
class AddCardActivity : BaseActivity<AddCardViewModel, ActivityAddCardBinding>() {

    /**
     * Both fields are reassigned at the start of every switchFragment call, with the fragments
     * found under the target tag and the current tag.
     */
    private var targetFragment: Fragment? = null

    private var lastFragment: Fragment? = null

    private var startStep = 0

    /**
     * Maps each step number to the fragment built by getFragment. The step 1 entry is set to null
     * when that step is rebuilt, so the next lookup creates a fresh one.
     */
    private val fragmentCache = SparseArray<Fragment>()

    /**
     * Step whose fragment is showing. It is -1 before the first switch, so the first lookup under
     * tag "-1" finds nothing to hide.
     */
    private var currentPage = -1

    /**
     * Request code checked in onActivityResult; results for any other code are ignored there.
     */
    private val scanRequestCode = 10010

    override fun getLayoutId(): Int = R.layout.activity_add_card

    /**
     * Has no members; an instance is passed to the layout binding's setClick in initView.
     */
    inner class ViewModelBinder

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without extras returns early. getInt yields 0 for a missing result_type, so
        // that result takes neither branch. Type 1 forwards the scanned string, which may be null,
        // to QRCODERESULT; type 2 shows a failure toast.
        if (requestCode == scanRequestCode && data != null) {
            val bundle = data.extras ?: return
            if (bundle.getInt("result_type") == 1) {
                //扫描到的Code值
                val iccId = bundle.getString("result_string")
                LiveDataBus.getInstance().with("QRCODERESULT").value = iccId
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析失败", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    @Suppress("DEPRECATED_IDENTITY_EQUALS")
    private fun onNavigationChanged(value: String?) {
        // Null, or any value other than "0" to "3", leaves the indicator and the fragment
        // unchanged. Each branch matches the same numbered case in showStep.
        if (value != null) {
            when (value) {
                "0" -> {
                    //显示第一步
                    findViewById<ImageView>(R.id.bg_half).visibility = View.GONE
                    findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_gery)
                    findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                    findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step_gery)
                    findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step_gery)
                    switchFragment(0)
                }
                "1" -> {
                    //显示第二步
                    findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_gery)
                    findViewById<ImageView>(R.id.bg_half).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                    findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step)
                    findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step_gery)
                    switchFragment(1)
                }
                "2" -> {
                    //显示第三步
                    findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_gery)
                    findViewById<ImageView>(R.id.bg_half).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                    findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step)
                    findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step_gery)
                    switchFragment(2)
                }
                "3" -> {
                    //显示第四步
                    findViewById<ImageView>(R.id.bg_half).visibility = View.GONE
                    findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_bg)
                    findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                    findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step)
                    findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step)
                    switchFragment(3)
                }
            }
        }
    }

    /**
     * Returns the cached fragment for a step, or builds and caches one. Step 0 is
     * InputIccidFragment, steps 1 and 2 get the "fragment" type, and step 3 is BuySuccessFragment.
     * Any other position leaves fragment null, caches that null and makes the !! throw.
     */
    fun getFragment(position: Int): Fragment {
        var fragment = fragmentCache.get(position)
        if (fragment == null) {
            when (position) {
                0 -> {
                    fragment = InputIccidFragment.newInstance()
                }
                1 -> {
                    fragment = BuyFolwFragment.newInstance("fragment")
                }
                2 -> {
                    fragment = PaymentFragment.newInstance("fragment")
                }
                3 -> {
                    fragment = BuySuccessFragment.newInstance()
                }
            }

            fragmentCache.put(position, fragment)
        }
        return fragment!!
    }

    /**
     * Sets the indicator before switching. point_1 is always lit, point_2 lights from step 1 on,
     * and point_3 and the bg_step_bg line light only at step 3. bg_half shows only for steps 1 and
     * 2. Any other index does nothing.
     */
    fun showStep(index: Int) {
        when (index) {
            0 -> {
                //显示第一步
                findViewById<ImageView>(R.id.bg_half).visibility = View.GONE
                findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_gery)
                findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step_gery)
                findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step_gery)
                switchFragment(0)
            }
            1 -> {
                //显示第二步
                findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_gery)
                findViewById<ImageView>(R.id.bg_half).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step)
                findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step_gery)
                switchFragment(1)
            }
            2 -> {
                //显示第三步
                findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_gery)
                findViewById<ImageView>(R.id.bg_half).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step)
                findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step_gery)
                switchFragment(2)
            }
            3 -> {
                //显示第四步
                findViewById<ImageView>(R.id.bg_half).visibility = View.GONE
                findViewById<ImageView>(R.id.bg_line).setImageResource(R.mipmap.bg_step_bg)
                findViewById<ImageView>(R.id.point_1).setImageResource(R.mipmap.point_step)
                findViewById<ImageView>(R.id.point_2).setImageResource(R.mipmap.point_step)
                findViewById<ImageView>(R.id.point_3).setImageResource(R.mipmap.point_step)
                switchFragment(3)
            }
        }
    }

    /**
     * Fragments are looked up by step tag in the FragmentManager, so a fragment added earlier is
     * reused. Trace from a fresh start: switch(0) finds nothing under "-1" or "0" and adds step 0.
     * switch(2) hides "0" and adds "2". switch(0) then hides "2" and shows the existing "0".
     */
    fun switchFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        targetFragment = supportFragmentManager.findFragmentByTag(index.toString())

        val lastTag = currentPage.toString()
        lastFragment = supportFragmentManager.findFragmentByTag(lastTag)

        // Switching to the step that is already showing commits an empty transaction and changes
        // nothing.
        if (index !== currentPage) {
            if (lastFragment != null) {
                transaction.hide(lastFragment!!)
            }
            if (targetFragment != null) {

                // Step 1 is never reshown. The earlier one is removed and its cache entry cleared,
                // so getFragment builds a new BuyFolwFragment and adds it under the same tag.
                // Other steps reuse their hidden fragment.
                if (index === 1) {
                    transaction.remove(targetFragment!!)
                    fragmentCache.put(index, null)
                }else {
                    transaction.show(targetFragment!!)
                    // This branch commits and records the page itself, so it returns to skip the
                    // add below.
                    transaction.commit()
                    currentPage = index
                    return
                }
            }

            // Reached when no fragment has this tag yet, or after step 1 was removed above; in
            // that case the remove and the add run in the same transaction.
            targetFragment = getFragment(index)

            transaction.add(R.id.container, targetFragment!!,index.toString())
        }
        transaction.commit()

        currentPage = index
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClick(ViewModelBinder())

        findViewById<Toolbar>(R.id.toolbar).initToolbar(
            "绑定物联网卡",
            titleColor = "#ffffff",
            backImg = R.drawable.icon_arrow_back,
            bgColor = R.color.toolbar_bg_color,
            returnAction = {
                finish()
            }
        )

        // The extra picks the step to open on; without it the flow starts at step 0.
        startStep = intent.getIntExtra("index",0)
        showStep(startStep)


    }

    override fun initView() {
        super.initView()
        // Each string posted on this channel goes to onNavigationChanged, which moves the flow to
        // that step.
        LiveDataBus.getInstance().with("go_navigation_data", String().javaClass)
            .observe(this, Observer { value ->
                onNavigationChanged(value)
            })

    }

}
