/*
 * Draws five bars of rising height and lights the first signalStrength of them; the setter
 * invalidates, so a new value redraws.
 */
package com.talmefen.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** 信号格：5 格由低到高，signalStrength（0-5）格点亮 */
class SignalDashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var signalStrength = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val step = width / 5f
        for (i in 0 until 5) {
            paint.color = if (i < signalStrength) Color.parseColor("#FF2B6FF6") else Color.parseColor("#FFDDDDDD")
            // Bar i runs from (4 - i)/5 of the height down to the bottom, so bar 0 is a fifth tall
            // and bar 4 is full height.
            val top = height * (4 - i) / 5f
            // A fifth of each step stays empty on both sides; with a width of 100, bar 0 spans x 4
            // to 16.
            canvas.drawRect(i * step + step * 0.2f, top, (i + 1) * step - step * 0.2f, height.toFloat(), paint)
        }
    }
}
