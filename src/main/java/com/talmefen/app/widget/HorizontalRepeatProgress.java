/*
 * Draws a round-capped horizontal bar that shows either ongoing activity or a completion fill,
 * chosen by the type field. showProgressing restarts an endlessly reversing animator that slides a
 * fixed-length segment from the left end to the right end and back. showCompleted switches mode
 * and fills the track from left to right once. Neither animation starts by itself. The stroke,
 * track and segment sizes used by onDraw come from onSizeChanged, and only when the view is wider
 * than it is tall.
 */
package com.talmefen.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talmefen.app.R;
import com.talmefen.app.utils.ColorUtils;

public class HorizontalRepeatProgress extends View{

    public static final String TAG = "ProStraightLineProgress";

    /**
     * This is the time of each one-way pass of the sliding segment. With reverse repeat, a full
     * left-right-left cycle takes 3000ms.
     */
    public final long repeatDuration = 1500;
    public final long completeDuration = 800;

    public Paint trackPaint;
    public Paint progressPaint;


    // 视图宽高
    public int viewWidth;
    public int viewHeight;

    public RectF trackRect = new RectF();

    public enum TYPE {
        COMPLETE, PROGRESS
    }

    /**
     * Starts in PROGRESS, so before any show call onDraw paints the segment resting at the left
     * end with a fraction of 0.
     */
    public TYPE type = TYPE.PROGRESS;

    public float repeatFraction = 0;
    public float completeFraction = 0;

    public ValueAnimator repeatAnimator;
    public ValueAnimator completeAnimator;

    public HorizontalRepeatProgress(Context context) {
        this(context, null);
    }

    public HorizontalRepeatProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRepeatProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    public final void initPaints(Context context, AttributeSet attrs) {

        int progressColor= ColorUtils.getColor(R.color.app_color);
        int trackColor = ColorUtils.getColor(R.color.app_theme_bg_color);

        // Without XML attributes, the defaults stay: an app_color bar on an app_theme_bg_color
        // track.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalRepeatProgress);
            // 属性下标：1 进度条颜色，0 轨道颜色
            progressColor = typedArray.getColor(1,  ColorUtils.getColor(R.color.app_color));
            trackColor = typedArray.getColor(0,  ColorUtils.getColor(R.color.app_theme_bg_color));
            typedArray.recycle();
        }


        initAnimators();

        // 绘制背景
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(trackColor);

        // 绘制进度条
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
    }

    public final void initAnimators() {
        repeatAnimator = ValueAnimator.ofFloat(0, 1f);
        repeatAnimator.setDuration(repeatDuration);
        // INFINITE with REVERSE makes the fraction run 0 to 1 and then 1 to 0 over and over, so
        // the segment glides back instead of jumping to the start.
        repeatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        repeatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        repeatAnimator.addUpdateListener(this::onRepeatUpdate);


        completeAnimator = ValueAnimator.ofFloat(0, 1f);
        completeAnimator.setDuration(completeDuration);
        completeAnimator.addUpdateListener(this::onCompleteUpdate);
    }

    public final void onRepeatUpdate(ValueAnimator animator) {
        repeatFraction = (float) animator.getAnimatedValue();
        invalidate();
    }

    public final void onCompleteUpdate(ValueAnimator animator) {
        completeFraction = (float) animator.getAnimatedValue();
        invalidate();
    }

    /**
     * 显示已完成
     */
    public void showCompleted() {
        // Both animators are cancelled before the fill starts over from 0, so repeated calls
        // replay the full 800ms fill.
        type = TYPE.COMPLETE;
        if (repeatAnimator.isRunning()) {
            repeatAnimator.cancel();
        }

        if (completeAnimator.isRunning()) {
            completeAnimator.cancel();
        }

        completeAnimator.start();
    }


    /**
     * 显示进度中
     */
    public void showProgressing() {
        // Restarting the repeat animator sends the segment back to the left end.
        type = TYPE.PROGRESS;
        if (repeatAnimator.isRunning()) {
            repeatAnimator.cancel();
        }

        if (completeAnimator.isRunning()) {
            completeAnimator.cancel();
        }

        repeatAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picks up the progress animation where onDetachedFromWindow paused it.
        repeatAnimator.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running progress animation is paused, so it no longer holds the view and its context.
        repeatAnimator.pause();
        super.onDetachedFromWindow();
    }

    /**
     * The share of the usable width that the sliding segment takes.
     */
    public final float ratio = 0.2f;

    public float segmentLength = 100;
    public float travelDistance = 300;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in views that are 20px wide or less or that have no height.
        if (viewWidth <= 20 || viewHeight <= 0) {
            return;
        }

        float centerY = viewHeight / 2f;

        // 绘制底部总轨道线
        canvas.drawLine(trackRect.left, centerY, trackRect.right, centerY, trackPaint);

        if (type == TYPE.PROGRESS) {
            // 绘制动态固定长度进度条
            float startX = trackRect.left + (travelDistance * repeatFraction);
            // startX moves across travelDistance, so at fraction 1 the segment's right end lands
            // exactly on trackRect.right.
            float endX = startX + segmentLength;
            canvas.drawLine(startX, centerY, endX, centerY, progressPaint);
        } else {
            float startX = trackRect.left;
            // The fill grows in step with completeFraction, so halfway through the animation it
            // covers half the track.
            float endX = startX + ((trackRect.right - trackRect.left) * completeFraction);

            canvas.drawLine(startX, centerY, endX, centerY, progressPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // A view no wider than it is tall keeps its earlier sizes. If none were ever computed, it
        // keeps the defaults of 100 and 300 and an unset stroke width.
        if (viewHeight <= 0 || viewWidth <= viewHeight) {
            return;
        }

        // For a 500×20 view, (500−20)×0.2 gives a 96px segment.
        segmentLength = (viewWidth - viewHeight) * ratio;

        // A stroke as thick as the view fills its height. The round caps then extend half the
        // height past each line end.
        progressPaint.setStrokeWidth(viewHeight);
        trackPaint.setStrokeWidth(viewHeight);


        // 绘制总轨道线
        trackRect = new RectF(viewHeight / 2f, 0, viewWidth - viewHeight / 2f, viewHeight);

        // For 500×20, the track runs from 10 to 490, 480px wide, so the segment travels 384px.
        // Insetting the track by half the height keeps the round caps inside the view.
        travelDistance = trackRect.width() - segmentLength;
    }
}
