/*
 * Each animation frame of spinTo writes wheelAngle and redraws. onDraw rotates the canvas by that
 * angle before painting slices and labels, then paints the pointer unrotated. The spin target is
 * the current angle plus the set rounds plus the rest that brings the chosen slice to the top, and
 * at the end the angle is folded into 0 to 360. For example, with four items, angle 0, index 1 and
 * one round, sweep is 90 and rest is 270, so the spin ends at 630, which folds to 270.
 */
package rubikstudio.library

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.ColorUtils
import unnamed.WheelItem

/**
 * Stand-in for the lucky-wheel library's view (not served): a wheel of one coloured slice per item,
 * with its text, under a fixed pointer at the top. [spinTo] turns it a number of rounds until the
 * target slice stops under the pointer, then hands that index to the listener.
 */
class LuckyWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Called with the index of the slice the wheel stopped on. */
    fun interface LuckyRoundItemSelectedListener {
        fun onLuckyRoundItemSelected(index: Int)
    }

    private var items: List<WheelItem> = emptyList()
    private var rounds = 1
    private var listener: LuckyRoundItemSelectedListener? = null

    /** Clockwise turn of the wheel in degrees; slice 0 is centred under the pointer at 0. */
    private var wheelAngle = 0f

    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }
    private val pointerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
    private val wheelRect = RectF()
    private val pointerPath = Path()

    fun setData(items: List<WheelItem>) {
        this.items = items
        invalidate()
    }

    /** Number of full rounds the next spin makes before it stops. */
    fun setRound(rounds: Int) {
        this.rounds = rounds
    }

    fun setLuckyRoundItemSelectedListener(listener: LuckyRoundItemSelectedListener) {
        this.listener = listener
    }

    /** Spins the set number of rounds to stop on slice [index], then calls the listener with it. */
    fun spinTo(index: Int) {
        val sweep = 360f / items.size
        // The wheel stops where slice index is centred at the top: a turn of -index * sweep.
        val rest = ((-index * sweep - wheelAngle) % 360f + 360f) % 360f
        ValueAnimator.ofFloat(wheelAngle, wheelAngle + rounds * 360f + rest).apply {
            duration = ROUND_MILLIS * rounds + ROUND_MILLIS
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                wheelAngle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    wheelAngle %= 360f
                    listener?.onLuckyRoundItemSelected(index)
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        wheelRect.set(cx - radius, cy - radius, cx + radius, cy + radius)
        val sweep = 360f / items.size

        canvas.save()
        canvas.rotate(wheelAngle, cx, cy)
        items.forEachIndexed { i, item ->
            // Slice i is centred i * sweep clockwise from the top (-90 in canvas angles).
            val centre = -90f + i * sweep
            slicePaint.color = item.color
            canvas.drawArc(wheelRect, centre - sweep / 2, sweep, true, slicePaint)

            textPaint.color = if (ColorUtils.calculateLuminance(item.color) > 0.5) Color.BLACK else Color.WHITE
            val text = TextUtils.ellipsize(item.text.orEmpty(), textPaint, radius * 0.6f, TextUtils.TruncateAt.END)
            canvas.save()
            canvas.rotate(centre, cx, cy)
            canvas.drawText(text, 0, text.length, cx + radius * 0.6f, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
            canvas.restore()
        }
        canvas.restore()

        pointerPath.reset()
        pointerPath.moveTo(cx - pointerSize / 2, cy - radius)
        pointerPath.lineTo(cx + pointerSize / 2, cy - radius)
        pointerPath.lineTo(cx, cy - radius + pointerSize)
        pointerPath.close()
        canvas.drawPath(pointerPath, pointerPaint)
    }

    private companion object {
        const val ROUND_MILLIS = 300L
    }
}
