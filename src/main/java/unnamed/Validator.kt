/*
 * Treats null and zero-length text as empty. Whitespace-only text counts as not empty.
 */
package unnamed

/**
 * Checks on the text of input fields.
 */
object Validator {
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
