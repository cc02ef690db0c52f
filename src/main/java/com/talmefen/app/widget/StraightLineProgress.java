/*
 * Draws a horizontal progress bar as a thick round-capped line over the left part of the view,
 * with a current/total label to its right. setProgress clamps the value and restarts a 0-to-1
 * animator. Each tick stores that fraction, rebuilds the label and invalidates. onDraw scales the
 * filled length by the fraction, so the bar grows from empty on every call. onSizeChanged derives
 * the stroke width, track bounds, gradient and text metrics from the height, and onDraw depends on
 * them.
 */
package com.talmefen.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.talmefen.app.utils.AppUtils;

/**
 * 水平进度条
 */

public class StraightLineProgress extends View {

    public static final String TAG = "StraightLineProgress";

    public Paint trackPaint;
    public Paint progressPaint;

    public int viewWidth;
    public int viewHeight;

    public int startColor = Color.parseColor("#29D4FF");
    public int endColor = Color.parseColor("#3D94F6");

    public float currentProgress;
    public float totalProgress;


    public int textColor = Color.parseColor("#999999");
    public Paint textPaint;
    public Paint.FontMetrics fontMetrics;
    public int verticalInset = 20;

    public RectF trackRect = new RectF();

    public float textBaseline = 0;
    public String progressText = "";
    public ValueAnimator animator;
    /**
     * Share of the width kept free on the right for the label; the track ends near width * (1 -
     * rightRatio), so 0.5 gives the left half.
     */
    public float rightRatio = 0.5f;

    public float animatedFraction = 0f;
    public long animDuration = 800L;

    public StraightLineProgress(Context context) {
        this(context, null);
    }

    public StraightLineProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StraightLineProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        currentProgress = 0;
        totalProgress = 100;
        setupAnimator();
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#ebeef0"));//设置背景颜色
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
    }

    public final void setupAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animDuration);
        animator.addUpdateListener(animation -> StraightLineProgress.this.onAnimationTick(animation));
    }

    public final void onAnimationTick(ValueAnimator animation) {
        animatedFraction = (float) animation.getAnimatedValue();
        // The label shows the animated value, not the target: with currentProgress 60,
        // totalProgress 100 and fraction 0.5 it joins the formatted 30 and 100 with a slash. Until
        // the first tick the label is empty.
        progressText = AppUtils.formatNumber(currentProgress * animatedFraction) + "/" + AppUtils.formatNumber(totalProgress);
        invalidate();
    }

    /**
     * Cancelling first makes a repeated setProgress restart the animation from 0 instead of
     * letting the running one finish.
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
        // Nothing is drawn until the view is wider than 20 px and has height. The label starts 20
        // px right of the track area, at width * (1 - rightRatio) + 20.
        if (viewWidth > 20 && viewHeight > 0) {
            //绘制背景
            float middleY = viewHeight / 2f;
            canvas.drawLine(trackRect.left, middleY, trackRect.right, middleY, trackPaint);
            //绘制前景
            if (currentProgress > 0) {
                // The filled part is skipped at zero progress, so only the track shows. Example:
                // with track left 10, width 180 and progress 50 of 100 at fraction 1, the line
                // ends at 10 + 90 = 100.
                float reachedX = trackRect.left +
                        trackRect.width() * (currentProgress * animatedFraction / totalProgress);
                canvas.drawLine(trackRect.left, middleY, reachedX, middleY, progressPaint);
            }
            //绘制文字
            canvas.drawText(progressText, viewWidth * (1 - rightRatio) + 20f,
                    viewHeight / 2f + textBaseline, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The inset is a quarter of the height on each side, so h = 40 gives inset 10 and stroke
        // 20. Since the inset is at most h/4, the early return below triggers only when h is 0.
        verticalInset = (int) (h * 0.25f);
        if (h <= verticalInset * 2) {
            return;
        }
        int strokeWidth = viewHeight - verticalInset * 2;
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        // Both ends are pulled in by half the stroke because round caps reach that far past each
        // endpoint. With h = 40 and w = 400 the track runs from x 10 to 190.
        trackRect =
                new RectF(strokeWidth / 2f, verticalInset, viewWidth * (1 - rightRatio) - strokeWidth / 2f,
                        viewHeight - verticalInset);
        LinearGradient subGradient =
                new LinearGradient(trackRect.left, trackRect.bottom / 2, trackRect.right, trackRect.bottom / 2, startColor,
                        endColor, Shader.TileMode.CLAMP);
        progressPaint.setShader(subGradient);
        // Text is slightly smaller than the stroke: 40 - 23 = 17 for h = 40.
        textPaint.setTextSize(viewHeight - verticalInset * 2.3f);
        fontMetrics = textPaint.getFontMetrics();
        // This is the offset from the vertical middle to the baseline that centers the glyph box
        // on the bar; onDraw adds it to viewHeight / 2.
        textBaseline = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;

    }

    public void setProgress(float progress) {
        if (progress < 0) {
            Log.e(TAG, "value is invalid in setProgress");
            return;
        }
        // The value is clamped against the current totalProgress, so set the total before the
        // progress when both change.
        currentProgress = (progress > totalProgress ? totalProgress : progress);
        runAnimator();
    }

    public float getProgress() {
        return currentProgress;
    }

    public void setStartEndColor(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Before the first layout the rect is empty. The colors are then only stored, and
        // onSizeChanged builds the gradient from them.
        if (!trackRect.isEmpty()) {
            LinearGradient subGradient =
                    new LinearGradient(trackRect.left, trackRect.bottom / 2, trackRect.right, trackRect.bottom / 2,
                            this.startColor, this.endColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(subGradient);
        }
    }

    public void setTotalProgress(float totalProgress) {
        if (totalProgress <= 0) {
            Log.e(TAG, "value is invalid in setTotalProgress");
            return;
        }
        // Only the denominator changes; currentProgress keeps its value, and the new total applies
        // from the next tick or draw.
        this.totalProgress = totalProgress;
    }

}
