/*
 * Supplies fixed lookup data for the UI: a language picker map, a color palette and two arrays of
 * drawable ids. Each function builds a new collection on every call, so a caller can change what
 * it gets back without affecting other callers. Only languagesMap reads anything at runtime,
 * namely localized labels from the given Context.
 */
package com.norbelia.chwafa.util

import android.content.Context
import com.norbelia.chwafa.R
import unnamed.LanguageEntry
import java.util.HashMap
import java.util.LinkedHashMap

object Components {

    /**
     * The lock is the Components object itself, so concurrent callers of languagesMap run one at a
     * time.
     */
    @Synchronized
    fun languagesMap(context: Context): LinkedHashMap<Int, HashMap<String, String>> {
        val arLabels = arrayOf(context.getString(R.string.english_label), context.getString(R.string.arabic_label))
        // This array is parallel to arLabels. The loop walks arLabels.indices, so a label added
        // without a matching code makes the loop throw ArrayIndexOutOfBoundsException.
        val arValues = arrayOf("en", "ar")
        // LinkedHashMap keeps insertion order, so iteration gives key 0 (the English label with
        // "en") and then key 1 (the Arabic label with "ar").
        val languagesMap: LinkedHashMap<Int, HashMap<String, String>> = LinkedHashMap()
        for (i in arLabels.indices) {
            // Each value is the map that LanguageEntry.create builds from one label and its
            // language code.
            languagesMap[i] = LanguageEntry.create(arLabels[i], arValues[i])
        }

        return languagesMap
    }

    /**
     * Returns 90 hex strings in ten families of nine. Each family runs from its darkest shade to
     * its lightest, so index 0 is the darkest red and index 8 is the lightest red.
     */
    fun loadColors(): Array<String> {
        return arrayOf(
                "#b71c1c", "#c62828", "#d32f2f", "#e53935", "#f44336", "#ef5350", "#e57373",
                "#ef9a9a", "#ffcdd2", // reds
                "#1b5e20", "#2e7d32", "#388e3c", "#43a047", "#4caf50", "#66bb6a", "#81c784",
                "#a5d6a7", "#c8e6c9", // greens
                "#0d47a1", "#1565c0", "#1976d2", "#1e88e5", "#2196f3", "#42a5f5", "#64b5f6",
                "#90caf9", "#bbdefb", // blues
                "#f57f17", "#f9a825", "#fbc02d", "#fdd835", "#ffeb3b", "#ffee58", "#fff176",
                "#fff59d", "#fff9c4", // yellows
                "#e65100", "#ef6c00", "#f57c00", "#fb8c00", "#ff9800", "#ffa726", "#ffb74d",
                "#ffcc80", "#ffe0b2", // oranges
                "#880e4f", "#ad1457", "#c2185b", "#d81b60", "#e91e63", "#ec407a", "#f06292",
                "#f48fb1", "#f8bbd0", // pinks
                "#4a148c", "#6a1b9a", "#7b1fa2", "#8e24aa", "#9c27b0", "#ab47bc", "#ba68c8",
                "#ce93d8", "#e1bee7", // purples
                "#3e2723", "#4e342e", "#5d4037", "#6d4c41", "#795548", "#8d6e63", "#a1887f",
                "#bcaaa4", "#d7ccc8", // browns
                "#212121", "#424242", "#616161", "#757575", "#9e9e9e", "#bdbdbd", "#e0e0e0",
                "#eeeeee", "#f5f5f5", // grays
                "#006064", "#00838f", "#0097a7", "#00acc1", "#00bcd4", "#26c6da", "#4dd0e1",
                "#80deea", "#b2ebf2"  // cyans
        )
    }

    /**
     * Returns 15 drawable ids in a fixed order, so callers can choose an image by its index from 0
     * to 14.
     */
    fun fidgetImages() = intArrayOf(
            R.drawable.spinner_x1,
            R.drawable.spinner_x2,
            R.drawable.spinner_x3,
            R.drawable.spinner_x4,
            R.drawable.spinner_x5,
            R.drawable.spinner_x6,
            R.drawable.spinner_x7,
            R.drawable.spinner_x8,
            R.drawable.spinner_x9,
            R.drawable.spinner_x11,
            R.drawable.spinner_x12,
            R.drawable.spinner_x13,
            R.drawable.spinner_x14,
            R.drawable.spinner_x15,
            R.drawable.spinner_x16
    )

    /**
     * Each of the nine entries is the same drawable, so every index from 0 to 8 gives thumb_bg.
     */
    fun spinImages() = intArrayOf(
            R.drawable.thumb_bg,
            R.drawable.thumb_bg,
            R.drawable.thumb_bg,
            R.drawable.thumb_bg,
            R.drawable.thumb_bg,
            R.drawable.thumb_bg,
            R.drawable.thumb_bg,
            R.drawable.thumb_bg,
            R.drawable.thumb_bg
    )


}
