/*
 * Builds, entirely in code, a two-option switch whose halves read 本期 and 下期, and keeps the choice
 * in the currentSelected flag. Construction lays out the two text views, paints the initial state
 * and then wires the clicks. A tap on the unselected half flips the flag through setTabChecked,
 * which repaints both halves, and then reports the new index to the listener. Calling
 * setTabChecked directly repaints without notifying anyone.
 */
package com.talmefen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmefen.app.R;
import com.talmefen.app.utils.ColorUtils;
import com.talmefen.app.utils.DensityUtils;

public class FlowSmallTabLayout extends LinearLayout{

    public TextView currentText;
    public TextView nextText;

    public OnTabSelectedListener tabSelectedListener;


    /**
     * 当前选中的Tab
     * true 第一个选中
     * false 第二个选中
     */
    public boolean currentSelected = true;

    public FlowSmallTabLayout(Context context) {
        this(context, null);
    }

    public FlowSmallTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowSmallTabLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The 2dp padding leaves a rim of the f7f7fa rounded background visible around whichever half
     * carries the highlighted background.
     */
    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        int padding = DensityUtils.dp2px(2);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.bg_f7f7fa_radius_10);

        // Width 0 with weight 1 splits the row evenly. Both children share this one params object,
        // so each gets half the width left after padding.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        currentText = new TextView(context);
        currentText.setLayoutParams(lp);
        currentText.setGravity(Gravity.CENTER);
        currentText.setText("本期");
        currentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(currentText);

        nextText = new TextView(context);
        nextText.setLayoutParams(lp);
        nextText.setGravity(Gravity.CENTER);
        nextText.setText("下期");
        nextText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(nextText);

        // Styling runs before the clicks are bound, so the 本期 half already shows as selected when
        // the view first appears, matching currentSelected's initial true.
        updateTabStyle();
        bindClicks();
    }




    public final void bindClicks() {
        if (currentText != null) {
            currentText.setOnClickListener(this::onCurrentClick);
        }

        if (nextText != null) {
            nextText.setOnClickListener(this::onNextClick);
        }
    }


    /**
     * A tap on the already-selected half is ignored, so the listener hears only real changes.
     */
    public final void onCurrentClick(View v) {
        if (currentSelected) return;
        setTabChecked(0);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(v, 0);
        }
    }

    public final void onNextClick(View v) {
        if (!currentSelected) return;
        setTabChecked(1);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(v, 1);
        }
    }

    /**
     * There are no null checks because initView creates both text views before this first runs.
     * The selected half gets the app-colored rounded background and white text; the other loses
     * its background and uses black_text_color.
     */
    public final void updateTabStyle() {
        if (currentSelected) {
            currentText.setBackgroundResource(R.drawable.bg_app_color_radius_10);
            currentText.setTextColor(ColorUtils.getColor(R.color.white));

            nextText.setBackground(null);
            nextText.setTextColor(ColorUtils.getColor(R.color.black_text_color));
        } else {
            currentText.setBackground(null);
            currentText.setTextColor(ColorUtils.getColor(R.color.black_text_color));

            nextText.setBackgroundResource(R.drawable.bg_app_color_radius_10);
            nextText.setTextColor(ColorUtils.getColor(R.color.white));
        }
    }


    /**
     * 设置被选中的Tab
     * @param index 0 第一个被选中
     *              1 第二个被选中
     */
    public void setTabChecked(int index) {
        // Values below 0 are ignored. 0 selects 本期 and any positive index selects 下期. A request
        // for the current choice returns without repainting.
        if (index < 0) {
            return;
        }
        if (index == 0) {
            if (currentSelected) {
                return;
            }
            currentSelected = true;
        } else {
            if (!currentSelected) {
                return;
            }
            currentSelected = false;
        }
        updateTabStyle();
    }


    public void setTabClickListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View view, int index);
    }
}
