/*
 * Draws a gauge shaped as the upper half of a ring, centred on the bottom middle of the view. It
 * paints a track, a gradient progress arc over it and a thin inner arc, and beneath them a number
 * above a caption. onSizeChanged derives every size from the view's width and height, and nothing
 * is drawn until it has run. setProgress clamps the value and restarts an animator whose fraction
 * grows both the arc and the shown number from zero to the target. setMaxValue and setValue take
 * megabytes and store gigabytes.
 */
package com.talmefen.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.talmefen.app.utils.AppUtils;

public class HalfCircleProgress extends View {
    public static final String TAG = "HalfCircleProgress";

    // 起始的角度
    public float startAngle = 0;

    // 扇形经过的角度
    public float sweepAngle = 180;

    // 背景的圆环颜色
    public int trackColor = Color.parseColor("#F3F7FA");
    public int[] gradientColors = new int[]{
            Color.parseColor("#FA6462"),
            Color.parseColor("#FFBD46"),
            Color.parseColor("#64CE7F")};
    /**
     * These are fractions of a full turn, placing the three colors at 0°, 90° and 180°, which
     * spans the half ring that is drawn. The last color holds for the undrawn half.
     */
    public float[] gradientPositions = new float[]{0, 0.25f, 0.5f};



    // 外层弧形矩形
    public RectF arcRect = new RectF();
    // 内层弧形矩形
    public RectF innerArcRect = new RectF();

    // 内弧线离外弧线的间距
    public float innerMargin = 30;

    // 内部文字
    public float displayValue = 0;


    // 底部文字
    public String bottomText = "剩余流量(GB)";
    public Paint bottomTextPaint = new Paint();
    public float bottomTextSize = 45;
    public int bottomTextColor = Color.parseColor("#666666");

    /**
     * Stays null until onSizeChanged sees a width over 25px, and onDraw treats it as its ready
     * flag.
     */
    public Paint.FontMetrics labelFontMetrics;

    public float valueTextSize = 65;
    public Paint valuePaint = new Paint();
    public int valueColor = Color.parseColor("#333333");

    public Paint.FontMetrics valueFontMetrics;


    // 内环的宽度
    public static final float INNER_STROKE_WIDTH = 6;

    // 画笔
    // 进度条笔
    public Paint progressPaint;
    // 背景圆环笔
    public Paint arcPaint;
    // 内环笔
    public Paint innerArcPaint;

    // 进度条的渐变
    public SweepGradient sweepGradient;

    // 动画的数值
    public float animatedFraction = 0;

    // 动画持续时间
    public long animationDuration = 800;

    /**
     * Runs from 0 to 1 over animationDuration. Its value scales both the arc's sweep and the
     * displayed number.
     */
    public ValueAnimator progressAnimator;

    // 当前进度值
    public float progress;

    // 总数值
    public float totalProgress;

    // 画布宽高
    public int viewWidth;

    public int viewHeight;

    public HalfCircleProgress(Context context) {
        this(context, null);
    }

    public HalfCircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }


    public void setBottomText(String text) {
        this.bottomText = text;
        invalidate();
    }

    public final void initPaints(Context context, AttributeSet attrs) {
        // 初始化属性
        progress = 0;
        // The scale defaults to 0 to 100 until setTotalProgress or setMaxValue replaces it.
        totalProgress = 100;

        initAnimator();

        // The stroke widths of this paint and progressPaint depend on the view width, so
        // onSizeChanged sets them rather than this method.
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(trackColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        innerArcPaint = new Paint();
        innerArcPaint.setAntiAlias(true);
        innerArcPaint.setStyle(Paint.Style.STROKE);
        innerArcPaint.setStrokeWidth(INNER_STROKE_WIDTH);
        innerArcPaint.setStrokeCap(Paint.Cap.ROUND);
        innerArcPaint.setColor(trackColor);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(valueColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);


        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(bottomTextColor);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void initAnimator() {
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(animationDuration);
        progressAnimator.addUpdateListener(this::onAnimationUpdate);
    }

    /**
     * Each frame sets the arc fraction and the shown number from the same animated value. For
     * example, at 0.5 with progress 3.2 the number becomes roundValue(1.6) and the arc covers half
     * its final sweep.
     */
    public final void onAnimationUpdate(ValueAnimator animator) {
        animatedFraction = (float) animator.getAnimatedValue();
        displayValue = AppUtils.roundValue(progress * animatedFraction);
        invalidate();
    }

    /**
     * Cancelling first means each new setProgress regrows the ring from zero rather than
     * continuing the old run.
     */
    public final void startAnimation() {
        if (progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        progressAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onSizeChanged has had a size over 25px to set the text metrics.
        if (labelFontMetrics == null) {
            return;
        }

        // 绘制内容
        canvas.save();
        // drawArc paints clockwise from the 3 o'clock position through the bottom. Rotating 180°
        // about the bottom middle turns that into the upper half. The pivot is also the arcs'
        // centre, so the rectangles need no remapping. For the progress arc, progress 25 of 100 at
        // fraction 1 with a 163.6° track sweep gives a 40.9° arc.
        canvas.rotate(180, viewWidth / 2f, viewHeight);

        // 绘制背景圆环
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
        // 绘制圆环
        canvas.drawArc(arcRect, startAngle, animatedFraction * progress * sweepAngle / totalProgress, false, progressPaint);

        // 绘制内环
        canvas.drawArc(innerArcRect, startAngle, sweepAngle, false, innerArcPaint);
        // Restoring before the text is drawn keeps the labels upright.
        canvas.restore();


        // The baseline is lifted by the caption's descent, so its lowest glyph pixels touch the
        // bottom edge.
        canvas.drawText(bottomText, arcRect.centerX(), viewHeight - labelFontMetrics.bottom, bottomTextPaint);
        // The number's baseline sits one full caption height, plus its own descent and a 6px gap,
        // above the bottom. This stacks the number directly over the caption.
        canvas.drawText(String.valueOf(displayValue), arcRect.centerX(), viewHeight - (labelFontMetrics.bottom - labelFontMetrics.top) - valueFontMetrics.bottom - 6, valuePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The width and height are still recorded, but views up to 25px wide keep their earlier
        // geometry and text sizes.
        if (w <= 25) {
            return;
        }

        // The stroke is a fixed share of the width, so a 1080px-wide view gets a 100px ring.
        float strokeWidth = w / 10.8f;

        arcPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        // 画圆弧范围，多减一点使之显示在中心
        float halfStroke = strokeWidth / 2;
        float arcLeft;
        float arcTop;
        float arcRight;
        float arcBottom;
        // The outer radius is the smaller of the height and half the width, less half a stroke so
        // the thick stroke stays inside the view. For 1080×400 the wide branch gives a rect from
        // (190,50) to (890,750): a radius of 350 around (540,400).
        if (viewWidth > viewHeight * 2) {
            arcLeft = viewWidth / 2f - viewHeight + halfStroke;
            arcTop = halfStroke;
            arcRight = viewWidth / 2f + viewHeight - halfStroke;
            arcBottom = 2f * viewHeight - halfStroke;
        } else {
            arcLeft = halfStroke;
            arcTop = viewHeight - viewWidth / 2f + halfStroke;
            arcRight = viewWidth - halfStroke;
            arcBottom = viewHeight + viewWidth / 2f - halfStroke;
        }

        arcRect.set(arcLeft, arcTop, arcRight, arcBottom);


        // The inner arc is inset by the margin plus half the outer stroke, 80px in the 1080×400
        // case, so it sits just inside the thick ring.
        innerArcRect.set(arcLeft + innerMargin + halfStroke,
                arcTop + innerMargin + halfStroke,
                arcRight - innerMargin - halfStroke,
                arcBottom - innerMargin - halfStroke);

        // Text sizes follow the inner arc's width. In the 1080×400 case that width is 540px,
        // giving a caption of about 64px and a number of about 92px. When the width is not
        // positive, the previous sizes are kept.
        float innerTextSize = (arcRight - innerMargin - halfStroke) - (arcLeft + innerMargin + halfStroke);
        if (innerTextSize > 0) {
            bottomTextSize = innerTextSize / 8.4f;
            valueTextSize = innerTextSize / 5.9f;
        }

        bottomTextPaint.setTextSize(bottomTextSize);
        labelFontMetrics = bottomTextPaint.getFontMetrics();

        valuePaint.setTextSize(valueTextSize);
        valueFontMetrics = valuePaint.getFontMetrics();

        // The gradient is centred on the ring's centre, which is also the rotation pivot, so it
        // turns together with the arcs.
        sweepGradient = new SweepGradient(viewWidth / 2f, viewHeight, gradientColors, gradientPositions);
        progressPaint.setShader(sweepGradient);

        // 计算绘制扇形起始角度
        // 由余弦定理可以得到
        startAngle = (float) lawOfCosinesDegrees(arcRect.width() / 2, arcRect.width() / 2, halfStroke);
        // With both radii equal to r and the opposite side equal to half a stroke, the result is
        // about the angle a round cap overhangs each arc end. For r=350 and a 50px half stroke it
        // is about 8.2°, leaving a sweep of about 163.6° so the caps end at the baseline.
        sweepAngle = 180 - 2 * startAngle;
    }

    /**
     * 由余弦定理角c，对应的边c推导出的角C
     *
     * @param a 边a
     * @param b 边b
     * @param c 边c
     * @return 角C
     */
    public final double lawOfCosinesDegrees(double a, double b, double c) {
        // Returns the angle opposite side c, in degrees. For a=b=350 and c=50, the input to acos
        // is about 0.9898, which gives about 8.2°.
        return Math.toDegrees(Math.acos((a * a + b * b - c * c) / (2 * a * b)));
    }

    public void setTotalProgress(float totalProgress) {
        // Zero or negative totals are logged and dropped, which also keeps onDraw's division by
        // totalProgress away from zero.
        if (totalProgress <= 0) {
            Log.e(TAG, "value is invalid in setTotalProgress");
            return;
        }
        this.totalProgress = totalProgress;
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        // Negative values are logged and leave both the stored value and the animation untouched.
        if (progress < 0) {
            Log.e(TAG, "value is invalid in setProgress");
            return;
        }
        // The value is clamped against the total as it stands now, so set the total first. For
        // example, 150 against a total of 100 is stored as 100.
        if (progress > totalProgress) {
            progress = totalProgress;
        }
        this.progress = progress;

        startAnimation();
    }

    /** Flow in MB; the ring counts in GB, as its label says. */
    public void setMaxValue(float maxValue) {
        // Divides by 1024 MB per GB, so 2048 becomes a total of 2. setValue uses the same divisor,
        // so both sides of the ratio match.
        setTotalProgress(maxValue / 1024);
    }

    public void setValue(float value) {
        setProgress(value / 1024);
    }

    /**
     * true：正常的渐变色；false：流量将尽，整段用警示的红色
     */
    public void setGradientColors(boolean normal) {
        int warn = Color.parseColor("#FA6462");
        gradientColors = normal
                ? new int[]{warn, Color.parseColor("#FFBD46"), Color.parseColor("#64CE7F")}
                : new int[]{warn, warn, warn};
        // Before the first layout there is no centre to build the shader around. onSizeChanged
        // later builds it from these colors.
        if (viewWidth > 0) {
            sweepGradient = new SweepGradient(viewWidth / 2f, viewHeight, gradientColors, gradientPositions);
            progressPaint.setShader(sweepGradient);
        }
        invalidate();
    }
}
