/*
 * Checks FeedbackActivity's submit button: empty fields raise their own toasts, valid fields with
 * the log box unchecked only prompt for logs, and with it checked an email chooser opens. started
 * sets the layout and runs the private set-up steps by reflection, and submit fills both fields,
 * clicks and drains the main looper so toasts and started activities can be read. The AdManager
 * instance for the activity is cleared after each test.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.garlevan.adsmanager.AdManager
import com.norbelia.chwafa.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    /**
     * Built but not created, so only the reflection calls in started run any set-up code.
     */
    private val activity = Robolectric.buildActivity(FeedbackActivity::class.java).get()

    @After
    fun tearDown() {
        AdManager.getInstance(activity).clearInstance()
    }

    /** Runs onCreate's steps after the compatibility check, in its order. */
    private fun started(): FeedbackActivity {
        activity.setContentView(R.layout.activity_feedback)
        listOf("initToolBar", "initListeners", "loadBannerAd").forEach {
            FeedbackActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        // buttonChangeAlpha takes a boolean, so getDeclaredMethod needs its parameter type to find
        // it.
        FeedbackActivity::class.java.getDeclaredMethod("buttonChangeAlpha", Boolean::class.java)
            .apply { isAccessible = true }.invoke(activity, true)
        return activity
    }

    private fun submit(subject: String, description: String) {
        activity.findViewById<EditText>(R.id.subject_edittext).setText(subject)
        activity.findViewById<EditText>(R.id.description_edittext).setText(description)
        activity.findViewById<View>(R.id.submit_button).performClick()
        // Toasts and startActivity calls are read only after the main looper has drained.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun emptyFieldsShowTheirToasts() {
        started()
        // Each empty case has its own message: both fields empty, subject empty and description
        // empty.
        submit("", "")
        assertEquals(activity.getString(R.string.enter_valid_fields_required_text), ShadowToast.getTextOfLatestToast())
        submit("", "It stops")
        assertEquals(activity.getString(R.string.enter_valid_subject_field_required_text), ShadowToast.getTextOfLatestToast())
        submit("Spinner", "")
        assertEquals(activity.getString(R.string.enter_valid_describe_field_required_text), ShadowToast.getTextOfLatestToast())
        // None of the three invalid submits starts an activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun validFieldsWithLogsCheckedSendAnEmail() {
        started()
        // Valid fields with the log box unchecked only show send_logs_msg and start nothing.
        submit("Spinner", "It stops")
        assertEquals(activity.getString(R.string.send_logs_msg), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // With the box checked the same submit opens a chooser wrapping a mailto SENDTO intent
        // whose subject and text come from the two fields.
        activity.findViewById<CheckBox>(R.id.log_checkbox).isChecked = true
        submit("Spinner", "It stops")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data?.scheme)
        assertArrayEquals(arrayOf("feedback@support.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Spinner", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("It stops", email.getStringExtra(Intent.EXTRA_TEXT))
    }
}
