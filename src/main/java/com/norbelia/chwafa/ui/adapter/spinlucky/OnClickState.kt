/*
 * Tells which part of a row was tapped: the row itself, edit or delete.
 */
package com.norbelia.chwafa.ui.adapter.spinlucky

enum class OnClickState {
    CLICK,
    EDIT,
    DELETE
}
