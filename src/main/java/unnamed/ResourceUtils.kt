/*
 * Reads resources through a Context, and converts dp and sp using the system display metrics
 * rather than the caller's Context. recolor builds a new ARGB_8888 bitmap. It keeps each pixel's
 * alpha and takes the RGB part from one colour, or from a top-to-bottom blend of several colours.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

/**
 * Reads the app's resources: strings, colours, drawables, dimensions and fonts, and converts
 * dp and sp to pixels with the display's metrics.
 */
object ResourceUtils {

    fun getString(context: Context, resId: Int): String = context.getString(resId)

    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    /**
     * checkNotNull throws IllegalStateException if the drawable cannot be loaded.
     */
    fun getDrawable(context: Context, resId: Int): Drawable = checkNotNull(ContextCompat.getDrawable(context, resId))

    /** The dimension in whole pixels. */
    fun getDimen(context: Context, resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    fun getFont(context: Context, resId: Int): Typeface? = ResourcesCompat.getFont(context, resId)

    /** dp to whole pixels, e.g. 220 dp gives 440 px at density 2.0. */
    fun dpToPx(dp: Number): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    /** sp to pixels, following the user's font scale. */
    fun sp(sp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics)

    /**
     * A copy of the bitmap whose pixels take the given colours and keep their own alpha: one
     * colour fills them, several blend from top to bottom.
     */
    fun recolor(bitmap: Bitmap, colors: IntArray): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (y in 0 until height) {
            // Maps row y onto the colour list. For example, with height 5 and three colours, rows
            // 0, 1, 2 and 4 land at 0, 0.5, 1 and 2. A one-row bitmap, or a single colour, always
            // lands at 0.
            val position = if (height > 1) y * (colors.size - 1).toFloat() / (height - 1) else 0f
            val index = position.toInt()
            // The next index is clamped, so the last row blends the last colour with itself. An
            // empty colours array throws here.
            val color = ColorUtils.blendARGB(colors[index], colors[minOf(index + 1, colors.size - 1)], position - index)
            for (x in 0 until width) {
                val i = y * width + x
                // The source alpha byte is kept and the colour's own alpha is dropped, so
                // transparent pixels stay transparent.
                pixels[i] = (pixels[i] and 0xFF000000.toInt()) or (color and 0x00FFFFFF)
            }
        }
        // The bitmap built from an int array is immutable, and the source bitmap is left
        // unchanged.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
