/*
 * Starts every outgoing intent the app uses: web and store links, a mail chooser, and social
 * profiles. The social helpers go through openInApp, which prefers the named app when it is
 * installed and otherwise falls back to a web URL. Every intent gets FLAG_ACTIVITY_NEW_TASK,
 * because the Context passed in may not be an activity. If no app can handle an intent,
 * startActivity throws ActivityNotFoundException, and that is not caught here.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityOptionsCompat

/**
 * Builds and starts the app's outgoing intents.
 */
object IntentLauncher {

    /**
     * Uses this app's own package unless pkg is given, as a Play Store details URL.
     */
    fun openStore(context: Context, pkg: String = context.packageName) {
        openUrl(context, "https://play.google.com/store/apps/details?id=$pkg")
    }

    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Lets the user pick a mail app, with the addresses, subject and body filled in. */
    fun sendEmail(context: Context, to: Array<String>, subject: String, body: String) {
        // ACTION_SENDTO with a bare mailto: URI lets only mail apps answer. EXTRA_EMAIL takes an
        // array of addresses.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, to)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        // A null chooser title means the system's default title is shown.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The user's Instagram profile, in the Instagram app when it is installed. */
    fun openInstagram(context: Context, username: String) {
        // The first URL goes to the app itself and the second to the browser. Both use the same
        // username.
        openInApp(context, "com.instagram.android", "https://instagram.com/_u/$username", "https://instagram.com/$username")
    }

    /** The Facebook page, by id in the Facebook app when it is installed, else by name on the web. */
    fun openFacebookPage(context: Context, id: String, username: String) {
        openInApp(context, "com.facebook.katana", "fb://page/$id", "https://www.facebook.com/$username")
    }

    /** The Twitter user, by id in the Twitter app when it is installed, else by name on the web. */
    fun openTwitterPage(context: Context, id: String, username: String) {
        openInApp(context, "com.twitter.android", "twitter://user?user_id=$id", "https://twitter.com/$username")
    }

    /** Starts the activity with a scale-up animation from the view. */
    fun start(view: View, intent: Intent) {
        // The animation scales up from the view's full bounds, given in the view's own
        // coordinates.
        val options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
        // A window's decor view does not have the activity as its context.
        view.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options.toBundle())
    }

    /**
     * With flags 0 only the package's presence is checked. A NameNotFoundException means it is
     * reported as not installed.
     */
    fun isPackageInstalled(pkg: String, packageManager: PackageManager): Boolean = try {
        packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun openInApp(context: Context, pkg: String, appUrl: String, webUrl: String) {
        if (isPackageInstalled(pkg, context.packageManager)) {
            // setPackage makes sure only that app can take the intent, so no chooser appears.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)).setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            openUrl(context, webUrl)
        }
    }
}
