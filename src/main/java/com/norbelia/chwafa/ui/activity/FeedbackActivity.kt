/*
 * Runs a feedback form that checks a subject and description and passes them to
 * IntentLauncher.sendEmail, with ads placed around it. onCreate sets the layout, starts a bouncing
 * ad icon, registers the icon tap, loads the banner and readies the submit button. The menu later
 * attaches that icon as its action view. One lazily built ad manager serves the banner, the icon
 * tap and the pause and resume callbacks. onDestroy stops the animation, drops delayed tasks and
 * destroys the ads.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.util.showMoreApps
import com.norbelia.chwafa.view.CenteredToolbar
import com.norbelia.chwafa.view.TappableButton
import com.garlevan.adsmanager.AdManager
import unnamed.AdsConfig
import unnamed.FontHelper
import unnamed.FullScreenAdListener
import unnamed.IntentLauncher
import unnamed.RewardedAdListener
import unnamed.Validator
import unnamed.ResourceUtils

class FeedbackActivity : BaseCompatActivity() {

    companion object {
        /**
         * Lives in the companion object, so one main-thread handler is shared by every instance of
         * this activity.
         */
        private val mHandler = Handler(Looper.getMainLooper())
    }

    private val mToolbar: CenteredToolbar by lazy { findViewById(R.id.toolbar) }
    /**
     * Handle for the endless bounce started in onCreate, kept so onDestroy can stop it; it stays
     * null if starting the animation threw.
     */
    private var mAdIconAnimation: YoYo.YoYoString? = null
    /**
     * Inflated with no parent rather than found in the content layout, because onCreateOptionsMenu
     * later places it in the toolbar as an action view; it is first read in onCreate when the
     * bounce starts.
     */
    private val mAdAnimatedIcon: ImageView by lazy {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return@lazy inflater.inflate(R.layout.animated_ad_view, null) as ImageView
    }
    private val mIssueSubject: EditText by lazy { findViewById(R.id.subject_edittext) }
    private val mIssueDescription: EditText by lazy { findViewById(R.id.description_edittext) }
    private val mLogsChecked: CheckBox by lazy { findViewById(R.id.log_checkbox) }
    private val mSubmitButton: TappableButton by lazy { findViewById(R.id.submit_button) }
    /**
     * Internal rather than private so BannerLoadCallback can change its visibility.
     */
    internal val mBannerView: FrameLayout by lazy { findViewById(R.id.banner_ad_view) }
    /**
     * First access also starts loading an interstitial. In onCreate that first access comes from
     * loadBannerAd, because initListeners only reads the manager inside the click lambda.
     */
    private val mAdsManager by lazy {
        return@lazy AdManager.getInstance(this).also {
            it.loadInterstitial()
        }
    }

    /**
     * Toggles between a ready state (full opacity, tap calls sendLogs, loading stopped) and a busy
     * state (0.4 alpha, no click listener, loading shown). Removing the listener is what keeps
     * taps from doing anything while busy.
     */
    private fun buttonChangeAlpha(enable: Boolean) {
        if (enable) {
            mSubmitButton.alpha = 1f
            mSubmitButton.setOnClickListener { sendLogs() }
            mSubmitButton.stopLoading()
        } else {
            mSubmitButton.alpha = 0.4f
            mSubmitButton.setOnClickListener(null)
            mSubmitButton.startLoading()
        }
    }

    private fun initListeners() {
        mAdAnimatedIcon.setOnClickListener { v ->
            Utils.particle(this, v)
            // The ad is requested one second after the tap; if the activity is destroyed first,
            // onDestroy removes the pending post.
            mHandler.postDelayed({
                // The match ignores case, so any casing of this value gets an interstitial and
                // every other value gets a rewarded ad. In both branches a failure to show falls
                // back to showMoreApps.
                if (AdsConfig.getNetwork().equals("fan", ignoreCase = true)) {
                    mAdsManager.showInterstitial(self, false, object : FullScreenAdListener() {
                        override fun onAdFailedToShowFullScreenContent(msg: String?) {
                            super.onAdFailedToShowFullScreenContent(msg)
                            showMoreApps(self)
                        }
                    })
                } else {
                    mAdsManager.showRewardedAd(self, object : RewardedAdListener() {
                        override fun onAdFailedToShowFullScreenContent(msg: String?) {
                            super.onAdFailedToShowFullScreenContent(msg)
                            showMoreApps(self)
                        }
                    })
                }
            }, 1000)
        }
    }

    private fun initToolBar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ResourceUtils.getDrawable(this, R.drawable.ic_return_arrow))
        supportActionBar?.setTitle(ResourceUtils.getString(this, R.string.feedback_label))
    }

    private fun loadBannerAd() {
        // Hidden first so the empty container takes no space until BannerLoadCallback reports a
        // loaded ad.
        mBannerView.visibility = View.GONE
        mAdsManager.showBanner(mBannerView, BannerLoadCallback(this))
    }

    private fun onBackActivity() {
        finish()
    }

    /**
     * Checks fields in a fixed order: if both are empty, one combined message is shown; otherwise
     * the first empty field gets its own message. For example, subject "Crash" with a blank
     * description shows the description toast. With both filled, the email is sent only if the log
     * box is checked; otherwise the send_logs_msg toast appears. Any exception is printed and the
     * form is left as it was.
     */
    private fun sendLogs() {
        try {
            val subject = mIssueSubject.text.toString()
            val description = mIssueDescription.text.toString()
            if (Validator.isEmpty(subject) && Validator.isEmpty(description)) {
                Toast.makeText(this, ResourceUtils.getString(this, R.string.enter_valid_fields_required_text), Toast.LENGTH_LONG).show()
            } else if (Validator.isEmpty(subject)) {
                Toast.makeText(this, ResourceUtils.getString(this, R.string.enter_valid_subject_field_required_text), Toast.LENGTH_LONG).show()
            } else if (Validator.isEmpty(description)) {
                Toast.makeText(this, ResourceUtils.getString(this, R.string.enter_valid_describe_field_required_text), Toast.LENGTH_LONG).show()
            } else if (mLogsChecked.isChecked) {
                // Busy and ready are set around the send call on the same thread, so the busy
                // state lasts only while sendEmail runs.
                buttonChangeAlpha(false)
                IntentLauncher.sendEmail(this, arrayOf("feedback@support.example"), subject, description)
                buttonChangeAlpha(true)
            } else {
                Toast.makeText(self, ResourceUtils.getString(self, R.string.send_logs_msg), Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each listed outcome (dismissed, failed to show, or no connection) calls onBackActivity, so
     * the screen finishes whether or not the ad appears.
     */
    private fun showInterstitialAd() {
        mAdsManager.showInterstitial(self, interstitialListenerShow = object : FullScreenAdListener() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onBackActivity()
            }

            override fun onAdFailedToShowFullScreenContent(msg: String?) {
                super.onAdFailedToShowFullScreenContent(msg)
                onBackActivity()
            }

            override fun onAdNoConnection(msg: String?) {
                super.onAdNoConnection(msg)
                onBackActivity()
            }
        })
    }

    /**
     * Runs the base back handling, then finishes this screen.
     */
    override fun didBackPressed() {
        super.didBackPressed()
        onBackActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view property is read, since those look up ids in this layout.
        setContentView(R.layout.activity_feedback)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        // Applies only on API 27 (O_MR1) and newer, where it keeps the whole window tree out of
        // autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        // Applies the font to every view under the decor view.
        FontHelper.applyFont(this, window.decorView, R.font.coconnext_arabic_light)
        try {
            // YoYo.INFINITE bounces the icon indefinitely. A failure here is logged and
            // does not stop onCreate.
            mAdIconAnimation = YoYo.with(Techniques.Bounce).duration(700).repeat(YoYo.INFINITE).playOn(mAdAnimatedIcon)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        initToolBar()
        initListeners()
        loadBannerAd()
        // Starts the submit button in its ready state so a tap reaches sendLogs.
        buttonChangeAlpha(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item gets id 0, which findItem below reuses. The item is visible only when AdsConfig
        // reports ads enabled, but the icon is attached as its action view either way.
        menu.add(
                0, 0, 0, resources.getString(R.string.ad_flag))
                .setIcon(R.drawable.ic_ads)
                .setVisible(AdsConfig.isAdsEnabled())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.findItem(0).actionView = mAdAnimatedIcon // set ad image view as action view
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers the case where starting the animation threw in onCreate.
        mAdIconAnimation?.stop()
        // A null token removes every pending callback and message on the shared handler, including
        // posts made by other instances.
        mHandler.removeCallbacksAndMessages(null)
        mAdsManager.destroyAds()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the activity pause to the ad manager.
        mAdsManager.pauseIronSource()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity resume to the ad manager.
        mAdsManager.resumeIronSource()
    }
}
