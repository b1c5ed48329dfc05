/*
 * Loads the font once, then walks the view tree depth-first and sets the typeface on every
 * TextView it finds.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Sets a font resource's typeface on a TextView, or on every TextView under a view.
 */
object FontHelper {

    fun applyFont(context: Context, view: View, fontRes: Int) {
        // A null font leaves every view unchanged.
        ResourceUtils.getFont(context, fontRes)?.let { setTypeface(view, it) }
    }

    private fun setTypeface(view: View, typeface: Typeface) {
        // Subclasses of TextView count as TextViews here. Any view that is neither a TextView nor
        // a ViewGroup is skipped.
        when (view) {
            is TextView -> view.typeface = typeface
            is ViewGroup -> for (i in 0 until view.childCount) setTypeface(view.getChildAt(i), typeface)
        }
    }
}
