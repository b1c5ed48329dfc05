/*
 * Shows a page in an AdvancedWebView whose link and title arrive as intent extras, and puts an
 * animated ad icon in the toolbar. onCreate sets the layout, the toolbar, the content fetch and
 * the listeners, in that order. setupFastWebView asks a Retrofit service for the page as a raw
 * body and loads it as HTML. It loads the link itself when the body is null or the call fails. The
 * activity is its own AdvancedWebView listener, so page start, finish and error callbacks toggle
 * the web view and progress bar and swap in bundled error pages.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.server.retrofit.client.RetrofitClient
import com.norbelia.chwafa.util.Constants
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.util.showMoreApps
import com.norbelia.chwafa.view.AdvancedWebView
import com.norbelia.chwafa.view.CenteredToolbar
import com.garlevan.adsmanager.AdManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AdsConfig
import unnamed.FontHelper
import unnamed.ApiConfig
import unnamed.FullScreenAdListener
import unnamed.Logger
import unnamed.RewardedAdListener

class WebViewActivity : BaseCompatActivity(), AdvancedWebView.Listener {

    companion object {
        private val TAG = WebViewActivity::class.java.canonicalName
        /**
         * Held in the companion, so every instance shares this main-thread Handler.
         * removeCallbacksAndMessages(null) in onDestroy clears everything posted to it, not only
         * this instance's posts.
         */
        private val mHandler = Handler(Looper.getMainLooper())
    }

    private val mToolbar by lazy { findViewById<CenteredToolbar>(R.id.toolbar) }

    private val mAdsManager: AdManager by lazy {
        // Lazy, so getInstance and loadInterstitial run on first use. onResume touches it, so the
        // interstitial load starts no later than the first resume.
        AdManager.getInstance(this).apply { loadInterstitial() }
    }

    private val mLoadingProgressBar: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.score_progressbar)
    }

    private val mWebView: AdvancedWebView by lazy { findViewById<AdvancedWebView>(R.id.web_view) }

    private var mAdIconAnimation: YoYo.YoYoString? = null
    /**
     * Inflated without a parent so onCreateOptionsMenu can set it as the menu item's action view.
     * The same instance carries the animation and click listener set in initListeners.
     */
    private val mAdAnimatedIcon: ImageView by lazy {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.animated_ad_view, null) as ImageView
    }

    private fun initListeners() {
        mWebView.setListener(this, this)

        try {
            // Each bounce cycle lasts 700 ms and repeats until onDestroy stops it through
            // mAdIconAnimation. If starting it throws, the error is only printed and the field
            // stays null, so the later stop call is skipped.
            mAdIconAnimation = YoYo.with(Techniques.Bounce).duration(700).repeat(YoYo.INFINITE).playOn(mAdAnimatedIcon)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        mAdAnimatedIcon.setOnClickListener { view: View ->
            Utils.particle(this, view)
            // The ad is shown 1000 ms after the tap rather than at once. The posted block sits on
            // the shared handler, so onDestroy removes it if the activity closes within that
            // second.
            mHandler.postDelayed(
                {
                    // The network name is compared ignoring case. A match shows an interstitial
                    // and any other value shows a rewarded ad. In both branches a failure to show
                    // falls back to showMoreApps.
                    if (AdsConfig.getNetwork().equals("fan", true)) {
                        mAdsManager.showInterstitial(self, false, object : FullScreenAdListener() {
                            override fun onAdFailedToShowFullScreenContent(message: String?) {
                                super.onAdFailedToShowFullScreenContent(message)
                                showMoreApps(self)
                            }
                        })
                    } else {
                        mAdsManager.showRewardedAd(self, object : RewardedAdListener() {
                            override fun onAdFailedToShowFullScreenContent(message: String?) {
                                super.onAdFailedToShowFullScreenContent(message)
                                showMoreApps(self)
                            }
                        })
                    }

                }, 1000
            )
        }
    }

    private fun initToolbar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
    }

    /**
     * Sets the exit transition before finish so the screen slides out to the right.
     */
    private fun onBackActivity() {
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    private fun setupFastWebView() {
        // Without extras the method returns at once, so no content is requested and the toolbar
        // title is left as it was.
        val bundle = intent.extras ?: return
        val webLink = bundle.getString("fast_web_view_url")
        supportActionBar?.title = bundle.getString("fast_web_view_title")

        // Fetch the page content through the GitHub API; fall back to loading the link directly
        Logger.log("PRIVACY_POLICY", webLink)
        val httpClientFactory = ApiConfig.getInstance(this)
        val client = Retrofit.Builder()
            .baseUrl(Constants.GITHUB_OUR_API_URL)
            .client(httpClientFactory.createClient(Constants.GITHUB_ACCESS_TOKEN))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetrofitClient::class.java)
        // The link goes to getPrivacyPolicy as its third argument, after the owner and repo
        // constants.
        val call = client.getPrivacyPolicy(Constants.GITHUB_OUR_OWNER, Constants.GITHUB_OUR_REPO, webLink.toString())
        // enqueue is asynchronous, so onCreate goes on to initListeners before any content
        // arrives. Retrofit on Android delivers these callbacks on the main thread, which lets
        // them touch the web view directly.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any response that has a body is loaded as page HTML, whatever its status.
                // Retrofit gives a null body for non-success statuses, and then the link is loaded
                // instead.
                if (response.body() != null) {
                    mWebView.loadHtml(response.body()!!.string())
                } else {
                    mWebView.loadUrl(webLink.toString())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.log("RETROFIT_RESPONSE", "onFailure(${t.message})")
                mWebView.loadUrl(webLink.toString())
            }
        })
    }

    /**
     * Dismissed, no connection and failed to show all end in onBackActivity, so the screen closes
     * whether or not the ad appears.
     */
    private fun showInterstitialAd() {
        mAdsManager.showInterstitial(self, interstitialListenerShow = object : FullScreenAdListener() {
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

    override fun didBackPressed() {
        super.didBackPressed()
        onBackActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Hands every result to the web view once the base class has handled it.
        mWebView.onActivityResult(requestCode, resultCode, intent)
        Logger.log(TAG, "onActivityResult($requestCode)")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        setContentView(R.layout.activity_webview)
        FontHelper.applyFont(this, window.decorView, R.font.coconnext_arabic_light)
        initToolbar()
        setupFastWebView()
        initListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Uses id 0 so the findItem(0) call below can attach the animated icon. The item is
        // visible only if ads are enabled when the menu is built.
        menu.add(0, 0, 0, resources.getString(R.string.ad_flag))
            .setIcon(R.drawable.ic_ads)
            .setVisible(AdsConfig.isAdsEnabled())
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.findItem(0).actionView = mAdAnimatedIcon
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdIconAnimation?.stop()
        // Cancels any ad display still waiting from an icon tap, so it cannot run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        mWebView.onDestroy()
        mAdsManager.destroyAds()
    }

    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {
        Logger.log(TAG, "onDownloadRequested($contentLength)")
    }

    override fun onExternalPageRequest(url: String?) {
        Logger.log(TAG, "onExternalPageRequest($url)")
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        Logger.log(TAG, "WebViewError Code:  $errorCode  Message:  $description")
        mLoadingProgressBar.visibility = View.GONE

        try {
            // Matches on substrings of the error description. A lost connection loads
            // error_internet.html, and an unresolved host or blocked cleartext loads
            // error_404.html. Only the first two call onPageFinished directly, which shows the web
            // view at once.
            if (description.toString().contains("net::ERR_INTERNET_DISCONNECTED")) {
                mWebView.loadUrl("file:///android_asset/error_internet.html")
                onPageFinished(failingUrl)
            } else if (description.toString().contains("net::ERR_NAME_NOT_RESOLVED")) {
                mWebView.loadUrl("file:///android_asset/error_404.html")
                onPageFinished(failingUrl)
            } else if (description.toString().contains("net::ERR_CLEARTEXT_NOT_PERMITTED")) {
                mWebView.loadUrl("file:///android_asset/error_404.html")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageFinished(url: String?) {
        // Runs on every finished load, the bundled error pages included, and enables JavaScript
        // each time.
        mWebView.settings.javaScriptEnabled = true
        mWebView.visibility = View.VISIBLE
        mLoadingProgressBar.visibility = View.GONE
        Logger.log(TAG, "onPageFinished($url)")
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        // Hidden at each page start and shown again in onPageFinished. The progress bar is not
        // shown again here.
        mWebView.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        mWebView.onPause()
        // Pauses both the web view and the ad manager. onResume resumes them in the same pairing.
        mAdsManager.pauseIronSource()
    }

    override fun onResume() {
        super.onResume()
        mWebView.onResume()
        mAdsManager.resumeIronSource()
    }
}
