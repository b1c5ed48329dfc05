/*
 * Checks ConfirmAlertDialog, a builder over an appcompat AlertDialog. Title, message and button
 * labels reach the shown dialog, and a button click calls the OnDialogClickListener before the
 * button's own callback. Single-choice items report the tapped index, and labels passed to
 * newInstance win over later label setters. Show and dismiss listeners set after build() still
 * fire, and the positive button keeps the accent colour. shown() calls show(), drains the main
 * looper and returns the latest dialog, and every test calls build() before shown().
 */
package com.norbelia.chwafa.ui.dialog

import android.content.DialogInterface
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.listener.OnDialogClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfirmAlertDialogTest {

    /**
     * The theme is set before setup() runs onCreate, so dialogs on this activity inflate under
     * AppTheme.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()

    private fun shown(dialog: ConfirmAlertDialog): AlertDialog {
        dialog.show()
        shadowOf(activity.mainLooper).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun contentAndClicksReachTheDialogListenerThenCallback() {
        val events = mutableListOf<String>()
        val dialog = shown(ConfirmAlertDialog.newInstance(activity)
            .addTitle("Title").addMessage("Message")
            .setPositive("Yes") { events.add("positive callback") }
            .setNegative("No") { events.add("negative callback") }
            .listener(object : OnDialogClickListener {
                override fun onPositiveClick(dialog: DialogInterface?) { events.add("positive listener") }
                override fun onNegativeClick(dialog: DialogInterface?) { events.add("negative listener") }
            })
            .build())
        // alertTitle is appcompat's id for the title view. The message uses the platform id.
        assertEquals("Title", dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals("Message", dialog.text(android.R.id.message))
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        // Both buttons are clicked on the same dialog, and for each click the listener is called
        // before that button's callback.
        assertEquals(listOf("positive listener", "positive callback", "negative listener", "negative callback"), events)
    }

    @Test
    fun singleChoiceReportsTheChosenIndex() {
        var chosen = -1
        // The plain constructor builds without newInstance, with index 0 preselected.
        val dialog = shown(ConfirmAlertDialog(activity)
            .setSingleChoiceItems(arrayOf("DESC", "ASC"), 0) { _, index -> chosen = index }
            .build())
        val list: ListView = dialog.listView
        // If the list has no laid-out children, the list itself stands in as the view. The click
        // still reports position 1.
        list.performItemClick(list.getChildAt(1) ?: list, 1, 1)
        assertEquals(1, chosen)
    }

    @Test
    fun argumentsOverrideLabels() {
        val dialog = shown(ConfirmAlertDialog.newInstance(activity, "T", "M", "OK", "Cancel")
            .addPositiveLabel("ignored").build())
        assertEquals("T", dialog.text(androidx.appcompat.R.id.alertTitle))
        // addPositiveLabel("ignored") came after newInstance's "OK", yet the button keeps "OK".
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
    }

    @Test
    fun showAndDismissListenersSetAfterBuildAreCalledAndButtonsStayTinted() {
        val events = mutableListOf<String>()
        val confirm = ConfirmAlertDialog(activity).setPositive("Yes").build()
        // The listeners are set on the built dialog after build(), and none fires before show().
        confirm.setOnShowListener { events.add("shown") }
        confirm.setOnDismissListener { events.add("dismissed") }
        assertEquals(emptyList<String>(), events)
        val dialog = shown(confirm)
        // currentTextColor equals colorAccent, so setting a show listener after build leaves the
        // positive button's tint in place.
        assertEquals(activity.getColor(R.color.colorAccent), dialog.getButton(AlertDialog.BUTTON_POSITIVE).currentTextColor)
        confirm.dismiss()
        shadowOf(activity.mainLooper).idle()
        assertEquals(listOf("shown", "dismissed"), events)
    }
}
