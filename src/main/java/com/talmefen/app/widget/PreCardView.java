/*
 * Builds a fixed badge in code reading 预充值卡: a narrow 14×28dp leading view and a 28dp-tall white
 * text label, side by side in a horizontal row. The backgrounds bg_pre_card_first and
 * bg_pre_card_second are placed edge to edge. Neither child is kept in a field, so nothing about
 * the badge can be changed after construction.
 */
package com.talmefen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmefen.app.R;
import com.talmefen.app.utils.ColorUtils;
import com.talmefen.app.utils.DensityUtils;

public class PreCardView extends LinearLayout {


    public PreCardView(Context context) {
        this(context, null);
    }

    public PreCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        // first 图标
        LayoutParams iconParams = new LayoutParams(DensityUtils.dp2px(14), DensityUtils.dp2px(28));
        // Its height matches the label's 28dp, so the two backgrounds line up top and bottom.
        View icon = new View(context);
        icon.setLayoutParams(iconParams);
        icon.setBackgroundResource(R.drawable.bg_pre_card_first);
        addView(icon);


        // text
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(28));
        // The label's width wraps its text plus 10dp of padding on each side, so the badge widens
        // with the text while its height stays fixed.
        TextView textView = new TextView(context);
        textView.setLayoutParams(textParams);
        textView.setPadding(DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setText("预充值卡");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ColorUtils.getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.bg_pre_card_second);
        addView(textView);
    }


}
