/*
 * Callback for a single-choice pick that passes its position, a nullable label and the chosen
 * value.
 */
package com.norbelia.chwafa.ui.listener

interface OnSingleChoiceItemsSelectedListener<in T> {
    fun onSelected(position: Int, label: String?, value: T)
}
