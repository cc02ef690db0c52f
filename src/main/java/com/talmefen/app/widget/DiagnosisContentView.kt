/*
 * A diagnosis row that inflates its own layout, takes a title and an optional icon from XML
 * attributes, and then shows one of four states. setState picks which of the progress bar, status
 * text and tip are visible and colours the status. setStatusText and setTipText fill in the text,
 * and each call returns the view so calls can be chained.
 */
package com.talmefen.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.talmefen.app.R
import com.talmefen.app.utils.ColorUtils

class DiagnosisContentView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    /**
     * Every constructor ends here, so inflation runs once per instance. The null field
     * initialisers have already run by this point, so the references that initViews stores are
     * kept.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Passing true attaches the layout to this, so the returned view is the FrameLayout itself
        // and the lookups search its inflated children.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.diagnosis_content_layout, this, true)

        val titleView = view.findViewById<TextView>(R.id.diagnosis_content_title)
        val iconView = view.findViewById<AppCompatImageView>(R.id.diagnosis_content_start_iv)
        mStatusView = view.findViewById<TextView>(R.id.diagnosis_content_status)
        mTipView = view.findViewById<TextView>(R.id.diagnosis_content_tip)
        mProgressBar = view.findViewById<ProgressBar>(R.id.diagnosis_content_progress)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.DiagnosisContentView)
            // index 1: title text, index 0: icon resource
            titleView.text = typedArray.getString(1)
            // A missing icon attribute gives 0, which leaves the layout's own image unchanged.
            val iconId = typedArray.getResourceId(0, 0)
            if (iconId != 0) {
                iconView.setImageResource(iconId)
            }
            typedArray.recycle()
        }
    }

    private var mProgressBar: ProgressBar? = null
    private var mStatusView: TextView? = null
    private var mTipView: TextView? = null

    fun setState(state: DiagnosisState): DiagnosisContentView {
        when (state) {

            DiagnosisState.IN_DIAGNOSIS -> {
                mProgressBar?.visibility = View.VISIBLE
                mStatusView?.visibility = View.GONE
                mTipView?.visibility = View.GONE
            }

            DiagnosisState.IDLE -> {
                mProgressBar?.visibility = View.GONE
                mStatusView?.visibility = View.GONE
                mTipView?.visibility = View.GONE
            }

            // A failed check shows both the status and the tip, with the status in the warning
            // colour; PASSED below hides the tip.
            DiagnosisState.NOT_PASSED -> {
                mProgressBar?.visibility = View.GONE
                mTipView?.visibility = View.VISIBLE
                mStatusView?.apply {
                    visibility = View.VISIBLE
                    setTextColor(ColorUtils.getColor(R.color.diagnosis_warn_text_color))
                }
            }

            DiagnosisState.PASSED -> {
                mProgressBar?.visibility = View.GONE
                mTipView?.visibility = View.GONE
                mStatusView?.apply {
                    visibility = View.VISIBLE
                    setTextColor(ColorUtils.getColor(R.color.app_main_passed))
                }
            }
        }
        return this
    }

    fun setStatusText(text: String): DiagnosisContentView {
        mStatusView?.text = text
        return this
    }

    fun setTipText(text: String): DiagnosisContentView {
        // Empty text hides the tip. Other text is set without changing visibility, so it only
        // appears if setState has already made the tip visible, for example after NOT_PASSED.
        if (text.isEmpty()) {
            mTipView?.visibility = View.GONE
        } else {
            mTipView?.text = text
        }
        return this
    }
}
