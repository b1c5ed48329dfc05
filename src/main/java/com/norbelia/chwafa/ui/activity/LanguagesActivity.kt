/*
 * Shows a language picker with a continue button and an optional banner ad. The adapter is built
 * from Components.languagesMap. A tap on a different row saves that position and language to
 * AppPreferences, then recreates the activity. Continue marks quick setup as done, shows a loading
 * state for 1500 ms, then opens MainActivity. The ad manager is created lazily on first use and
 * follows the activity's resume, pause and destroy calls.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.LanguagesAdapter
import com.norbelia.chwafa.util.Components
import com.norbelia.chwafa.view.TappableButton
import com.garlevan.adsmanager.AdManager
import unnamed.BannerAdListener
import unnamed.AdsConfig
import unnamed.AnimationHelper
import unnamed.FontHelper

class LanguagesActivity : BaseCompatActivity() {
    companion object {
        /**
         * The handler lives in the companion, so every instance of this activity shares it.
         */
        val mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Read from preferences in initAdapter and replaced when the user picks another row.
     */
    private var mCurrentLanguage: String? = null

    internal val mContinueButton: TappableButton by lazy { findViewById(R.id.continue_button) }
    private val mRecyclerView: RecyclerView by lazy { findViewById(R.id.default_recycler_view) }
    private val mBannerView: FrameLayout by lazy { findViewById(R.id.banner_ad_view) }

    private val mLanguagesAdapter: LanguagesAdapter<Int, String, String> by lazy {
        LanguagesAdapter(Components.languagesMap(self), "KEY_APP_LANGUAGE_SELECTED")
    }

    /**
     * The first access also starts loading an interstitial. When the banner is skipped, that first
     * access happens in onResume.
     */
    private val mAdsManager: AdManager by lazy {
        val mAdManager = AdManager.getInstance(self)
        mAdManager.loadInterstitial()
        mAdManager
    }

    internal fun goToActivity(cls: Class<*>) {
        val intent = Intent(self, cls)
        startActivity(intent)
    }

    private fun initAdapter() {
        mCurrentLanguage = AppPreferences.getInstance().language
        mRecyclerView.layoutManager = LinearLayoutManager(self)
        mRecyclerView.adapter = mLanguagesAdapter
    }

    private fun initListeners() {
        mLanguagesAdapter.setCallback { _, position, language ->
            if (mLanguagesAdapter.currentSelectedPosition != position) {
                mCurrentLanguage = language

                AppPreferences.getInstance().languageSelected = position
                AppPreferences.getInstance().language = mCurrentLanguage

                // After recreate, onCreate runs again and initAdapter reloads the language just
                // saved.
                refreshActivity()
            }
        }
        mContinueButton.setOnClickListener {
            AnimationHelper.animate(mContinueButton)
                .start {
                    AppPreferences.getInstance().isQuickSetupLanguage = true
                    mContinueButton.startLoading()
                    // The button stays disabled during the delay, so repeated taps cannot queue
                    // more than one navigation.
                    mContinueButton.setEnableButton(false)
                    mHandler.postDelayed({
                        mContinueButton.stopLoading()
                        mContinueButton.setEnableButton(true)
                        goToActivity(MainActivity::class.java)
                    }, 1500)
                }
        }
    }

    private fun loadBannerAd() {
        // No banner here when AdMob is the configured network
        if (!AdsConfig.getNetwork().equals("admob", ignoreCase = true)) {
            // The container is shown only after a load and is hidden again if the ad closes or
            // fails.
            mAdsManager.showBanner(mBannerView, object : BannerAdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    mBannerView.visibility = View.GONE
                }

                override fun onAdFailed(errorMessage: String?) {
                    super.onAdFailed(errorMessage)
                    mBannerView.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    mBannerView.visibility = View.VISIBLE
                }
            })
            AnimationHelper.animate(mBannerView)
        }
    }

    private fun refreshActivity() {
        // runOnUiThread keeps recreate on the main thread even if the adapter calls back from
        // elsewhere.
        runOnUiThread { recreate() }
    }

    override fun didBackPressed() {
        super.didBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_languages)
        FontHelper.applyFont(self, window.decorView, R.font.coconnext_arabic_light)
        initAdapter()
        initListeners()
        loadBannerAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing every pending post on the shared handler cancels the delayed navigation if the
        // activity is destroyed within 1500 ms.
        mHandler.removeCallbacksAndMessages(null)
        mAdsManager.destroyAds()
    }

    override fun onResume() {
        super.onResume()
        // Pause and resume are passed on to the ad manager to match the activity lifecycle.
        mAdsManager.resumeIronSource()
    }

    override fun onPause() {
        super.onPause()
        mAdsManager.pauseIronSource()
    }
}
