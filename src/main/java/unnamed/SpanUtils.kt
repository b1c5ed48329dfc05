/*
 * Copies the TextView's text into a SpannableString and attaches each ClickableSpan to its label.
 * It then puts the text back and sets LinkMovementMethod.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Makes labels inside a TextView's text clickable.
 */
object SpanUtils {

    /**
     * Each label gets the span at the same position, on the label's first place in the text; a
     * label not in the text is skipped. LinkMovementMethod is set so taps reach the spans' onClick.
     */
    fun applyClickableSpans(textView: TextView, labels: Array<out String>, spans: Array<out ClickableSpan>) {
        // The copy keeps any spans already on the text.
        val text = SpannableString(textView.text)
        // Labels and spans are paired by index, so spans must be at least as long as labels, or
        // spans[i] throws.
        labels.forEachIndexed { i, label ->
            val start = text.indexOf(label)
            // An empty label would match at index 0, so it is skipped.
            if (label.isNotEmpty() && start >= 0) {
                text.setSpan(spans[i], start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
