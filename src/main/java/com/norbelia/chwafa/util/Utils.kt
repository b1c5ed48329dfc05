/*
 * Holds Activity-level helpers: an absolute-value conversion, a two-color star particle burst over
 * a view and a full app restart.
 */
package com.norbelia.chwafa.util

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.norbelia.chwafa.R
import unnamed.ParticleEmitter

object Utils {

    /**
     * Works by text: -5 becomes "-5", has its "-" stripped and is parsed back to 5. Int.MIN_VALUE
     * becomes "2147483648", which does not fit in an Int, so toInt() throws NumberFormatException.
     */
    fun getUnsignedInt(value: Int): Int {
        return if (value.toString().startsWith("-")) {
            value.toString().substring(1).toInt()
        } else {
            value
        }
    }


    /**
     * Fires two bursts with identical settings that differ only in the drawable. The variable is
     * reused only after the first burst has started.
     */
    fun particle(activity: Activity,viewContainer: View?){
        var factory = ParticleEmitter(activity, 100, R.drawable.star_pink, 800)
        factory.setScaleRange(0.7f, 1.3f)
        factory.setSpeedRange(0.1f, 0.25f)
        factory.setRotationSpeedRange(90f, 180f)
        factory.setFadeOut(200, AccelerateInterpolator())
        factory.oneShot(viewContainer, 70)

        factory = ParticleEmitter(activity, 100, R.drawable.star_white, 800)
        factory.setScaleRange(0.7f, 1.3f)
        factory.setSpeedRange(0.1f, 0.25f)
        factory.setRotationSpeedRange(90f, 180f)
        factory.setFadeOut(200, AccelerateInterpolator())
        factory.oneShot(viewContainer, 70)
    }

    fun triggerRebirth(activity: Activity?){
        // If activity is null, the !! throws before any restart work is done.
        val intent = activity!!.packageManager.getLaunchIntentForPackage(activity.packageName)
        // makeRestartActivityTask starts the launcher activity as the root of a new task and
        // clears the existing task.
        activity.startActivity(Intent.makeRestartActivityTask(intent!!.component))
        activity.overridePendingTransition(0, 0)
        // Exiting the process means static state is rebuilt from scratch when the new task starts.
        Runtime.getRuntime().exit(0)
    }
}
