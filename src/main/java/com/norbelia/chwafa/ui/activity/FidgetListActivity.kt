/*
 * Shows a three-column grid of fidget items from FidgetAdapter and opens FidgetActivity with the
 * tapped item's position and value once its tap animation ends. Ads run through one AdManager. It
 * is created lazily on first use, which also starts loading an interstitial, and it is resumed,
 * paused and destroyed along with the activity. A toolbar menu item holds a bouncing ad icon: one
 * second after a tap it shows an interstitial or a rewarded ad, and falls back to showMoreApps if
 * the ad cannot be shown. A filter button lets the user pick DESC or ASC, which is stored in
 * selectedIndex and passed to the adapter.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.db.SQLiteOrderType
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.fidget.FidgetAdapter
import com.norbelia.chwafa.ui.dialog.ConfirmAlertDialog
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.util.showMoreApps
import com.norbelia.chwafa.view.CenteredToolbar
import com.norbelia.chwafa.view.TappableButton
import com.garlevan.adsmanager.AdManager

import unnamed.AdsConfig
import unnamed.AnimationHelper
import unnamed.FontHelper
import unnamed.FullScreenAdListener
import unnamed.Logger
import unnamed.ResourceUtils
import unnamed.RewardedAdListener
import unnamed.IntentLauncher

class FidgetListActivity: BaseCompatActivity() {

    private val mToolbar by lazy { findViewById<CenteredToolbar>(R.id.toolbar) }
    /**
     * Handle to the endless bounce started in onCreate, kept so that onDestroy can stop it. It
     * stays null if starting the animation threw.
     */
    private var mAdIconAnimation: YoYo.YoYoString? = null
    /**
     * Inflated without a parent because it becomes the menu item's action view in
     * onCreateOptionsMenu rather than part of the layout.
     */
    private val mAdAnimatedIcon by lazy { (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.animated_ad_view, null) as ImageView }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val mAddButton by lazy { findViewById<TappableButton>(R.id.add_button) }
    private val mOrderingButton by lazy { findViewById<TappableButton>(R.id.filter_button) }

    /**
     * Internal so that FidgetListBannerListener can switch its visibility.
     */
    internal val mBannerView: FrameLayout by lazy { findViewById(R.id.banner_ad_view) }

    private val mFidgetListAdapter by lazy { FidgetAdapter() }
    /**
     * The first access comes from loadBannerAd during onCreate, so the interstitial starts loading
     * then.
     */
    private val mAdsManager by lazy { AdManager.getInstance(getSelf()).apply { loadInterstitial() } }

    /**
     * Index into the DESC/ASC choices of showOrderingDialog, where 0 means DESC. Because it lives
     * in a field, the dialog preselects the last choice while the activity lives.
     */
    var selectedIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fidget_list)
        FontHelper.applyFont(getSelf(), window.decorView, R.font.coconnext_arabic_light)

        // If the animation fails to start, the error is only printed, so the screen still opens.
        runCatching {
            mAdIconAnimation = YoYo.with(Techniques.Bounce)
                .duration(700)
                .repeat(YoYo.INFINITE)
                .playOn(mAdAnimatedIcon)
        }.getOrElse { it.printStackTrace() }

        initToolBar()
        initListeners()
        initAdapter()

        loadBannerAd()
    }

    override fun didBackPressed() {
        super.didBackPressed()
        onBackActivity()
    }

    override fun onResume() {
        super.onResume()
        mAdsManager.resumeIronSource()
    }

    override fun onPause() {
        super.onPause()
        mAdsManager.pauseIronSource()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the endless animation, then clears every pending callback on the handler shared by
        // all instances, including a delayed ad request from an icon tap.
        mAdIconAnimation?.stop()
        mHandler.removeCallbacksAndMessages(null)
        mAdsManager.destroyAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item shows only when ads are enabled, with the animated ad icon as its view.
        menu.add(
                0, 0, 0, resources.getString(R.string.ad_flag))
                .setIcon(R.drawable.ic_ads)
                .setVisible(AdsConfig.isAdsEnabled())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.findItem(0).actionView = mAdAnimatedIcon // set ad image view as action view
        return true
    }

    /**
     * Opens cls with bundle as its extras. IntentLauncher receives the decor view together with
     * the intent.
     */
    internal fun goToActivity(cls: Class<*>, bundle: Bundle) {
        IntentLauncher.start(
            window.decorView,
            Intent(getSelf(), cls).putExtras(bundle)
        )
    }

    // The banner is kept hidden
    private fun loadBannerAd() {
        mBannerView.visibility = View.GONE
        // The container stays hidden until the listener reports a loaded banner.
        mAdsManager.showBanner(mBannerView, FidgetListBannerListener(this))
    }

    private fun initToolBar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ResourceUtils.getDrawable(getSelf(), R.drawable.ic_return_arrow))
            setTitle(ResourceUtils.getString(this@FidgetListActivity, R.string.spin_list_label))
        }
    }

    private fun initAdapter() {
        // Logs the saved ordering twice, first as parsed by SQLiteOrderType.find after lowercasing
        // and then as the raw preference value.
        Logger.log(
            "SQLITE_ORDERING",
            SQLiteOrderType.find(AppPreferences.getInstance().sqliteOrdering.lowercase()).toString()
        )
        Logger.log("SQLITE_ORDERING", AppPreferences.getInstance().sqliteOrdering)

        mRecyclerView.layoutManager = GridLayoutManager(getSelf(), 3)

        mFidgetListAdapter.apply {
            // The tapped view animates first. FidgetActivity starts only when that animation
            // completes, with the position under fidget_position and the item under fidget_item.
            callback { view, fidgetPosition, fidgetItem ->
                AnimationHelper.animate(view).start {
                    goToActivity(FidgetActivity::class.java, Bundle().apply {
                        putInt("fidget_position", fidgetPosition)
                        putInt("fidget_item", fidgetItem)
                    })
                }
            }
        }

        mRecyclerView.adapter = mFidgetListAdapter
    }

    private fun showInterstitialAd() {
        mAdsManager.showInterstitial(getSelf(), interstitialListenerShow = object: FullScreenAdListener() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onBackActivity()
            }
            override fun onAdNoConnection(message: String?) {
                super.onAdNoConnection(message)
                onBackActivity()
            }
            override fun onAdFailedToShowFullScreenContent(message: String?) {
                super.onAdFailedToShowFullScreenContent(message)
                onBackActivity()
            }
        })
    }

    /**
     * Dispatches back, overrides the pending transition with the given animations, then finishes
     * the activity.
     */
    private fun onBackActivity() {
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    private fun initListeners() {
        mAdAnimatedIcon.setOnClickListener {
            Utils.particle(getSelf(), it)
            // Runs one second after the particle effect starts, on the main looper.
            mHandler.postDelayed({
                // The "fan" ad network shows an interstitial, the others a rewarded ad
                if (AdsConfig.getNetwork().equals("fan", ignoreCase = true)) {
                    mAdsManager.showInterstitial(getSelf(), mustBeInterval = false,
                        object: FullScreenAdListener() {
                            // If the ad cannot be shown, the more-apps screen opens instead; the
                            // rewarded branch below does the same.
                            override fun onAdFailedToShowFullScreenContent(message: String?) {
                                super.onAdFailedToShowFullScreenContent(message)
                                showMoreApps(getSelf())
                            }
                        })
                } else {
                    mAdsManager.showRewardedAd(getSelf(),
                        object: RewardedAdListener() {
                            override fun onAdFailedToShowFullScreenContent(message: String?) {
                                super.onAdFailedToShowFullScreenContent(message)
                                showMoreApps(getSelf())
                            }
                        })
                }
            }, 1000L)
        }

        mOrderingButton.setOnClickListener {
            showOrderingDialog()
        }
    }

    private fun showOrderingDialog() {
        // An item's position in this array is what selectedIndex stores and what the adapter
        // receives, so picking ASC passes 1.
        val array = arrayOf("DESC", "ASC")
        ConfirmAlertDialog(getSelf())
            .addTitle(ResourceUtils.getString(getSelf(), R.string.ordering_by_label))
            .setSingleChoiceItems(array, selectedIndex) { dialog: DialogInterface, index: Int ->
                selectedIndex = index
                mFidgetListAdapter.ordering(selectedIndex)
                // The choice applies at once, and the dialog closes with no separate confirm step.
                dialog.dismiss()
            }
            .build()
            .show()
    }

    companion object {
        private val TAG: String? = FidgetListActivity::class.java.canonicalName
        /**
         * Bound to the main looper and shared by every instance of the activity.
         */
        private val mHandler = Handler(Looper.getMainLooper())
    }
}
