/*
 * Base activity that applies the saved locale to each context, draws content under a transparent
 * status bar, locks rotation and blocks screen capture. Back presses and the toolbar home button
 * both call didBackPressed, which subclasses override. During creation it ends the whole process
 * when Config.isCompatible rejects the activity.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.norbelia.chwafa.encryption.Config
import com.norbelia.chwafa.languages.LocaleManager
import com.norbelia.chwafa.util.Constants
import kotlin.system.exitProcess
import unnamed.AppUtils
import unnamed.Logger

open class BaseCompatActivity : AppCompatActivity() {

    /**
     * Sets or clears only the translucent-status bit, using OR to add it and AND with its inverse
     * to remove it, and leaves all other window flags as they were.
     */
    private fun setWindowFlag(on: Boolean) {
        val win = window
        val winParams = win.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Override the method what we want to change
     * behavior back button
     */
    open fun didBackPressed() { }

    fun getSelf(): AppCompatActivity = this@BaseCompatActivity
    /**
     * JvmName makes the Java getter self(), because the default name getSelf() would clash with
     * the function above.
     */
    val self: AppCompatActivity @JvmName("self") get() = this@BaseCompatActivity

    private fun setupWindow() {
        // make translucent statusBar on devices below Android M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { setWindowFlag(true) }
        // The layout flags let content extend under the status bar. On M and later the translucent
        // flag is cleared and the bar is given a transparent color instead.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowFlag(false)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale is applied to the base context before the activity uses it, and it is applied
        // again when the configuration changes.
        super.attachBaseContext(LocaleManager(newBase).setLocale())
    }

    override fun onConfigurationChanged(newConfig: Configuration) { super.onConfigurationChanged(newConfig)
        LocaleManager(this).setLocale()
    }

    override fun onBackPressed() {
        // Does not call super, so the subclass override of didBackPressed decides whether the
        // screen closes; the default implementation does nothing.
        didBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> didBackPressed()
        }
        // The home item still falls through to super after didBackPressed has run.
        return super.onOptionsItemSelected(item)
    }

    //=====================================================================================
    // Activity
    //=====================================================================================
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        // Set Screen Rotation
        AppUtils.lockScreenRotation(this)
        setupWindow()
        // Logs only whether the constant is set, not its value.
        Logger.log("GITHUB_ACCESS_TOKEN", if (Constants.GITHUB_ACCESS_TOKEN.isNullOrEmpty()) "not set" else "set")
        // Check Config Class
        if (!Config.isCompatible(this)) {
            // finish followed by exitProcess(0) stops the process, so the screen-capture setup
            // below never runs when the check fails.
            finish()
            exitProcess(0)
        }
        // Disable screen capture into app
        AppUtils.DisableScreenCaptureInto(this)
    }
}
