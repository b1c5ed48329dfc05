/*
 * Declares callbacks for dialog button and list-item clicks. Every method has an empty default, so
 * an implementer overrides only the ones it needs.
 */
package com.norbelia.chwafa.ui.listener

import android.content.DialogInterface

interface OnDialogClickListener {


    //for alert
    fun onPositiveClick(dialog: DialogInterface?) {}
    fun onNegativeClick(dialog: DialogInterface?) {}
    fun onNeutralClick(dialog: DialogInterface?) {}

    fun onItemClick(dialog: DialogInterface?, position: Int) {}


}
