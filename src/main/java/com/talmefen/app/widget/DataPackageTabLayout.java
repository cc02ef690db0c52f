/*
 * Inflates a two-tab header from the data_package_tab layout and keeps which tab is selected in
 * one boolean. A tap on the unselected tab goes through its click handler, which flips the flag
 * via setTabChecked, restyles both tabs and then tells the listener the chosen index. Calling
 * setTabChecked directly changes the selection and styling without notifying the listener.
 */
package com.talmefen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talmefen.app.R;
import com.talmefen.app.utils.ColorUtils;

public class DataPackageTabLayout extends FrameLayout {

    /**
     * These six are found by id after inflation. Any of them is null if the layout lacks that id,
     * which is why every use checks for null.
     */
    public ConstraintLayout firstTab;
    public TextView firstTabText;
    public AppCompatImageView firstTabIcon;
    public ConstraintLayout secondTab;
    public TextView secondTabText;
    public AppCompatImageView secondTabIcon;

    /**
     * Optional. When it is null, clicks still change the selection but nothing is notified.
     */
    public OnTabSelectedListener tabSelectedListener;


    /**
     * 当前选中的Tab
     * true 第一个选中
     * false 第二个选中
     */
    public boolean firstSelected = true;

    public DataPackageTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public DataPackageTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataPackageTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * The views found here must exist before bindClicks wires them. No styling is applied here, so
     * until the first change the tabs look as the layout file draws them.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.data_package_tab, this, true);

        firstTab = findViewById(R.id.data_package_tab_first);
        secondTab = findViewById(R.id.data_package_tab_second);

        firstTabText = findViewById(R.id.data_package_tab_first_tv);
        firstTabIcon = findViewById(R.id.data_package_tab_first_iv);

        secondTabText = findViewById(R.id.data_package_tab_second_tv);
        secondTabIcon = findViewById(R.id.data_package_tab_second_iv);

        bindClicks();
    }




    /**
     * A tab that is missing from the layout simply gets no click handler.
     */
    public final void bindClicks() {
        if (firstTab != null) {
            firstTab.setOnClickListener(this::onFirstClick);
        }

        if (secondTab != null) {
            secondTab.setOnClickListener(this::onSecondClick);
        }
    }

    /**
     * 当前是否选择第一个
     * @return true 第一个
     *         false 第二个
     */
    public boolean isFirstSelected() {
        return firstSelected;
    }

    /**
     * A tap on the tab that is already selected returns at once, so the listener fires only on a
     * real change. The listener is handed firstTab as its view.
     */
    public final void onFirstClick(View v) {
        if (firstSelected) return;
        setTabChecked(0);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(firstTab, 0);
        }
    }

    /**
     * Mirrors onFirstClick for index 1, but here the tapped view itself is passed to the listener.
     */
    public final void onSecondClick(View v) {
        if (!firstSelected) return;
        setTabChecked(1);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(v, 1);
        }
    }

    /**
     * Both tabs' looks come from firstSelected alone. The selected tab gets app_color text and a
     * visible icon; the other gets black_text_color text and a GONE icon, so the two always show
     * opposite states.
     */
    public final void updateTabStyle() {
        // 第一个Tab的样式
        if (firstTabText != null) {
            firstTabText.setTextColor(firstSelected ? ColorUtils.getColor(R.color.app_color) : ColorUtils.getColor(R.color.black_text_color));
        }

        if (firstTabIcon != null) {
            firstTabIcon.setVisibility(firstSelected ? VISIBLE : GONE);
        }

        // 第二个Tab的样式
        if (secondTabText != null) {
            secondTabText.setTextColor(firstSelected ? ColorUtils.getColor(R.color.black_text_color) : ColorUtils.getColor( R.color.app_color));
        }

        if (secondTabIcon != null) {
            secondTabIcon.setVisibility(firstSelected ? GONE : VISIBLE);
        }
    }


    /**
     * 设置被选中的Tab
     * @param index 0 第一个被选中
     *              1 第二个被选中
     */
    public void setTabChecked(int index) {
        // Negative indexes are ignored. 0 picks the first tab, and any other value, such as 1 or
        // 5, picks the second.
        if (index < 0) {
            return;
        }
        if (index == 0) {
            // Returning when the requested tab is already selected skips a redundant restyle.
            if (firstSelected) {
                return;
            }
            firstSelected = true;
        } else {
            if (!firstSelected) {
                return;
            }
            firstSelected = false;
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
