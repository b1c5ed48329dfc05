/*
 * Applies two per-activity window settings: portrait-only orientation and the secure flag.
 */
package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager

/**
 * Window settings every screen applies when it is created.
 */
object AppUtils {

    /** Keeps the screen in portrait. */
    fun lockScreenRotation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** Keeps the screen out of screenshots, recordings and the recent-apps preview. */
    fun DisableScreenCaptureInto(activity: Activity) {
        // Passing the same value as both flag and mask sets FLAG_SECURE and leaves every other
        // window flag unchanged.
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
