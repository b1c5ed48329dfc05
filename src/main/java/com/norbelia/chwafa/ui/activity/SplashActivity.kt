/*
 * Runs the launch screen. It deletes a stored database file and watches connectivity. While
 * connected, it fetches a remote audience config, sets up the ad manager and tries to load and
 * show an app-open ad before moving on. Control enters through onReceiver or the retry button,
 * goes to fetchAudience, then to initAdManager. initAdManager polls on the shared main-thread
 * handler until ChwafaApp is initialized, then builds the AppOpenManager whose listener leads to
 * nextActivity. nextActivity clears the manager and sets both flags so that later ad callbacks
 * mostly do nothing.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.norbelia.chwafa.ChwafaApp
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.services.receiver.NetworkStateReceiver
import com.norbelia.chwafa.services.receiver.NetworkStateReceiverCallback
import com.norbelia.chwafa.util.Constants
import com.norbelia.chwafa.view.TappableButton
import com.google.android.material.card.MaterialCardView
import com.garlevan.adsmanager.AdManager
import com.garlevan.adsmanager.AppOpenManager
import java.io.File
import unnamed.AdLoadListener
import unnamed.AnimationHelper
import unnamed.AuthConfig
import unnamed.FullScreenAdListener
import unnamed.Logger
import unnamed.NetworkChecker

class SplashActivity : BaseCompatActivity(), NetworkStateReceiverCallback {

    private val mNoConnectionContainer: MaterialCardView by lazy { findViewById(R.id.no_connection_container) }
    private val mConnectionTryAgainButton: TappableButton by lazy { findViewById(R.id.try_again_button) }

    private var mNetworkStateReceiver: NetworkStateReceiver? = null

    /**
     * Set when the show runnable starts and by nextActivity. onAdLoaded stops posting the show
     * runnable once this is true.
     */
    private var hasAppOpenShowed = false
    /**
     * Set on dismissal and by nextActivity. onAdFailed navigates only while this is false, so a
     * load failure that arrives after leaving does not navigate a second time.
     */
    private var hasAppOpenDismissed = false

    /**
     * Replaced on each fetch and nulled by nextActivity and onDestroy. A queued show runnable that
     * finds it null does nothing.
     */
    private var mAppOpenManager: AppOpenManager? = null
    private var mAdManager: AdManager? = null

    /**
     * fetched the configured audience on remote.
     */
    fun fetchAudience() {
        // The completion callback ignores both of its arguments and calls initAdManager either
        // way, so a failed audience fetch still leads to an ad attempt.
        AdManager.fetchAudience(
            self,
            AuthConfig(
                Constants.GITHUB_OUR_API_URL,
                Constants.GITHUB_ACCESS_TOKEN,
                Constants.GITHUB_OUR_OWNER,
                Constants.GITHUB_OUR_REPO,
                "android/audiences"
            )
        ) { _, _ -> initAdManager() }
    }

    /**
     * navigate to the passed activity class
     * @param cls activity class
     */
    private fun goToActivity(cls: Class<*>) {
        startActivity(Intent(self, cls))
        // Finishing removes the splash from the back stack, so Back does not return here.
        finish()
    }

    /**
     * init the ad manager and creates app-open ads if available.
     */
    private fun initAdManager() {
        mAdManager = AdManager.getInstance(
            self,
            true
        ) {
            // Marks the ad as shown before the call. Both the dismiss path and the failed-to-show
            // path continue to the next screen.
            val mShowAd = Runnable {
                hasAppOpenShowed = true
                mAppOpenManager?.let {
                    it.showAd(this@SplashActivity, object : FullScreenAdListener() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            hasAppOpenDismissed = true
                            nextActivity()
                        }

                        override fun onAdFailedToShowFullScreenContent(errorMessage: String?) {
                            super.onAdFailedToShowFullScreenContent(errorMessage)
                            nextActivity()
                        }
                    })
                }
            }
            // Builds the manager with the application instance and a listener. Every listener path
            // except a successful load leads toward nextActivity.
            val mFetchAd = Runnable {
                mAppOpenManager = AppOpenManager(
                    ChwafaApp.getInstance(),
                    listener = object : AdLoadListener() {
                        override fun onAdFailed(message: String?) {
                            super.onAdFailed(message)
                            Logger.log("APP_OPEN_ADS", "onAdFailed($message)")
                            if (!hasAppOpenDismissed) nextActivity()
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            Logger.log("APP_OPEN_ADS", "onAdLoaded(DONE)")
                            if (!hasAppOpenShowed) mHandler.post(mShowAd)
                        }

                        override fun onAdNoConnection(message: String?) {
                            super.onAdNoConnection(message)
                            nextActivity()
                        }
                    })
            }

            // wait until the application is initialized before loading the app-open ad
            mHandler.post(object : Runnable {
                override fun run() {
                    // Checks right away, then every 100 ms. If the app finishes initializing at
                    // 350 ms, the checks at 0, 100, 200 and 300 repost the poller, and the check
                    // at 400 posts the fetch.
                    if (ChwafaApp.isInitialized()) {
                        mHandler.post(mFetchAd)
                        mHandler.removeCallbacks(this)
                    } else {
                        mHandler.postDelayed(this, 100L)
                    }
                }
            })

        }
    }

    /**
     * go to the next screen: the language setup if it is not done yet, otherwise the main screen.
     *
     */
    fun nextActivity() {
        // Clearing the manager and raising both flags makes a queued show runnable, a later load
        // or a later load failure skip their actions.
        mAppOpenManager = null
        hasAppOpenDismissed = true
        hasAppOpenShowed = true
        AppPreferences.getInstance().isWatchAd = false
        // The main screen opens after 500 ms on the handler. The language screen opens at once.
        if (AppPreferences.getInstance().isQuickSetupLanguage) {
            mHandler.postDelayed(
                { goToActivity(MainActivity::class.java) }, 500
            )
        } else goToActivity(LanguagesActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        try {
            // The database file in the app's files directory is removed on every create. Any
            // exception is printed and logged, not rethrown.
            val db = File("${this.filesDir.absolutePath}/database.sqlite")
            if (db.exists()) db.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("DATABASE",e.message.toString())
        }

        // Registered with this activity as callback in onResume and unregistered in onDestroy.
        mNetworkStateReceiver = NetworkStateReceiver(self)

        mConnectionTryAgainButton.setOnClickListener {
            AnimationHelper.animate(it).start {
                if (NetworkChecker.getInstance(self).isConnected()) {
                    mNoConnectionContainer.visibility = View.GONE
                    // The old manager is cleared and dropped before refetching. initAdManager then
                    // assigns whatever getInstance returns.
                    mAdManager?.clearInstance()
                    mAdManager = null
                    fetchAudience()
                } else {
                    Toast.makeText(
                        self, getString(R.string.no_network_found_txt), Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mNetworkStateReceiver?.unregister()
        mAppOpenManager = null
    }

    override fun onReceiver(context: Context?, intent: Intent?) {
        // Follows the same refetch path as the retry button. When offline, it shows the
        // no-connection card instead of a toast.
        if (NetworkChecker.getInstance(self).isConnected()) {
            mNoConnectionContainer.visibility = View.GONE
            mAdManager?.clearInstance()
            mAdManager = null
            fetchAudience()
        } else {
            mNoConnectionContainer.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        mNetworkStateReceiver?.register(this)
    }

    companion object {
        /**
         * One handler on the main looper is shared by every instance, so all posted ad and
         * navigation work runs on the UI thread.
         */
        val mHandler: Handler = Handler(Looper.getMainLooper())
    }
}
