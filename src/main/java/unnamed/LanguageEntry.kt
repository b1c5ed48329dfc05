/*
 * Builds a new single-entry HashMap on each call, so callers may add more entries to it.
 */
package unnamed

/**
 * One language of the picker: its label mapped to its code.
 */
object LanguageEntry {
    fun create(label: String, code: String): HashMap<String, String> = hashMapOf(label to code)
}
