/*
 * Shows an about screen with a list of version, contact, privacy and about entries, a toolbar with
 * a back arrow, and an animated ad icon in the action bar. onCreate sets the layout and then, in
 * order, starts the icon animation, sets up the toolbar, fills the adapter and wires the click
 * handlers. Tapping the icon waits one second and then shows an interstitial or a rewarded ad,
 * falling back to showMoreApps when showing fails. The lazily created ad manager loads an
 * interstitial on first use and is paused, resumed and destroyed along with the activity.
 */
package com.norbelia.chwafa.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.adapter.AboutAdapter
import com.norbelia.chwafa.ui.listener.OnItemClickListener
import com.norbelia.chwafa.ui.model.AboutModel
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.util.showMoreApps
import com.norbelia.chwafa.view.CenteredToolbar
import com.garlevan.adsmanager.AdManager
import unnamed.AdsConfig
import unnamed.IntentLauncher
import unnamed.FullScreenAdListener
import unnamed.RewardedAdListener
import unnamed.FontHelper
import unnamed.ResourceUtils

class AboutActivity : BaseCompatActivity() {

    companion object {
        /**
         * Shared by every instance through the companion object; onDestroy clears all of its
         * pending posts, including a delayed ad display that has not yet run.
         */
        private val mHandler = Handler(Looper.getMainLooper())
    }

    private val mToolbar by lazy { findViewById<CenteredToolbar>(R.id.toolbar) }
    private val mPbLoading by lazy { findViewById<ProgressBar>(R.id.loading_progress_bar) }
    private var mAdIconAnimation: YoYo.YoYoString? = null
    /**
     * Inflated without a parent because it becomes the action view of the menu item added in
     * onCreateOptionsMenu.
     */
    private val mAdAnimatedIcon by lazy { (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.animated_ad_view, null) as ImageView }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.default_recycler_view) }
    private val mAboutAdapter by lazy { AboutAdapter() }
    private var mAboutData = ArrayList<AboutModel>()
    /**
     * Created on first access, which also starts loading an interstitial so that one can be ready
     * when the ad icon is tapped.
     */
    private val mAdsManager by lazy {
        AdManager.getInstance(this).apply {
            loadInterstitial()
        }
    }

    //================================================================================
    // Init
    //================================================================================
    private fun initAdapter() {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(getSelf())
        // A fresh list is built on each call, so entries are not appended twice.
        mAboutData = ArrayList()
        // Rows with id 0 match no branch in initListeners. The suffix is stripped, so
        // "v5.7.chwafa" is shown as "v5.7".
        mAboutData.add(AboutModel(0, ResourceUtils.getString(getSelf(), R.string.version_label), "v5.7.chwafa".replace(".chwafa", ""), R.drawable.ic_info))
        mAboutData.add(AboutModel(R.id.about_contact_email, ResourceUtils.getString(getSelf(), R.string.contact_email_label), "contact@developer.example", R.drawable.ic_email_black_24dp))
        mAboutData.add(AboutModel(R.id.about_privacy_policy, ResourceUtils.getString(getSelf(), R.string.privacy_policy_label), ResourceUtils.getString(getSelf(), R.string.information_collect_msg), R.drawable.ic_pan_tool_black_24dp))
        mAboutData.add(AboutModel(0, ResourceUtils.getString(getSelf(), R.string.about_label), ResourceUtils.getString(getSelf(), R.string.about_text)))
        mAboutAdapter.setItems(mAboutData)
        mRecyclerView.adapter = mAboutAdapter
    }

    private fun initListeners() {
        // The adapter passes the row's id as item. Only ids handled in the when block open
        // something; every other row just shows the particle effect.
        mAboutAdapter.setOnItemClickListener(object: OnItemClickListener<Int> {
            override fun onItemClick(view: View?, position: Int, item: Int?) {
                Utils.particle(getSelf(), view)
                when (item) {
                    R.id.about_facebook -> IntentLauncher.openFacebookPage(getSelf(), "000000000000000", "example_page")
                    R.id.about_instagram -> IntentLauncher.openInstagram(getSelf(), "example_profile")
                    R.id.about_twitter -> IntentLauncher.openTwitterPage(getSelf(), "0000000000", "example_user")
                    R.id.about_developer_name -> mAboutAdapter.openBrowserDialog(getSelf(), BrowserType.DEVELOPER_WEBSITE)
                    R.id.about_our_site -> mAboutAdapter.openWebView(getSelf(), BrowserType.OUR_WEBSITE)
                    R.id.about_contact_email -> IntentLauncher.sendEmail(getSelf(), arrayOf("contact@developer.example"), ResourceUtils.getString(getSelf(), R.string.app_title), "")
                    R.id.about_privacy_policy -> mAboutAdapter.openWebView(getSelf(), BrowserType.PRIVACY_POLICY)
                }
            }
        })
        mAdAnimatedIcon.setOnClickListener {
            Utils.particle(getSelf(), it)
            // The ad is shown one second after the tap, and onDestroy removes this posted task if
            // the activity is destroyed first.
            mHandler.postDelayed({
                val adShowedName = AdsConfig.getNetwork()
                // A network name equal to "fan", ignoring case, gets an interstitial and any other
                // name gets a rewarded ad; in both cases a failure to show falls back to
                // showMoreApps.
                if (adShowedName.equals("fan", true)) {
                    mAdsManager.showInterstitial(getSelf(), false, object: FullScreenAdListener() {
                        override fun onAdFailedToShowFullScreenContent(adError: String?) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            showMoreApps(getSelf())
                        }
                    })
                } else {
                    mAdsManager.showRewardedAd(getSelf(), object: RewardedAdListener() {
                        override fun onAdFailedToShowFullScreenContent(adError: String?) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            showMoreApps(getSelf())
                        }
                    })
                }

            }, 1000L)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
        supportActionBar?.setTitle(ResourceUtils.getString(getSelf(), R.string.about_label))
        FontHelper.applyFont(this, mToolbar, R.font.coconnext_arabic_light)
    }

    private fun initViews() {
        try {
            // Bounces the ad icon every 700 ms with no end, and the handle is kept so onDestroy
            // can stop it. Errors are only printed, so the screen still loads.
            mAdIconAnimation = YoYo.with(Techniques.Bounce).duration(700).repeat(YoYo.INFINITE).playOn(mAdAnimatedIcon)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The list is filled synchronously during onCreate, so the loader is hidden at once and
        // the list is shown.
        mPbLoading.visibility = View.GONE
        mRecyclerView.visibility = View.VISIBLE
    }

    //================================================================================
    // Ads
    //================================================================================
    private fun onBackActivity() {
        // The transition set after the dispatcher call replaces the default exit animation, and
        // finish closes the screen whatever the dispatcher does.
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    private fun showInterstitialAd() {
        // Each outcome handled here, whether the ad is dismissed, fails to show or has no
        // connection, ends by leaving the screen through onBackActivity.
        mAdsManager.showInterstitial(getSelf(), interstitialListenerShow = object: FullScreenAdListener() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onBackActivity()
            }

            override fun onAdFailedToShowFullScreenContent(adError: String?) {
                super.onAdFailedToShowFullScreenContent(adError)
                onBackActivity()
            }

            override fun onAdNoConnection(msg: String?) {
                super.onAdNoConnection(msg)
                onBackActivity()
            }
        })
    }

    //================================================================================
    // Override
    //================================================================================
    override fun didBackPressed() {
        super.didBackPressed()
        // BaseCompatActivity routes both the hardware back press and the toolbar home button to
        // this method.
        onBackActivity()
    }

    //=========================================!! Activity !!========================================================
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        // The enter transition is set before the layout. The init calls must follow setContentView
        // because the lazy views look up their ids in that layout.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        FontHelper.applyFont(getSelf(), window.decorView, R.font.coconnext_arabic_light)
        setContentView(R.layout.activity_about)
        initViews()
        initToolbar()
        initAdapter()
        initListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 0 is looked up again on the next line to attach the animated icon as its action
        // view. The item is hidden when ads are disabled in the configuration.
        menu.add(0, 0, 0, resources.getString(R.string.ad_flag))
            .setIcon(R.drawable.ic_ads)
            .setVisible(AdsConfig.isAdsEnabled())
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.findItem(0).actionView = mAdAnimatedIcon
        return true
    }

    override fun onResume() {
        super.onResume()
        // Keeps the ad manager's pause and resume in step with the activity.
        mAdsManager.resumeIronSource()
    }

    override fun onPause() {
        super.onPause()
        mAdsManager.pauseIronSource()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the infinite animation, drops pending delayed ad posts and then releases the ads.
        mAdIconAnimation?.stop()
        mHandler.removeCallbacksAndMessages(null)
        mAdsManager.destroyAds()
    }

    /**
     * Selects which page the adapter opens when a row is clicked.
     */
    enum class BrowserType {
        DEVELOPER_WEBSITE,
        OUR_WEBSITE,
        PRIVACY_POLICY
    }
}
