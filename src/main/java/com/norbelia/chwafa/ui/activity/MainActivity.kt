/*
 * Sets up the main screen and wires five buttons, each to open one screen. While the stored
 * agreement flag is false, the welcome screen is launched on top first. Back presses close this
 * activity.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences

/**
 * The main screen: opens the agreement until it is accepted, and leads to every other screen.
 */
class MainActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initScreen()
    }

    private fun initScreen() {
        // Checked on every creation, not just the first. The rest of this screen is still wired
        // underneath the welcome screen.
        if (!AppPreferences.getInstance().isUserConfirmAgreement) {
            startActivity(Intent(self, WelcomeActivity::class.java))
        }
        // Maps each button id to the screen it opens. An id missing from the layout makes
        // findViewById return null, and the setOnClickListener call then throws.
        mapOf(
            R.id.fidget_list_button to FidgetListActivity::class.java,
            R.id.spin_list_button to SpinListActivity::class.java,
            R.id.settings_button to SettingsActivity::class.java,
            R.id.about_button to AboutActivity::class.java,
            R.id.feedback_button to FeedbackActivity::class.java
        ).forEach { (id, screen) ->
            findViewById<View>(id).setOnClickListener { startActivity(Intent(self, screen)) }
        }
    }

    override fun didBackPressed() {
        super.didBackPressed()
        // Runs after the base class has handled the press, then closes this screen.
        finish()
    }
}
