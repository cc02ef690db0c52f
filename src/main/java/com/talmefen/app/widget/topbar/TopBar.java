/*
 * Top bar with a back icon, a title, up to two right images, a right text button and a status-bar
 * spacer. The constructor inflates the layout and reads the title, spacer flag and background from
 * XML. It styles the icons, text and background from the spacer flag and the global UI mode, then
 * sizes the spacer. The right side is filled later through setRightText and setRightImages.
 */
package com.talmefen.app.widget.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmefen.app.R;
import com.talmefen.app.common.AppUiConfig;
import com.talmefen.app.common.UiMode;
import com.talmefen.app.utils.ColorUtils;
import com.milarix.basemvvm.util.StatusBarUtil;

import topbar.BottomButton;
import topbar.TopBarImageItem;
import topbar.TopBarView;

import java.util.List;

public class TopBar extends FrameLayout implements TopBarView {
    public static final String TAG = "TopBar";

    public TopBar(@NonNull Context context) {
        this(context, null);
    }

    public TopBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ImageView backImage;
    public TextView titleView;
    public ImageView rightFirstImage;
    public ImageView rightSecondImage;
    public TextView rightText;
    public View statusBarView;

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
        backImage = findViewById(R.id.top_bar_back_img);
        titleView = findViewById(R.id.top_bar_title);
        rightFirstImage = findViewById(R.id.top_bar_right_first_img);
        rightSecondImage = findViewById(R.id.top_bar_right_second_img);
        rightText = findViewById(R.id.top_bar_right_text);
        statusBarView = findViewById(R.id.top_bar_status_bar_view);

        // Defaults when no attributes are given: no spacer flag, and bg 0, which means no custom
        // background.
        boolean statusBar = false;
        int bg = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            // Styleable indices: 1 is the title, 2 the spacer flag and 0 a background resource.
            String title = typedArray.getString(1);
            titleView.setText(title);

            statusBar = typedArray.getBoolean(2, false);

            bg = typedArray.getResourceId(0, 0);

            typedArray.recycle();
        }

        //适配UI
        UiMode uiMode = AppUiConfig.INSTANCE.getUiMode();

        // The flag is checked before the mode, so a bar with the flag set gets the dark icon and
        // gradient style even in mode ONE or THREE.
        if (statusBar || uiMode == UiMode.TWO) {
            //状态栏为边到边，默认为深色。背景为渐变色
            backImage.setImageResource(R.drawable.icon_arrow_back);
            titleView.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            rightText.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            // A custom background from XML wins over the default in this branch and in ONE and
            // THREE. FOUR ignores it and leaves the background untouched.
            if (bg == 0) {
                setBackgroundResource(R.drawable.bg_main_gradient);
            } else {
                setBackgroundResource(bg);
            }

        } else if (uiMode == UiMode.ONE) {
            backImage.setImageResource(R.drawable.icon_arrow_back_white);
            titleView.setTextColor(ColorUtils.getColor(R.color.white));
            rightText.setTextColor(ColorUtils.getColor(R.color.white));
            if (bg == 0) {
                setBackgroundColor(ColorUtils.getColor(R.color.app_color));
            } else {
                setBackgroundResource(bg);
            }

            //可按需改其他,全凭自己喜欢
        } else if (uiMode == UiMode.THREE) {
            backImage.setImageResource(R.drawable.icon_arrow_back);
            titleView.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            rightText.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            if (bg == 0) {
                setBackgroundColor(ColorUtils.getColor(R.color.white));
            } else {
                setBackgroundResource(bg);
            }

            //可按需改
        } else if (uiMode == UiMode.FOUR) {
            backImage.setImageResource(R.drawable.icon_arrow_back);
            titleView.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            rightText.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            //可按需改
        } else {
            Log.i(TAG, "please fit the mode");
        }

        // This runs last and reuses the same flag. Its spacer rule also includes mode FOUR, so in
        // FOUR the spacer shows even though the styling above differs from TWO.
        setStatusBar(statusBar);
    }


    /**
     * @param hasStatusBar 是否需要设置状态栏（边到边）
     */
    private void setStatusBar(boolean hasStatusBar) {
        if (statusBarView == null) {
            return;
        }
        UiMode uiMode = AppUiConfig.INSTANCE.getUiMode();

        // Example: mode FOUR without the flag gives dark icons, no background change and a visible
        // spacer, while mode ONE without the flag hides the spacer.
        if (hasStatusBar || uiMode == UiMode.TWO || uiMode == UiMode.FOUR) {
            //应该跟随全局的uimode
            statusBarView.setVisibility(VISIBLE);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            // The spacer height equals the status bar height, which pushes the bar's content below
            // it.
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);

        } else {
            statusBarView.setVisibility(GONE);
        }
    }

    @Override
    public void setRightText(BottomButton item) {
        // A null item hides the button. Otherwise color and icon change only when supplied, with
        // the icon on the left, and the listener is always replaced, even with null.
        if (item == null) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);

            Integer color = item.getTextColor();
            if (color != null) {
                rightText.setTextColor(color);
            }
            rightText.setText(item.getText());

            Drawable drawable = item.getIcon();
            if (drawable != null) {
                rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            rightText.setOnClickListener(item.getOnClickListener());
        }
    }

    @Override
    public void setRightImages(List<TopBarImageItem> rightImages) {
        // Both slots are hidden first so that shorter lists clear old images. Only the first two
        // items are shown, and the rest are skipped.
        rightFirstImage.setVisibility(View.GONE);
        rightSecondImage.setVisibility(View.GONE);
        if (rightImages != null && rightImages.size() > 0) {
            for (int i = 0; i < rightImages.size(); i++) {
                TopBarImageItem item = rightImages.get(i);
                if (i == 0) {
                    rightFirstImage.setVisibility(View.VISIBLE);
                    rightFirstImage.setImageResource(item.getImageRes());
                    rightFirstImage.setOnClickListener(item.getOnClickListener());
                } else if (i == 1) {
                    rightSecondImage.setVisibility(View.VISIBLE);
                    rightSecondImage.setImageResource(item.getImageRes());
                    rightSecondImage.setOnClickListener(item.getOnClickListener());
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void setBackBtnListener(OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    @Override
    public void setRightImageGone(boolean visible) {
        // True hides both image slots, and false shows both regardless of their content.
        rightFirstImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        rightSecondImage.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRightTextGone(boolean visible) {
        // True hides the right text, and false shows it.
        rightText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }


}
