/*
 * Runs the settings screen: it binds switches and rows to stored preferences, opens dialogs for
 * choosing a language and clearing the cache, and fills one area with an ad through a chain of
 * fallbacks. onCreate sets the layout first, because every view field is a lazy findViewById, then
 * wires listeners, loads saved values and starts the chain. The chain goes native ad, then
 * LoadInAppNativeRunnable, then loadBannerAd, each step reached from the previous step's failure
 * callback. A companion handler carries posted and delayed work.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.languages.LocaleManager
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.SingleChoiceAdapter
import com.norbelia.chwafa.ui.dialog.ConfirmAlertDialog
import com.norbelia.chwafa.ui.listener.OnDialogClickListener
import com.norbelia.chwafa.ui.listener.OnSingleChoiceItemsSelectedListener
import com.norbelia.chwafa.util.Components
import com.norbelia.chwafa.util.FileHelper
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.util.showMoreApps
import com.norbelia.chwafa.view.CenteredToolbar
import com.obriria.inapp.view.InAppNativeAdView
import com.google.android.material.snackbar.Snackbar
import com.garlevan.adsmanager.AdManager
import unnamed.AdsConfig
import unnamed.AnimationHelper
import unnamed.BannerAdListener
import unnamed.FontHelper
import unnamed.FullScreenAdListener
import unnamed.RewardedAdListener
import unnamed.ResourceUtils

class SettingsActivity : BaseCompatActivity(), View.OnClickListener {
    private val mToolbar: CenteredToolbar by lazy { findViewById(R.id.toolbar) }
    private var mAdIconAnimation: YoYo.YoYoString? = null
    /**
     * Inflated without a parent so it can later be set as the action view of the ads menu item;
     * clicks on it therefore arrive in onClick, not through menu item selection.
     */
    private val mAdAnimatedIcon: ImageView by lazy { (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.animated_ad_view, null) as ImageView }

    private val mSnackView: LinearLayout by lazy { findViewById(R.id.snack_view) }
    private val mClearCacheParent: LinearLayout by lazy { findViewById(R.id.layout_clear_cache) }
    private val mChangeLanguageParent: LinearLayout by lazy { findViewById(R.id.layout_change_language) }

    private val mSwitchDarkMode: SwitchCompat by lazy { findViewById(R.id.switch_dark_mode) }
    private val mSwitchPushNotification: SwitchCompat by lazy { findViewById(R.id.switch_push_notification) }
    private val mChangeLanguageText: TextView by lazy { findViewById(R.id.language_text) }

    /**
     * Internal rather than private so LoadNativeAdListener and LoadInAppNativeRunnable can toggle
     * these four views as each ad step succeeds or fails.
     */
    internal val mLoadingIndicatorView: View by lazy { findViewById(R.id.loading_indicator_view) }
    internal val mNativeAdView: FrameLayout by lazy { findViewById(R.id.native_ad_view) }
    internal val mBannerView: FrameLayout by lazy { findViewById(R.id.banner_ad_view) }
    internal val mInAppNativeView: InAppNativeAdView by lazy { findViewById(R.id.inapp_native_view) }

    private val mMenuDrawableUp: Drawable by lazy { ResourceUtils.getDrawable(this, R.drawable.ic_keyboard_arrow_up_black_24dp) }
    private val mMenuDrawableDown: Drawable by lazy { ResourceUtils.getDrawable(this, R.drawable.ic_keyboard_arrow_down_black_24dp) }
    /**
     * Built from Components.languagesMap with a preference key string; its entry fills the
     * language row in setDefaultValues, and changeLanguage uses it as the picker's list data.
     */
    private val mLanguagesAdapter: SingleChoiceAdapter<Int, String, String> by lazy { SingleChoiceAdapter(this, Components.languagesMap(this), "KEY_APP_LANGUAGE_SELECTED") }
    /**
     * Reading this property the first time also starts an interstitial load; in onCreate that
     * first read happens inside loadNativeAd, so an interstitial is requested as the screen opens.
     */
    internal val mAdsManager: AdManager by lazy { AdManager.getInstance(this).also { it.loadInterstitial() } }

    /**
     * Shows an interstitial through the ad manager, then builds the language picker in a
     * cancelable dialog whose list starts at the saved position.
     */
    private fun changeLanguage() {
        mAdsManager.showInterstitial(self)

        val dialog = ConfirmAlertDialog.newInstance(this)
        dialog.addTitle(ResourceUtils.getString(self, R.string.language_label))

        val layout = RelativeLayout(self)
        layout.setPadding(5, 0, 5, 0)
        layout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        val languagesListView = ListView(self)
        languagesListView.dividerHeight = 2
        val rlParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        rlParams.topMargin = ResourceUtils.getDimen(self, R.dimen._5sdp)
        languagesListView.layoutParams = rlParams
        languagesListView.adapter = mLanguagesAdapter
        languagesListView.setSelection(AppPreferences.getInstance().languageSelected)
        mLanguagesAdapter.setOnSingleChoiceItemsSelectedListener(object : OnSingleChoiceItemsSelectedListener<String> {
            override fun onSelected(newPosition: Int, newKey: String?, newValue: String) {
                // A tap on the row already selected does nothing and leaves the dialog open; for
                // example, with position 2 stored, tapping 2 is ignored, while tapping 4 saves
                // value and position 4, shows that entry's key in the row label and applies the
                // new locale.
                if (mLanguagesAdapter.currentSelectedPosition != newPosition) {
                    // Passing the restart label as the action gives the snackbar a button that
                    // calls Utils.triggerRebirth in showSnackBarView.
                    showSnackBarView(R.string.restart_label, R.string.restart_to_apply_change_label)

                    AppPreferences.getInstance().language = newValue
                    AppPreferences.getInstance().languageSelected = newPosition
                    // Updating the adapter's position here keeps the guard above in step with the
                    // stored preference for the next tap.
                    mLanguagesAdapter.currentSelectedPosition = newPosition
                    mChangeLanguageText.text = newKey
                    LocaleManager(self).setNewLocaleWithChange(newValue)
                    dialog.dismiss()
                }
            }
        })
        layout.addView(languagesListView)

        dialog.addView(layout)
        dialog.setCancelable(true)

        dialog.build()
        dialog.show()
    }

    /**
     * Asks before clearing the cache; only the positive button starts the work, and either button
     * dismisses the dialog.
     */
    private fun clearCacheConfirm() {
        val dialog = ConfirmAlertDialog.newInstance(this)
        dialog.addTitle(ResourceUtils.getString(this, R.string.clear_cache_label))
        dialog.addMessage(ResourceUtils.getString(this, R.string.clear_cache_msg))
        dialog.addPositiveLabel(ResourceUtils.getString(this, R.string.ok_label))
        dialog.addNegativeLabel(ResourceUtils.getString(this, R.string.no_label))
        dialog.setCancelable(true)

        dialog.listener(object : OnDialogClickListener {
            override fun onNegativeClick(dialogInterface: DialogInterface?) {
                super.onNegativeClick(dialogInterface)
                dialog.dismiss()
            }

            override fun onPositiveClick(dialogInterface: DialogInterface?) {
                super.onPositiveClick(dialogInterface)
                dialog.dismiss()

                // The callback's boolean picks success or error text. An action label of -1 means
                // the snackbar gets no restart button, and an interstitial is shown afterwards in
                // both cases.
                FileHelper.clearCache(cacheDir) {
                    showSnackBarView(-1, if (it) R.string.clear_cache_success_msg else R.string.clear_cache_error_msg)
                    mAdsManager.showInterstitial(self)
                }
            }
        })

        dialog.build()
        dialog.show()
    }

    /**
     * Both switches report here too, but onClick has no branch for them; their state is saved by
     * the checked-change listeners set in setDefaultValues.
     */
    private fun initListeners() {
        mSwitchDarkMode.setOnClickListener(this)
        mSwitchPushNotification.setOnClickListener(this)
        mClearCacheParent.setOnClickListener(this)
        mChangeLanguageParent.setOnClickListener(this)
        mAdAnimatedIcon.setOnClickListener(this)
    }

    private fun initToolbar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.settings_label)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
    }

    /**
     * Last step of the ad chain, called from LoadInAppNativeRunnable when the in-app native load
     * fails. A loaded banner becomes the only visible container, while closing or failing hides
     * the banner, the other containers and the loading indicator. The animation is started on the
     * banner view right after the request.
     */
    internal fun loadBannerAd() {
        mAdsManager.showBanner(mBannerView, object : BannerAdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                mBannerView.visibility = View.GONE
                mLoadingIndicatorView.visibility = View.GONE
                mNativeAdView.visibility = View.GONE
                mInAppNativeView.visibility = View.GONE
            }

            override fun onAdFailed(errorMessage: String?) {
                super.onAdFailed(errorMessage)
                mBannerView.visibility = View.GONE
                mLoadingIndicatorView.visibility = View.GONE
                mNativeAdView.visibility = View.GONE
                mInAppNativeView.visibility = View.GONE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()

                mBannerView.visibility = View.VISIBLE
                mLoadingIndicatorView.visibility = View.GONE
                mNativeAdView.visibility = View.GONE
                mInAppNativeView.visibility = View.GONE
            }
        })
        AnimationHelper.animate(mBannerView)
    }

    /**
     * Starts the ad chain with every container and the loading indicator hidden, so nothing shows
     * until a listener makes one visible; failure is handled in LoadNativeAdListener, which posts
     * a fresh LoadInAppNativeRunnable for this activity.
     */
    private fun loadNativeAd() {
        mLoadingIndicatorView.visibility = View.GONE
        mNativeAdView.visibility = View.GONE
        mBannerView.visibility = View.GONE
        mInAppNativeView.visibility = View.GONE
        mAdsManager.loadNativeAd(self, mNativeAdView, nativeCallback = LoadNativeAdListener(this, LoadInAppNativeRunnable(this)))
    }

    /**
     * Sets the exit animation pair and finishes; back presses reach this through didBackPressed.
     */
    private fun onBackActivity() {
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    private fun setDefaultValues() {
        // Each switch gets its saved value before its listener is attached, so the initial
        // isChecked assignment does not write back to preferences.
        mSwitchPushNotification.isChecked = AppPreferences.getInstance().isFcmPushNotification
        mSwitchPushNotification.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.getInstance().isFcmPushNotification = isChecked
        }

        mSwitchDarkMode.isChecked = AppPreferences.getInstance().isThemeDarkMode
        mSwitchDarkMode.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.getInstance().isThemeDarkMode = isChecked
        }

        mChangeLanguageText.text = mLanguagesAdapter.entry

        // The bounce repeats without end, so the handle is kept for onDestroy to stop it; if
        // starting it throws, the trace is printed and the screen carries on without animation.
        try {
            mAdIconAnimation = YoYo.with(Techniques.Bounce)
                .duration(700).repeat(YoYo.INFINITE)
                .playOn(mAdAnimatedIcon)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun showInterstitialAd() {
        mAdsManager.showInterstitial(self, interstitialListenerShow = object : FullScreenAdListener() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onBackActivity()
            }

            override fun onAdFailedToShowFullScreenContent(error: String?) {
                super.onAdFailedToShowFullScreenContent(error)
                onBackActivity()
            }

            override fun onAdNoConnection(error: String?) {
                super.onAdNoConnection(error)
                onBackActivity()
            }
        })
    }

    /**
     * Pass -1 as actionLabel for a message-only snackbar; any other value adds an action with that
     * label which calls Utils.triggerRebirth.
     */
    internal fun showSnackBarView(actionLabel: Int, messageLabel: Int) {
        val snackbar = Snackbar.make(window.decorView, ResourceUtils.getString(this, messageLabel), Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ResourceUtils.getColor(this, R.color.colorWhite))
        if (actionLabel != -1) {
            snackbar.setAction(ResourceUtils.getString(this, actionLabel)) {
                Utils.triggerRebirth(this)
            }
            snackbar.setActionTextColor(ResourceUtils.getColor(this, R.color.colorPrimary))
        }
        // Styling the message relies on the Material snackbar_text id inside the snackbar's view.
        val textView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
        textView.textSize = 15F
        textView.setTextColor(ResourceUtils.getColor(this, R.color.colorBlackLight))
        mSnackView.addView(snackbar.view)
        FontHelper.applyFont(this, snackbar.view, R.font.coconnext_arabic_light)
        snackbar.show()
    }

    override fun didBackPressed() {
        super.didBackPressed()
        onBackActivity()
    }

    /**
     * Views are compared by identity against the lazily found fields. A click on the animated ad
     * icon plays a particle effect first, then waits one second before showing an ad.
     */
    override fun onClick(v: View?) {
        if (v == mClearCacheParent) {
            clearCacheConfirm()
        } else if (v == mChangeLanguageParent) {
            changeLanguage()
        } else if (v == mAdAnimatedIcon) {
            Utils.particle(this, v)

            mHandler.postDelayed({
                // The network name is compared ignoring case. A match shows an interstitial and
                // any other network shows a rewarded ad; either path opens showMoreApps if the ad
                // cannot be displayed.
                if (AdsConfig.getNetwork().equals("fan", true)) {
                    mAdsManager.showInterstitial(self, false, object : FullScreenAdListener() {
                        override fun onAdFailedToShowFullScreenContent(error: String?) {
                            super.onAdFailedToShowFullScreenContent(error)
                            showMoreApps(self)
                        }
                    })
                } else {
                    mAdsManager.showRewardedAd(self, object : RewardedAdListener() {
                        override fun onAdFailedToShowFullScreenContent(error: String?) {
                            super.onAdFailedToShowFullScreenContent(error)
                            showMoreApps(self)
                        }
                    })
                }
            }, 1_000)
        }
    }

    /**
     * setContentView must come before the init steps because they read lazy view fields;
     * loadNativeAd runs last, once the views it hides are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        setContentView(R.layout.activity_settings)
        FontHelper.applyFont(this, window.decorView, R.font.coconnext_arabic_light)
        initToolbar()
        initListeners()
        setDefaultValues()
        loadNativeAd()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item uses id 0 so findItem(0) can attach the animated icon as its action view; it is
        // visible only when ads are enabled.
        menu.add(0, 0, 0, resources.getString(R.string.ad_flag))
            .setIcon(R.drawable.ic_ads).setVisible(AdsConfig.isAdsEnabled())
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.findItem(0).actionView = mAdAnimatedIcon
        return true
    }

    /**
     * Stops the endless bounce and drops every pending callback on the companion handler,
     * including the delayed ad from onClick and posted fallback runnables, then releases the ad
     * manager's ads. The handler is shared by all instances, so this also clears work posted by
     * any other instance still alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdIconAnimation?.stop()
        mHandler.removeCallbacksAndMessages(null)
        mAdsManager.destroyAds()
    }

    /**
     * Pause and resume are forwarded to the ad manager in step with the activity lifecycle.
     */
    override fun onPause() {
        super.onPause()
        mAdsManager.pauseIronSource()
    }

    override fun onResume() {
        super.onResume()
        mAdsManager.resumeIronSource()
    }

    companion object {
        /**
         * Bound to the main looper and held in the companion object, so LoadNativeAdListener can
         * post to it without holding its own handler.
         */
        internal val mHandler: Handler = Handler(Looper.getMainLooper())
    }
}
