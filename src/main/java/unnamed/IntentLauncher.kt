package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds and starts the app's outgoing intents.
 */
object IntentLauncher {

    fun openStore(context: Context, pkg: String = context.packageName) {
        openUrl(context, "https://play.google.com/store/apps/details?id=$pkg")
    }

    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
