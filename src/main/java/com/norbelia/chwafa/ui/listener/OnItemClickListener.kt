/*
 * Callback for a clicked list item that passes its view, its position and the item itself, where
 * the view and the item may be null.
 */
package com.norbelia.chwafa.ui.listener

import android.view.View

interface OnItemClickListener<in T> {
    fun onItemClick(view: View?, position: Int, item: T?)
}
