/*
 * Boots the app under Robolectric the way the launcher would: main hands this class to JUnitCore,
 * whose single test builds SplashActivity with a MAIN intent in the LAUNCHER category and drives
 * it through setup, so the application is created before the screen.
 */
package com.norbelia.chwafa

import android.content.Intent
import com.norbelia.chwafa.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as Android would, under Robolectric: the application, then the launcher screen
 * (README: "Start"). Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        // setup() runs create, start, postCreate, resume and visible in that order, as a real
        // launch would.
        Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) = JUnitCore.main(AppLauncher::class.java.name)
    }
}
