package unnamed

/**
 * Stand-in for the lucky-wheel library's item (not served): one slice of a [rubikstudio.library.LuckyWheelView],
 * drawn in [color] with its [text].
 */
class WheelItem {
    var text: String? = null

    /** Kind of slice; the wheel draws every kind as a text slice. */
    var type = 0

    /** ARGB colour of the slice. */
    var color = 0
}
