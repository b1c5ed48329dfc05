/*
 * Replaces Toolbar's own title handling with one centred TextView. The first setTitle call creates
 * the view and adds it with centre gravity, so the title is centred across the bar's full width.
 * Later calls only change its text. getTitle reads that same view back.
 */
package com.norbelia.chwafa.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat

/**
 * A Toolbar whose title is shown centred across its whole width, in a child TextView of its own.
 */
class CenteredToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    // lateinit, with no initializer: Toolbar's constructor may already set a title through setTitle.
    private lateinit var titleView: TextView

    /**
     * super.setTitle is never called, so Toolbar's built-in title view is never created or shown.
     */
    override fun setTitle(title: CharSequence?) {
        if (!::titleView.isInitialized) {
            titleView = AppCompatTextView(context).apply {
                TextViewCompat.setTextAppearance(this, androidx.appcompat.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title)
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
            }
            // Toolbar.LayoutParams with Gravity.CENTER centres the view across the whole bar, not
            // just the space left beside the navigation icon and menu.
            addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        titleView.text = title
    }

    /**
     * Returns null before the first setTitle, because the text view does not exist yet.
     */
    override fun getTitle(): CharSequence? = if (::titleView.isInitialized) titleView.text else null
}
