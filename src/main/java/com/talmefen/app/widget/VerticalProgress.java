/*
 * Draws a vertical bar whose gradient-filled rounded rectangle rises from the bottom, with a
 * percentage centered near the bottom edge. setProgress clamps the value and restarts a 0-to-1
 * animator whose ticks store the fraction and invalidate. onDraw turns progress times that
 * fraction into the fill height and the label. Colors come from XML attributes, while text size,
 * font metrics and the gradient are derived in onSizeChanged from the view size.
 */
package com.talmefen.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.talmefen.app.R;
import com.talmefen.app.utils.ColorUtils;
import com.talmefen.app.utils.DensityUtils;

/**
 * 垂直进度条
 */

public class VerticalProgress extends View {

    public static final String TAG = "VerticalProgress";
    public Paint gradientPaint;

    public int viewWidth;
    public int viewHeight;

    public int startColor = Color.parseColor("#ABA3FB");
    public int endColor = Color.parseColor("#96EEFF");

    public int textColor = Color.parseColor("#8981DC");
    public float textSize = 30;
    public Paint textPaint = new Paint();
    public Paint.FontMetrics fontMetrics;
    public int textMargin = 20;

    public float currentProgress;
    public float totalProgress;

    public String text;


    public float animatedFraction = 0f;
    public long animDuration = 1200L;
    public ValueAnimator animator;

    public int cornerRadius = 20;//进度的圆角
    /**
     * Share of the height left empty above the fill; it is recomputed in each onDraw and kept in
     * [0, 1].
     */
    public float fillFraction = 0f;
    public VerticalProgress(Context context) {
        this(context, null);
    }

    public VerticalProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // Colors are read by index within the styleable: 1 gives startColor, 0 endColor and 2
            // textColor. Each falls back to the field default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgress);
            startColor = typedArray.getColor(1,
                    Color.parseColor("#ABA3FB"));
            endColor = typedArray.getColor(0, Color.parseColor(
                    "#96EEFF"));
            textColor = typedArray.getColor(2, Color.parseColor(
                    "#8981DC"));
            typedArray.recycle();
        }
        currentProgress = 0;
        totalProgress = 100;
        setupAnimator();
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(ColorUtils.getColor(R.color.app_color));
        // Corner radius and text margin are converted from dp here, replacing the pixel defaults
        // on the fields.
        cornerRadius = DensityUtils.dp2px(15);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textMargin = DensityUtils.dp2px(10);
    }

    public final void setupAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animDuration);
        animator.addUpdateListener(valueAnimator -> VerticalProgress.this.onAnimationTick(valueAnimator));
    }

    public final void onAnimationTick(ValueAnimator animation) {
        animatedFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Cancelling first restarts the fill from empty on each setProgress, even mid-animation.
     */
    public final void runAnimator() {
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth > 20 && viewHeight > 0) {
            //绘制前景
            fillFraction = 1 - currentProgress * animatedFraction / totalProgress;
            // Example: progress 30 of 100 at fraction 1 gives 0.7, so the fill starts at 70% of
            // the height and the label reads 30%. The clamp keeps the rectangle inside the view.
            if (fillFraction > 1) {
                fillFraction = 1;
            } else if (fillFraction < 0) {
                fillFraction = 0;
            }
            // The label is a rounded percentage of totalProgress, not the raw value, and it climbs
            // with the animation.
            text = (Math.round((1 - fillFraction) * 100f) + "%");
            canvas.drawRoundRect(0, viewHeight * fillFraction, viewWidth, viewHeight, cornerRadius,
                    cornerRadius, gradientPaint);
            // The baseline sits textMargin plus the font's descent above the bottom. fontMetrics
            // is set whenever viewHeight is positive, because both come from the same
            // onSizeChanged call.
            canvas.drawText(text, viewWidth / 2f, viewHeight - fontMetrics.bottom - textMargin, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (h <= 0) {
            return;
        }
        // Text scales with width, so an 80 px wide bar uses 20 px text.
        textSize = viewWidth / 4f;
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
            fontMetrics = textPaint.getFontMetrics();
        }
        // The gradient runs from bottom-right to top-left, so startColor sits at the bottom where
        // the fill begins.
        LinearGradient verticalLinearGradient =
                new LinearGradient(viewWidth, viewHeight, 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(verticalLinearGradient);
    }

    public void setProgress(float progress) {
        if (progress < 0) {
            Log.e(TAG, "value is invalid in setProgress");
            return;
        }
        // The value is clamped against the current total, so change the total first when setting
        // both.
        currentProgress = (progress > totalProgress ? totalProgress : progress);
        runAnimator();
    }

    public void setStartEndColor(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // This uses the stored size. If it is called before layout, onSizeChanged later replaces
        // this shader with one built from the new colors.
        LinearGradient subGradient = new LinearGradient(viewWidth, viewHeight, 0, 0,
                this.startColor, this.endColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(subGradient);
    }

    public void setTotalProgress(float totalProgress) {
        if (totalProgress <= 0) {
            Log.e(TAG, "value is invalid in setTotalProgress");
            return;
        }
        // currentProgress keeps its value; the next draw divides by the new total, and the clamp
        // in onDraw caps the fill at full.
        this.totalProgress = totalProgress;
    }

}
