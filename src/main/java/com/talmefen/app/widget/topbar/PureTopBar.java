/*
 * Top bar with a back icon, a title, up to two right-side images and a right-side text button,
 * styled once from the global UI mode. The constructor inflates the layout and looks up the views.
 * It then applies the mode's icon, text colors and background, and finally sets the title from
 * XML. Callers later fill the right side through setRightText and setRightImages, and can hide it
 * again with the two gone setters. This bar has no status-bar spacer.
 */
package com.talmefen.app.widget.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmefen.app.R;
import com.talmefen.app.common.AppUiConfig;
import com.talmefen.app.common.UiMode;
import com.talmefen.app.utils.ColorUtils;

import topbar.BottomButton;
import topbar.TopBarImageItem;
import topbar.TopBarView;

import java.util.List;

public class PureTopBar extends FrameLayout implements TopBarView {
    public static final String TAG = "PureTopBar";

    public PureTopBar(@NonNull Context context) {
        this(context, null);
    }

    public PureTopBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PureTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ImageView backImage;
    public TextView titleView;
    public ImageView rightFirstImage;
    public ImageView rightSecondImage;
    public TextView rightText;

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.pure_top_bar, this, true);
        backImage = findViewById(R.id.top_bar_back_img);
        titleView = findViewById(R.id.top_bar_title);
        rightFirstImage = findViewById(R.id.top_bar_right_first_img);
        rightSecondImage = findViewById(R.id.top_bar_right_second_img);
        rightText = findViewById(R.id.top_bar_right_text);

        //适配UI
        UiMode uiMode = AppUiConfig.INSTANCE.getUiMode();

        // ONE uses a white icon and text on the app color. TWO and THREE use a dark icon and text,
        // on the gradient or on white. FOUR changes only the icon and text and leaves the
        // background as it is. Any other mode keeps the layout's styling and just logs.
        if (uiMode == UiMode.ONE) {
            backImage.setImageResource(R.drawable.icon_arrow_back_white);
            titleView.setTextColor(ColorUtils.getColor(R.color.white));
            rightText.setTextColor(ColorUtils.getColor(R.color.white));
            setBackgroundColor(ColorUtils.getColor(R.color.app_color));
            //可按需改其他,全凭自己喜欢
        } else if (uiMode == UiMode.TWO) {
            backImage.setImageResource(R.drawable.icon_arrow_back);
            titleView.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            rightText.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            setBackgroundResource(R.drawable.bg_main_gradient);
            //可按需改
        } else if (uiMode == UiMode.THREE) {
            backImage.setImageResource(R.drawable.icon_arrow_back);
            titleView.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            rightText.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            setBackgroundColor(ColorUtils.getColor(R.color.white));
            //可按需改
        } else if (uiMode == UiMode.FOUR) {
            backImage.setImageResource(R.drawable.icon_arrow_back);
            titleView.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            rightText.setTextColor(ColorUtils.getColor(R.color.black_text_color));
            //可按需改
        } else {
            Log.i(TAG, "please fit the mode");
        }

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            // Index 1 of the TopBar styleable is the title; it is applied after the mode styling.
            String title = typedArray.getString(1);
            titleView.setText(title);

            typedArray.recycle();
        }
    }


    @Override
    public void setRightText(BottomButton item) {
        // A null item hides the button.
        if (item == null) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);

            // Color and icon are replaced only when the item supplies one, so otherwise an earlier
            // color or icon stays. The icon goes on the left side.
            Integer color = item.getTextColor();
            if (color != null) {
                rightText.setTextColor(color);
            }
            rightText.setText(item.getText());

            Drawable drawable = item.getIcon();
            if (drawable != null) {
                rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // This is set unconditionally, so an item without a listener also clears an earlier
            // one.
            rightText.setOnClickListener(item.getOnClickListener());
        }
    }

    @Override
    public void setRightImages(List<TopBarImageItem> rightImages) {
        // Both slots are hidden first so that a shorter or empty list clears earlier images. Items
        // fill the slots in order, and any beyond the second are ignored; for a list of three,
        // only items 0 and 1 appear.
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
        // True hides both slots; false shows both, even a slot that setRightImages left without an
        // image.
        rightFirstImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        rightSecondImage.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRightTextGone(boolean visible) {
        // True hides the text button, and false shows it.
        rightText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }


}
