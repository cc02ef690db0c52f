/*
 * Top bar holding a back button over an optional status-bar spacer. The constructor inflates the
 * layout and looks up both views. It then sizes or hides the spacer from an XML flag and the
 * global UI mode. Of the TopBarView calls, only the back listener has an effect here; the title
 * and right-side calls do nothing.
 */
package com.talmefen.app.widget.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmefen.app.R;
import com.talmefen.app.common.AppUiConfig;
import com.talmefen.app.common.UiMode;
import com.milarix.basemvvm.util.StatusBarUtil;

import topbar.BottomButton;
import topbar.TopBarImageItem;
import topbar.TopBarView;

import java.util.List;

public class FloatingBackControlTopBar extends FrameLayout implements TopBarView {
    public FloatingBackControlTopBar(@NonNull Context context) {
        this(context, null);
    }

    public FloatingBackControlTopBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingBackControlTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ImageView backImage;
    public View statusBarView;

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.floating_back_control_top_bar, this, true);
        backImage = findViewById(R.id.top_bar_back_img);
        statusBarView = findViewById(R.id.top_bar_status_bar_view);
        // Index 0 of the styleable turns the spacer on; without attributes the spacer defaults to
        // off.
        boolean statusBar = false;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingBackControlTopBar);
            statusBar = typedArray.getBoolean(0, false);

            typedArray.recycle();
        }
        // This must run after the lookups above, since it returns early when the spacer view was
        // not found.
        setStatusBar(statusBar);

    }

    /**
     *
     * @param hasStatusBar 是否需要设置状态栏（边到边）
     */
    private void setStatusBar(boolean hasStatusBar) {
        if (statusBarView == null) {
            return;
        }
        UiMode uiMode = AppUiConfig.INSTANCE.getUiMode();

        // The spacer is shown when the flag is set or the mode is TWO, and its height is set to
        // the status bar height so the content starts below it. Otherwise it is GONE and takes no
        // space.
        if (hasStatusBar || uiMode == UiMode.TWO) {
            //应该跟随全局的uimode
            statusBarView.setVisibility(VISIBLE);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);

        } else {
            statusBarView.setVisibility(GONE);
        }
    }


    @Override
    public void setBackBtnListener(OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    /**
     * Has no effect in this bar.
     */
    @Override
    public void setRightImageGone(boolean visible) {

    }

    @Override
    public void setRightTextGone(boolean visible) {

    }

    @Override
    public void setTitle(String title) {

    }


    @Override
    public void setRightText(BottomButton item) {

    }


    @Override
    public void setRightImages(List<TopBarImageItem> rightImages) {

    }
}
