/*
 * Puts five ad networks (ironsource, max, unity, admob and fan) behind one class, picking one by
 * the string AdsConfig.getNetwork() returns, compared without regard to case. Construction starts
 * that network's SDK and moves initState from WAITING to DONE or FAILED. Load methods set
 * interstitialState and rewardedState from SDK callbacks. Show methods poll those states on a
 * main-thread Handler and hand off to a per-network show routine once the state is DONE. Remote
 * settings reach AdsConfig through fetchAudience, and the constructor reads AdsConfig only once,
 * so settings applied after an instance exists do not restart its network.
 */
package com.garlevan.adsmanager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import com.norbelia.chwafa.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AdLoadListener
import unnamed.AdLoadState
import unnamed.AdPreferences
import unnamed.AdReward
import unnamed.AdSettings
import unnamed.AdSettingsApi
import unnamed.AdmobBannerListener
import unnamed.AdmobBannerSize
import unnamed.AdmobInitListener
import unnamed.AdmobInterstitialListener
import unnamed.AdmobManager
import unnamed.AdmobNativeListener
import unnamed.AdmobReward
import unnamed.AdmobRewardedListener
import unnamed.AdsConfig
import unnamed.ApiConfig
import unnamed.AuthConfig
import unnamed.BannerAdListener
import unnamed.FanBannerListener
import unnamed.FanInterstitialListener
import unnamed.FanManager
import unnamed.FanNativeListener
import unnamed.FanNativeStyle
import unnamed.FanRewardedListener
import unnamed.FullScreenAdListener
import unnamed.IronSourceAdUnit
import unnamed.IronSourceBannerListener
import unnamed.IronSourceBannerSize
import unnamed.IronSourceInitListener
import unnamed.IronSourceInterstitialListener
import unnamed.IronSourceManager
import unnamed.IronSourceRewardPlacement
import unnamed.IronSourceRewardedListener
import unnamed.NativeAdListener
import unnamed.NativeAdStyle
import unnamed.NativeTemplateType
import unnamed.Logger
import unnamed.NetworkChecker
import unnamed.ResourceUtils
import unnamed.RewardedAdListener

/**
 * Construction starts the configured network at once. When both autoLoadAds and autoLoadRewarded
 * are true, only the interstitial is loaded after initialization, because the rewarded load sits
 * in an else-if. initCallback is the hook each init path invokes when it finishes, including the
 * path where ads are disabled.
 */
class AdManager(private val activity: Activity, private val autoLoadAds: Boolean, private val autoLoadRewarded: Boolean, private val initCallback: (() -> Unit)?) {


    companion object {
        /**
         * Shared by every instance and set from outside through setAppOpenShowing. While it is
         * true, showInterstitial and showRewardedAd refuse to show and report a failure instead.
         */
        private var appOpenShowing: Boolean = false

        fun setAppOpenShowing(param: Boolean) {
            appOpenShowing = param
        }

        /**
         * The singleton holds an Activity in a static field, which is why the lint warning is
         * suppressed; clearInstance is the only code here that drops the reference.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: AdManager? = null

        /**
         * The first call builds the manager. Later calls return that same object and ignore every
         * argument, including a different activity or callback. The second null check inside
         * synchronized stops two threads that both saw null from each building a manager.
         */
        fun getInstance(
            activity: Activity, autoLoadAds: Boolean = false, autoLoadRewarded: Boolean = false,
            initCallback: (() -> Unit)? = null
        ): AdManager {
            return instance ?: synchronized(this) {
                instance ?: AdManager(activity, autoLoadAds, autoLoadRewarded, initCallback).also {
                    instance = it
                }
            }
        }

        /**
         * Starts the Google Mobile Ads SDK without a completion listener. Nothing in this class
         * waits on it or reads its result.
         */
        fun initializeMobileAds(context: Context) {
            MobileAds.initialize(context)
        }

        /**
         * Fetches remote ad settings asynchronously. A new Retrofit service is built on each call,
         * using auth's base URL and an HTTP client that ApiConfig builds from auth's token. It
         * then requests owner, repo and path. onResult receives (settings, null) when a response
         * arrives and (null, throwable) when the call fails. Retrofit rejects a base URL whose
         * path does not end in a slash, and it throws while building, before any request is sent.
         */
        fun fetchAudience(
            context: Context, auth: AuthConfig, onResult: ((AdSettings?, Throwable?) -> Unit)?
        ) {
            val credential = ApiConfig.getInstance(context)
            val callback = object : Callback<List<AdSettings>> {

                override fun onFailure(call: Call<List<AdSettings>>, t: Throwable) {
                    Logger.log(TAG, "onFailure(Message(${t.message}))")
                    Logger.log("AUDIENCE_RESPONSE", "onFailure ${t.message}")
                    onResult?.invoke(null, t)
                }

                override fun onResponse(
                    call: Call<List<AdSettings>>, response: Response<List<AdSettings>>
                ) {
                    // A non-successful response is treated like an empty list: onResult receives null
                    // settings and a null error. Every entry whose package matches is applied in
                    // turn, and the last match is the one passed to onResult.
                    val audience = if (response.isSuccessful) response.body() else null
                    // Example: with entries A for another package, then B and C for this package,
                    // B is applied, then C is applied, and select ends as C. The match is
                    // case-sensitive because ignoreCase is false.
                    var select: AdSettings? = null
                    // Apply the settings whose package matches this app
                    audience?.forEach { settings ->
                        if (settings.appPackage.toString().equals(context.packageName, false)) {
                            AdsConfig.applySettings(settings) { status ->
                                when (status) {
                                    AdsConfig.Status.DONE -> {}
                                    AdsConfig.Status.FAILED -> {}
                                    else -> {}
                                }
                            }
                            select = settings
                        }
                    }
                    // Logs the network name read after all matching settings were applied, so the
                    // log shows the network the last applied entry left in AdsConfig.
                    Logger.log("AUDIENCE_RESPONSE", "onResponse ${AdsConfig.getNetwork()}")
                    onResult?.invoke(select, null)
                }

            }

            val apiService = Retrofit.Builder().baseUrl(auth.baseUrl.toString())
                .client(credential.createClient(auth.token.toString()))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(AdSettingsApi::class.java)

            apiService.getAdSettings(auth.owner, auth.repo, auth.path)
                .enqueue(callback)
        }

        /**
         * Nullable because canonicalName is null for local and anonymous classes. It is shared by
         * the companion's Retrofit callback and by IronSourceRewardCallback.
         */
        private val TAG: String? = AdManager::class.java.canonicalName

    }

    /**
     * NONE when ads are disabled and WAITING while an SDK starts. The init paths set DONE or
     * FAILED. Only loadNativeAd's poller reads it.
     */
    private var initState: AdLoadState = AdLoadState.NONE
    /**
     * Load callbacks are the only code that changes this state. Showing an ad does not reset it,
     * so DONE stays until a later load reports success or failure.
     */
    private var interstitialState: AdLoadState = AdLoadState.NONE
    /**
     * Load callbacks are the only code that changes this state, as with interstitialState.
     * showRewardedAd starts a load only while it is still NONE.
     */
    private var rewardedState: AdLoadState = AdLoadState.NONE

    /**
     * Every poll, delayed reload and native load in this class is posted here, so they all run on
     * the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private var interstitialListener: AdLoadListener? = null
    /**
     * loadRewardedAd replaces this on each call, even with null. An auto-load after initialization
     * therefore clears any listener set before it.
     */
    private var rewardedListener: AdLoadListener? = null
    /**
     * showRewardedAd sets this, and the nested reward callbacks read it through their AdManager
     * reference at event time. A later showRewardedAd therefore redirects events from an ad still
     * on screen to the newer listener.
     */
    private var rewardListener: RewardedAdListener? = null

    private var maxInterstitial: MaxInterstitialAd? = null
    private var maxRewarded: MaxRewardedAd? = null
    private var maxNativeLoader: MaxNativeAdLoader? = null
    private var nativeAd: MaxAd? = null
    /**
     * Exponent for the MAX interstitial retry delay. It is only ever incremented, so once six load
     * failures have happened on this manager, every later retry waits the 64-second cap.
     */
    private var retryAttempt: Double = 0.0

    /**
     * Only the manager for the configured network is built. The other two stay null, and calls
     * made on them through ?. do nothing.
     */
    private var admobManager: AdmobManager? = null
    private var ironSourceManager: IronSourceManager? = null
    private var fanManager: FanManager? = null

    /**
     * Assigned in gatherConsent before the consent request goes out. onConsentFormLoaded reads it,
     * so showConsentForm called before gatherConsent throws UninitializedPropertyAccessException.
     */
    private lateinit var consentInformation: ConsentInformation
    private lateinit var consentForm: ConsentForm

    /**
     * One slot shared by the native, interstitial and rewarded pollers. Each poll run overwrites
     * it, so showInterstitialNow and showRewardedNow cancel only the poll that ran last.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * When ads are disabled, initCallback runs here inside the constructor, before getInstance has
     * stored this object in instance.
     */
    init {
        log("AD_MANAGER", "($initCallback)")

        // Check if ad initialization should proceed
        if (AdsConfig.isAdsEnabled()) {
            // Set initial ad initialization state to WAITING
            initState = AdLoadState.WAITING
            // Initialize the specified ad network
            when {
                // The first matching name wins. A name that matches none of the five leaves
                // initState at WAITING with no SDK started, so native loads wait out their retries
                // and then fail.
                AdsConfig.getNetwork().equals("ironsource", true) -> {
                    initIronSource()
                }
                AdsConfig.getNetwork().equals("max", true) -> {
                    initMax()
                }
                AdsConfig.getNetwork().equals("unity", true) -> {
                    initUnity()
                }
                AdsConfig.getNetwork().equals("admob", true) -> {
                    initAdmob()
                }
                AdsConfig.getNetwork().equals("fan", true) -> {
                    initFan()
                }
            }
        } else {
            // Set ad initialization state to NONE and log a debug message
            initState = AdLoadState.NONE
            initCallback?.invoke()
            log("AD_MANAGER", "($initState)")
        }
    }

    private fun log(tag: String, message: String) {
        Logger.log(tag, message)
    }

    private fun onAppLovinInitialized(configuration: AppLovinSdkConfiguration) {
        // Starts Adjust in its sandbox environment. This happens only on the MAX path, which is
        // also the only path that reports revenue through reportAdRevenue.
        Adjust.onCreate(AdjustConfig(activity, "{YourAppToken}", "sandbox"))
        // Activity.registerActivityLifecycleCallbacks exists from API 29. Below that level, Adjust
        // gets no resume or pause events from this class. The callbacks cover only this one
        // activity.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(ActivityLifecycleCallback())
        }
        // initCallback runs before initState becomes DONE, so code inside it that reads the state
        // directly still sees WAITING. The fan path uses the same order, while the admob,
        // ironsource and unity paths set DONE first.
        initCallback?.invoke()

        initState = AdLoadState.DONE

        if (autoLoadAds) {
            loadInterstitial()
        } else if (autoLoadRewarded) {
            loadRewardedAd()
        }
    }

    /**
     * Runs the consent flow, then calls initCallback once that flow ends. That happens when no
     * form is available, when the info update fails, when a form fails to load, or when consent is
     * no longer REQUIRED after a form. The parameter shadows the constructor's initCallback.
     * initAdmob passes a lambda here, not the raw callback.
     */
    private fun gatherConsent(initCallback: (() -> Unit)?) {
        // Initialize consent parameters.
        val consentRequestParameters = ConsentRequestParameters.Builder()

        // Users are not tagged as under the age of consent.
        consentRequestParameters.setTagForUnderAgeOfConsent(false)

        // Request an update to the consent information.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(activity,
            consentRequestParameters.build(),
            {
                // The early return keeps initCallback from running twice. When a form is shown,
                // the consent form chain invokes it later.
                if (consentInformation.isConsentFormAvailable) {
                    showConsentForm(initCallback)
                    return@requestConsentInfoUpdate
                }
                initCallback?.invoke()
            }) { _ ->
            initCallback?.invoke()
        }
    }

    /**
     * Builds the AdMob manager with debug off, a fixed test-device list, fixed banner size and the
     * unit ids from AdsConfig. #C8ffffff is read by Color.parseColor as AARRGGBB, which is white
     * at alpha 0xC8 (200 of 255), and it becomes the native ad background.
     */
    fun initAdmob() {
        admobManager = AdmobManager.Builder()
            .setActivity(activity)
            .setDebug(false)
            .setTestDevices(listOf("B3EEABB8EE11C2BE770B684D95219ECB"))
            .setBannerId(AdsConfig.getAdmobBannerId())
            .setNativeId(AdsConfig.getAdmobNativeId())
            .setInterstitialId(AdsConfig.getAdmobInterstitialId())
            .setRewardedId(AdsConfig.getAdmobRewardedId())
            .setBannerSize(AdmobBannerSize.BANNER)
            .setNativeStyle(NativeAdStyle.Builder().setBackground(ColorDrawable(Color.parseColor("#C8ffffff"))).build())
            .setInitListener(object : AdmobInitListener {
                // Consent is gathered before onAdmobInitialized, so initState reaches DONE, and
                // any auto-load starts, only after the consent flow ends.
                override fun onInitialized(status: InitializationStatus) {
                    gatherConsent { onAdmobInitialized() }
                }
            }).build()
    }

    /**
     * The mediation provider is set before initializeSdk, and both calls go to the same
     * AppLovinSdk instance for this activity. The configuration passed to the completion block is
     * not read.
     */
    fun initMax() {
        AppLovinSdk.getInstance(activity).mediationProvider = "max"
        AppLovinSdk.getInstance(activity).initializeSdk { configuration ->
            onAppLovinInitialized(configuration)
        }
    }

    /**
     * Builds the fan manager with a dark native style and the font from R.font.ad_font. Only a
     * success hook is registered here, so initState leaves WAITING only when that hook runs.
     */
    fun initFan() {
        Logger.log("AD_MANAGER_INITIALIZE", "initFANE")
        fanManager = FanManager.Builder(activity)
            .setBannerId(AdsConfig.getFanBannerId())
            .setNativeBannerId(AdsConfig.getFanBannerId())
            .setInterstitialId(AdsConfig.getFanInterstitialId())
            .setNativeId(AdsConfig.getFanNativeId())
            .setRewardedId(AdsConfig.getFanRewardedId())
            .setTestMode(false)
            .setNativeStyle(
                FanNativeStyle.Builder().setBackgroundColor(Color.parseColor("#2B2B2B"))
                    .setTextSize(25f)
                    .setTypeface(ResourceUtils.getFont(activity, R.font.ad_font))
                    .build()
            ).setOnInitialized {
                // initCallback runs before DONE is set, as on the MAX path.
                initCallback?.invoke()
                initState = AdLoadState.DONE
                if (autoLoadAds) {
                    loadInterstitial()
                } else if (autoLoadRewarded) {
                    loadRewardedAd()
                }
            }.build()
    }

    /**
     * Registers banner, offerwall, interstitial and rewarded units with the configured placements.
     * Only onInitializationComplete is overridden, so initState changes only on success.
     */
    fun initIronSource() {
        ironSourceManager = IronSourceManager.Builder()
            .setActivity(activity)
            .setAppKey(AdsConfig.getIronSourceAppKey())
            .setAdUnits(
                listOf(
                    IronSourceAdUnit.BANNER,
                    IronSourceAdUnit.OFFERWALL,
                    IronSourceAdUnit.INTERSTITIAL,
                    IronSourceAdUnit.REWARDED_VIDEO
                )
            )
            .setBannerPlacement(AdsConfig.getBannerPlacementId())
            .setInterstitialPlacement(AdsConfig.getIronSourceInterstitialPlacement())
            .setRewardedPlacement(AdsConfig.getIronSourceRewardedPlacement())
            .setBannerSize(IronSourceBannerSize.BANNER)
            .setTestMode(false)
            .setIntegrationCheck(false)
            .setInitListener(object : IronSourceInitListener {
                override fun onInitializationComplete() {
                    initState = AdLoadState.DONE
                    initCallback?.invoke()
                    if (autoLoadAds) {
                        loadInterstitial()
                    } else if (autoLoadRewarded) {
                        loadRewardedAd()
                    }
                }
            }).build()
    }

    /**
     * Initializes Unity Ads with the application context, not the activity, and with test mode
     * off. Unlike the ironsource and fan paths, it has a failure branch that moves initState to
     * FAILED.
     */
    fun initUnity() {
        UnityAds.initialize(activity.applicationContext,
            AdsConfig.getUnityGameId(),
            false,
            object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    initState = AdLoadState.DONE
                    initCallback?.invoke()
                    if (autoLoadAds) {
                        loadInterstitial()
                    } else if (autoLoadRewarded) {
                        loadRewardedAd()
                    }
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError, message: String
                ) {
                    // initCallback still runs on failure, so the app goes on without ads.
                    // loadNativeAd then fails at once because it sees FAILED.
                    initCallback?.invoke()
                    initState = AdLoadState.FAILED
                }
            })
    }

    /**
     * Reached only through gatherConsent's callback. DONE is set before initCallback here, so the
     * callback already sees a finished state.
     */
    private fun onAdmobInitialized() {
        initState = AdLoadState.DONE

        initCallback?.invoke()

        if (autoLoadAds) {
            loadInterstitial()
        } else if (autoLoadRewarded) {
            loadRewardedAd()
        }
    }

    /**
     * The loaded MAX native ad is destroyed through its loader before the loader itself. The AdMob
     * manager and the MAX full-screen ads are not touched, and every field keeps its reference.
     */
    fun destroyAds() {
        ironSourceManager?.destroy()
        nativeAd?.let { maxNativeLoader?.destroy(it) }
        maxNativeLoader?.destroy()
        fanManager?.destroy()
    }

    /**
     * Only drops the companion's reference, so the next getInstance builds a new manager. This
     * object keeps working and its ads are not destroyed.
     */
    fun clearInstance() {
        instance = null
    }

    /**
     * These accessors return the constructor flags and the current listener fields as they stand,
     * without changing anything.
     */
    fun getInitCallback(): (() -> Unit)? {
        return initCallback
    }

    fun isAutoLoadAds(): Boolean {
        return autoLoadAds
    }

    fun getInterstitialListener(): AdLoadListener? {
        return interstitialListener
    }

    fun getRewardedListener(): AdLoadListener? {
        return rewardedListener
    }

    fun getRewardListener(): RewardedAdListener? {
        return rewardListener
    }

    fun isAutoLoadRewarded(): Boolean {
        return autoLoadRewarded
    }

    /**
     * Picks the interstitial loader by network name. It takes no listener, so load results go to
     * whatever interstitialListener holds, and a name matching none of the five does nothing.
     */
    fun loadInterstitial() {
        when {
            AdsConfig.getNetwork().equals("ironsource", true) -> loadIronSourceInterstitial()
            AdsConfig.getNetwork().equals("max", true) -> loadMaxInterstitial()
            AdsConfig.getNetwork().equals("unity", true) -> loadUnityInterstitial()
            AdsConfig.getNetwork().equals("admob", true) -> loadAdmobInterstitial()
            AdsConfig.getNetwork().equals("fan", true) -> loadFanInterstitial()
        }
    }

    /**
     * With ads disabled, the new listener gets onAdFailed with an empty message at once, before
     * any network is contacted. An unknown network name calls no loader and reports nothing.
     */
    fun loadRewardedAd(listener: AdLoadListener? = null) {
        rewardedListener = listener
        if (!AdsConfig.isAdsEnabled()) {
            rewardedListener?.onAdFailed("")
            return
        }
        when {
            AdsConfig.getNetwork().equals("ironsource", true) -> loadIronSourceRewarded()
            AdsConfig.getNetwork().equals("max", true) -> loadMaxRewarded()
            AdsConfig.getNetwork().equals("unity", true) -> loadUnityRewarded()
            AdsConfig.getNetwork().equals("admob", true) -> loadAdmobRewarded()
            AdsConfig.getNetwork().equals("fan", true) -> loadFanRewarded()
        }
    }

    /**
     * A nested rather than inner class, so it holds no AdManager reference. It runs the base
     * behaviour first and then forwards load results to the app's listener, which may be null.
     */
    private class AdmobNativeCallback(
        private val callback: NativeAdListener?
    ) : AdmobNativeListener() {
        override fun onAdFailedToLoad(error: String?) {
            super.onAdFailedToLoad(error)

            // Handle ad failed to load
            callback?.onAdFailed(error)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            // Handle ad loaded
            callback?.onAdLoaded()
        }
    }

    /**
     * Forwards click and load events. Errors are forwarded with the prefix "Failed to load ad : ".
     */
    private class FanNativeCallback(
        private val callback: NativeAdListener?
    ) : FanNativeListener {
        override fun onAdClicked() {
            super.onAdClicked()

            // Handle ad click
            callback?.onAdClicked()
        }

        override fun onError(error: String?) {
            super.onError(error)

            // Handle ad failure
            callback?.onAdFailed("Failed to load ad : $error")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            // Handle ad loaded
            callback?.onAdLoaded()
        }
    }

    /**
     * Clears the container and prepares a network-specific view or loader. It then polls initState
     * on the main thread and starts the actual load once initialization is DONE. templateType and
     * retry are passed only to the AdMob manager. Networks without native support fail at once.
     */
    fun loadNativeAd(
        context: Context,
        mAdContainer: ViewGroup,
        templateType: NativeTemplateType = NativeTemplateType.MEDIUM_BOTTOM,
        retry: Int = -1,
        nativeCallback: NativeAdListener? = null
    ) {

        // Runs before the enabled checks, so a disabled configuration still leaves the container
        // empty.
        mAdContainer.removeAllViews()
        if (AdsConfig.isAdsEnabled() && AdsConfig.isNativeEnabled()) {
            when {
                AdsConfig.getNetwork().equals("admob", true) -> {
                    admobManager?.setupNativeAd(
                        context,
                        mAdContainer,
                        templateType,
                        AdmobNativeCallback(nativeCallback)
                    )
                }
                // For MAX a placeholder layout is added first at full width, so the container
                // already has height while the real ad loads.
                AdsConfig.getNetwork().equals("max", true) -> {
                    val mNativeAdView =
                        LayoutInflater.from(activity).inflate(R.layout.max_native_ad_placeholder, null)

                    // Fixed height of 220 dp, converted to pixels for the placeholder's layout
                    // params.
                    val size = ResourceUtils.dpToPx(220)

                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, size
                    )

                    mAdContainer.addView(mNativeAdView, params)
                    // A new loader is created on each call. Its revenue events go to Adjust
                    // through reportAdRevenue.
                    maxNativeLoader = MaxNativeAdLoader(AdsConfig.getMaxNativeId(), activity)

                    maxNativeLoader?.setRevenueListener { ad ->
                        reportAdRevenue(ad)
                    }

                    maxNativeLoader?.setNativeAdListener(object : MaxNativeAdListener() {
                        override fun onNativeAdLoaded(
                            nativeAdView: MaxNativeAdView?,
                            ad: MaxAd
                        ) {
                            // Release the previously loaded native ad before keeping the new one
                            if (nativeAd != null) maxNativeLoader?.destroy(nativeAd)
                            // A fresh MaxNativeAdView is built for each loaded ad and rendered
                            // with that ad before being attached. onAdLoaded is reported before
                            // rendering.
                            nativeAd = ad
                            nativeCallback?.onAdLoaded()
                            val adView = createNativeAdView()
                            maxNativeLoader?.render(adView, nativeAd)
                            mAdContainer.addView(adView)
                        }

                        override fun onNativeAdLoadFailed(
                            adUnitId: String,
                            error: MaxError
                        ) {
                            nativeCallback?.onAdFailed(error.message)
                        }

                        override fun onNativeAdClicked(ad: MaxAd) {
                            nativeCallback?.onAdClicked()
                        }

                        // Reloads through the same loader and listener, so the replacement arrives
                        // in onNativeAdLoaded, which destroys the expired ad.
                        override fun onNativeAdExpired(ad: MaxAd?) {
                            maxNativeLoader?.loadAd()
                        }

                    })
                }
                AdsConfig.getNetwork().equals("fan", true) -> {
                    fanManager?.setupNativeAd(mAdContainer, FanNativeCallback(nativeCallback))
                }
                else -> {
                    // Covers ironsource, unity and unknown names. The return skips the init poll,
                    // so no load is posted.
                    nativeCallback?.onAdFailed("")
                    return
                }
            }

            // Runs only after the poller sees DONE. It cancels any queued poll first, so the load
            // starts exactly once for this request.
            val runnable = Runnable {
                // Log the ad initialization state before showing the native ad
                Logger.log(
                    "AD_MANAGER_LOAD_NATIVE",
                    "showNativeAd($initState)"
                )

                // Remove the pending runnable callback from the handler
                pendingRunnable?.let { mainHandler.removeCallbacks(it) }
                pendingRunnable = null

                // Load the native ad using the specified ad network
                if (AdsConfig.getNetwork().equals("admob", true)) {
                    admobManager?.loadNativeAd(retry)
                } else if (AdsConfig.getNetwork().equals("max", true)) {
                    maxNativeLoader?.loadAd()
                } else if (AdsConfig.getNetwork().equals("fan", true)) {
                    fanManager?.loadNativeAd()
                } else {
                    nativeCallback?.onAdFailed("")
                }
            }
            // A local counter captured by the poller below, so each loadNativeAd call gets its own
            // retry budget.
            var attempts = 0

            // The poller reads initState on the main thread. DONE posts the load, FAILED and NONE
            // fail at once, and any other state, such as WAITING, is checked again later.
            mainHandler.post(object : Runnable {
                override fun run() {
                    pendingRunnable = this
                    when (initState) {
                        AdLoadState.DONE -> {
                            // Post the loadNativeAd runnable to be executed
                            mainHandler.post(runnable)
                        }
                        AdLoadState.FAILED -> {
                            // Log the ad initialization state and failure
                            Logger.log(
                                "ADMOB_LOAD_NATIVE",
                                "showNativeAd($initState)"
                            )
                            // Call the native callback's onAdFailed method
                            nativeCallback?.onAdFailed("Ad initialize error")
                            // Remove the pending runnable callback from the handler
                            mainHandler.removeCallbacks(this)
                        }
                        AdLoadState.NONE -> {
                            Logger.log(
                                "ADMOB_LOAD_NATIVE",
                                "showNativeAd($initState)"
                            )
                            nativeCallback?.onAdFailed("Ad initialize error")
                            mainHandler.removeCallbacks(this)
                        }
                        else -> {
                            // Log the ad initialization state
                            Logger.log(
                                "ADMOB_LOAD_NATIVE",
                                "showNativeAd($initState)"
                            )
                            // Trace: attempts goes 0, 1, 2, 3 over three reposts 1000 ms apart.
                            // The fourth check, about 3 seconds after the first, reports "Ad
                            // initialize error" if initialization still has not finished.
                            if (attempts < 3) {
                                // If the maximum number of attempts is not reached, post the pending runnable after a delay
                                mainHandler.postDelayed(this, 1000)
                                attempts++
                            } else {
                                // If the maximum number of attempts is reached, call the native callback's onAdFailed method
                                nativeCallback?.onAdFailed("Ad initialize error")
                                // Remove the pending runnable callback from the handler
                                mainHandler.removeCallbacks(this)
                            }
                        }
                    }
                }
            })
        } else {
            // Reached when ads or native ads are disabled. No view or loader is created.
            nativeCallback?.onAdFailed("")
        }
    }

    /**
     * This listener reports loaded, and sets rewardedState to DONE, when the video opens.
     */
    private fun loadIronSourceRewarded() {
        ironSourceManager?.loadRewarded(object : IronSourceRewardedListener {
            override fun onRewardedVideoAdOpened() {
                super.onRewardedVideoAdOpened()
                rewardedState = AdLoadState.DONE
                rewardedListener?.onAdLoaded()
            }
        })
    }

    /**
     * The app listener hears about the result before interstitialState changes. Code inside that
     * listener that reads the state directly sees the old value.
     */
    fun loadIronSourceInterstitial() {
        ironSourceManager?.loadInterstitial(object : IronSourceInterstitialListener {
            override fun onInterstitialAdReady() {
                super.onInterstitialAdReady()
                interstitialListener?.onAdLoaded()
                interstitialState = AdLoadState.DONE
            }

            override fun onInterstitialAdLoadFailed(error: String?) {
                super.onInterstitialAdLoadFailed(error)
                interstitialListener?.onAdFailed(error)
                interstitialState = AdLoadState.FAILED
            }
        })
    }

    /**
     * Both forward to the IronSource manager and do nothing when another network is configured.
     */
    fun pauseIronSource() {
        ironSourceManager?.pause()
    }

    fun resumeIronSource() {
        ironSourceManager?.resume()
    }

    private fun loadMaxInterstitial() {
        // Each call builds a new MaxInterstitialAd with this loading listener. showInterstitialNow
        // later swaps in MaxInterstitialCallback, so the display and hide handlers here apply only
        // before a show.
        maxInterstitial = MaxInterstitialAd(AdsConfig.getMaxInterstitialId(), activity)
        val listener = object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd?) {
                // Interstitial ad is ready to be shown.
                // maxInterstitialAd.isReady() will now return 'true'
                interstitialState = AdLoadState.DONE
                interstitialListener?.onAdLoaded()
            }

            override fun onAdDisplayed(maxAd: MaxAd?) {

            }

            override fun onAdHidden(maxAd: MaxAd?) {

            }

            override fun onAdClicked(maxAd: MaxAd?) {

            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                // Worked delays: the first failure gives retryAttempt 1 and 2^1 = 2 s, or 2000 ms.
                // The third gives 8000 ms. The seventh is capped at 2^6 = 64 s. FAILED is set even
                // while a retry is pending, so showInterstitial fails until a later load succeeds
                // and sets DONE.
                retryAttempt++

                // Retry with an exponentially growing delay, capped at 2^6 seconds
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(6.0.coerceAtMost(retryAttempt)).toLong())

                // The lambda reads maxInterstitial when it fires, so it reloads whichever instance
                // is current at that moment.
                mainHandler.postDelayed({ maxInterstitial?.loadAd() }, delayMillis)

                interstitialState = AdLoadState.FAILED
                interstitialListener?.onAdFailed("Failed load ad : ${error?.message}")
            }

            // A display failure reloads at once. Until that load reports back, interstitialState
            // keeps its earlier value.
            override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
                maxInterstitial?.loadAd()
            }
        }
        maxInterstitial?.setListener(listener)

        // Load the first ad
        maxInterstitial?.loadAd()
    }

    fun loadMaxRewarded() {
        // MaxRewardedAd.getInstance returns one shared object per ad unit id and activity. Setting
        // the listener again on each call replaces the previous one on that object.
        maxRewarded = MaxRewardedAd.getInstance(AdsConfig.getMaxRewardedId(), activity)
        val listener = object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd?) {
                // Rewarded ad is ready to be shown. maxRewardedAd.isReady() will now return 'true'
                rewardedState = AdLoadState.DONE
                rewardedListener?.onAdLoaded()
            }

            override fun onAdDisplayed(maxAd: MaxAd?) {
                rewardListener?.onAdShowedFullScreenContent()
            }

            // The next ad starts loading before the app is told the ad closed. rewardedState stays
            // DONE from the earlier load until the new load reports back.
            override fun onAdHidden(maxAd: MaxAd?) {
                maxRewarded?.loadAd()
                rewardListener?.onRewardAdClosed()
            }

            override fun onAdClicked(maxAd: MaxAd?) {
                rewardListener?.onAdClicked()
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                rewardedState = AdLoadState.FAILED
                rewardedListener?.onAdFailed("Failed to load ad : ${error?.message}")
            }

            override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
                rewardListener?.onAdFailedToShowFullScreenContent("Failed to show ad : ${error?.message}")
            }

            override fun onUserRewarded(maxAd: MaxAd?, maxReward: MaxReward?) {
                // Rewarded ad was displayed and user should receive the reward
                val amount = maxReward?.amount ?: 0
                rewardListener?.onAdEarnedReward(AdReward(maxReward?.label, amount))
            }

            override fun onRewardedVideoStarted(maxAd: MaxAd?) {}
            // Completion is reported with true. A video that is started but not finished produces
            // no onAdVideoEnded call from this listener.
            override fun onRewardedVideoCompleted(maxAd: MaxAd?) {
                rewardListener?.onAdVideoEnded(true)
            }
        }
        maxRewarded?.setListener(listener)

        // Load the first ad
        maxRewarded?.loadAd()
    }

    /**
     * The fan manager does the load, and its result is recorded in rewardedState and forwarded
     * with the "Failed to load ad : " prefix on error.
     */
    fun loadFanRewarded() {
        fanManager?.loadRewarded(object : FanRewardedListener {
            override fun onAdLoaded() {
                super.onAdLoaded()
                rewardedState = AdLoadState.DONE
                rewardedListener?.onAdLoaded()
            }

            override fun onError(error: String?) {
                super.onError(error)
                rewardedState = AdLoadState.FAILED
                rewardedListener?.onAdFailed("Failed to load ad : $error")
            }
        })
    }

    /**
     * Unity loads by placement id, and the same id from AdsConfig is used again when showing. The
     * error enum, not the message, goes into the failure text.
     */
    fun loadUnityInterstitial() {
        UnityAds.load(AdsConfig.getUnityInterstitialId(),
            object : IUnityAdsLoadListener {
                override fun onUnityAdsAdLoaded(placementId: String?) {
                    interstitialState = AdLoadState.DONE
                    interstitialListener?.onAdLoaded()
                }

                override fun onUnityAdsFailedToLoad(
                    placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?
                ) {
                    interstitialState = AdLoadState.FAILED
                    interstitialListener?.onAdFailed("Failed to load ad : $error")
                }
            })
    }

    /**
     * Same as the interstitial load, using the rewarded placement id and rewardedState.
     */
    fun loadUnityRewarded() {
        UnityAds.load(AdsConfig.getUnityRewardedId(),
            object : IUnityAdsLoadListener {
                override fun onUnityAdsAdLoaded(placementId: String?) {
                    rewardedState = AdLoadState.DONE
                    rewardedListener?.onAdLoaded()
                }

                override fun onUnityAdsFailedToLoad(
                    placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?
                ) {
                    rewardedState = AdLoadState.FAILED
                    rewardedListener?.onAdFailed("Failed to load ad : $error")
                }
            })
    }

    /**
     * Maps Unity show events onto the app's full-screen listener. Show completion, whether
     * finished or skipped, is reported as onAdShowedFullScreenContent, and show start is ignored.
     */
    private class UnityShowCallback(private val callback: FullScreenAdListener?) : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?
        ) {
            callback?.onAdFailedToShowFullScreenContent("Failed to load ad : $message")
        }

        override fun onUnityAdsShowStart(placementId: String?) {
        }

        override fun onUnityAdsShowClick(placementId: String?) {
            callback?.onAdClicked()
        }

        override fun onUnityAdsShowComplete(
            placementId: String?, state: UnityAds.UnityAdsShowCompletionState?
        ) {
            callback?.onAdShowedFullScreenContent()
        }
    }

    /**
     * Only show, dismiss and show-failure events are forwarded. The load callbacks here just run
     * the base behaviour, because loading is reported through loadAdmobInterstitial's listener.
     */
    private class AdmobFullScreenCallback(private val callback: FullScreenAdListener?) : AdmobInterstitialListener() {
        override fun onAdFailedToShow(error: String?) {
            super.onAdFailedToShow(error)

            // Handle the failure to show full screen content
            callback?.onAdFailedToShowFullScreenContent("Failed to show ad : $error")
        }

        override fun onAdShowed() {
            super.onAdShowed()

            // Handle the showing of full screen content
            callback?.onAdShowedFullScreenContent()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
        }

        override fun onAdFailedToLoad(error: String?) {
            super.onAdFailedToLoad(error)
        }

        override fun onAdDismissed() {
            super.onAdDismissed()

            // Handle the dismissal of full screen content
            callback?.onAdDismissedFullScreenContent()
        }
    }

    /**
     * Installed just before a MAX interstitial is shown. It holds the manager so that hiding the
     * ad can rebuild and reload a fresh interstitial. Load events are ignored because that rebuild
     * installs its own loading listener.
     */
    private class MaxInterstitialCallback(
        private val callback: FullScreenAdListener?,
        private val adManager: AdManager
    ) : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd?) {
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            callback?.onAdShowedFullScreenContent()
        }

        override fun onAdHidden(ad: MaxAd?) {
            // Prepare a fresh interstitial for the next show
            adManager.loadMaxInterstitial()
            callback?.onAdDismissedFullScreenContent()
        }

        override fun onAdClicked(ad: MaxAd?) {
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            callback?.onAdFailedToShowFullScreenContent(error?.message)
        }
    }

    /**
     * Maps fan interstitial events. An error is reported as a show failure with the prefix "Failed
     * to show ad : ".
     */
    private class FanFullScreenCallback(
        private val callback: FullScreenAdListener?
    ) : FanInterstitialListener {
        override fun onError(error: String?) {
            super.onError(error)
            callback?.onAdFailedToShowFullScreenContent("Failed to show ad : $error")
        }

        override fun onInterstitialDismissed() {
            super.onInterstitialDismissed()
            callback?.onAdDismissedFullScreenContent()
        }

        override fun onInterstitialDisplayed() {
            super.onInterstitialDisplayed()
            callback?.onAdShowedFullScreenContent()
        }
    }

    /**
     * The listener is stored before any check, so SDK reward events reach it later. Connectivity
     * and the no-internet text use the constructor's activity, while the show itself uses the
     * activity passed here. Checks run in order: connection, ads enabled, then rewarded enabled
     * with no app-open ad showing.
     */
    fun showRewardedAd(activity: Activity, rewardListener: RewardedAdListener?) {
        this.rewardListener = rewardListener
        Logger.log(
            "ADMANAGER_ERROR",
            "showRewardVideo(${AdsConfig.isRewardedEnabled()})"
        )
        if (NetworkChecker.getInstance(this.activity).isConnected()) {
            if (AdsConfig.isAdsEnabled()) {
                if (AdsConfig.isRewardedEnabled() && !appOpenShowing) {
                    Logger.log(
                        "ADMANAGER_ERROR",
                        "showRewardVideo(AFTER)"
                    )
                    // No rewarded ad was requested yet, so loading starts here.
                    if (rewardedState == AdLoadState.NONE) loadRewardedAd()
                    // Posted separately, so the show runs on a later main-thread turn than the
                    // poll that saw DONE.
                    val runnable = Runnable { showRewardedNow(activity) }

                    // Any state other than DONE or FAILED keeps polling every 100 ms with no cap.
                    // This includes NONE right after loadRewardedAd has been called, since that
                    // call leaves the state at NONE.
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            pendingRunnable = this
                            when {
                                rewardedState == AdLoadState.DONE -> mainHandler.post(runnable)
                                rewardedState == AdLoadState.FAILED -> {
                                    // Reads the field, not the parameter. If another
                                    // showRewardedAd ran in the meantime, the newer listener gets
                                    // this failure.
                                    this@AdManager.rewardListener?.onAdFailedToShowFullScreenContent("Ad initialize error")
                                    // Loading already failed, so stop polling
                                    mainHandler.removeCallbacks(this)
                                }
                                else -> // Wait for the library to finish loading the ad
                                    mainHandler.postDelayed(this, 100)
                            } // end when
                        }
                    })
                } else rewardListener?.onAdFailedToShowFullScreenContent("Failed to load ad")
            } else rewardListener?.onAdFailedToShowFullScreenContent("Failed to load ad")
        } else rewardListener?.onAdNoConnection(this.activity.getString(R.string.no_internet_connection))
    }

    /**
     * Gates interstitials behind a counter kept in AdPreferences, then polls interstitialState.
     * With mustBeInterval false, the interval check is skipped, and the count is reset only when
     * it has already reached the interval. The counter changes before the load state is checked,
     * so a call that later fails on state still moves it.
     */
    fun showInterstitial(
        activity: Activity,
        mustBeInterval: Boolean = true,
        interstitialListenerShow: FullScreenAdListener? = null
    ) {
        if (NetworkChecker.getInstance(this.activity).isConnected()) {
            val storeInterval = AdPreferences.getInstance(this.activity).getInterstitialCount()
            Logger.log(
                "AD_MANAGER_INTER",
                "StoreInterval: $storeInterval " + "ServerInterval: ${AdsConfig.getInterstitialInterval()} " + "Network: ${AdsConfig.getNetwork()} " + "LoadState: $interstitialState " + "AppOpenLoaded: $appOpenShowing"
            )
            if (AdsConfig.isAdsEnabled() && AdsConfig.isInterstitialEnabled() && !appOpenShowing) {
                // Trace with interval 3 and a stored count of 0: calls one to three fail with "No
                // interval" and leave counts 1, 2 and 3. Call four shows and resets the count to
                // 1. Calls five and six fail, and call seven shows.
                if (mustBeInterval && storeInterval < AdsConfig.getInterstitialInterval()) {
                    AdPreferences.getInstance(this.activity).setInterstitialCount(storeInterval + 1)
                    interstitialListenerShow?.onAdFailedToShowFullScreenContent("No interval")
                    return
                }
                // Resetting to 1 rather than 0 means two blocked calls, not three, come between
                // later shows.
                if (storeInterval >= AdsConfig.getInterstitialInterval()) {
                    AdPreferences.getInstance(this.activity).setInterstitialCount(1)
                }
                val runnable = Runnable { showInterstitialNow(activity, interstitialListenerShow) }

                mainHandler.post(object : Runnable {
                    override fun run() {
                        pendingRunnable = this
                        when {
                            interstitialState == AdLoadState.DONE -> mainHandler.post(runnable)
                            interstitialState == AdLoadState.FAILED -> {
                                interstitialListenerShow?.onAdFailedToShowFullScreenContent("Ad initialize error")
                                // Loading already failed, so stop polling
                                mainHandler.removeCallbacks(this)
                            }
                            // A NONE state fails at once because no interstitial was ever
                            // requested. Unlike showRewardedAd, this method does not start a load.
                            interstitialState == AdLoadState.NONE -> {
                                interstitialListenerShow?.onAdFailedToShowFullScreenContent("Ad initialize error")
                                mainHandler.removeCallbacks(this)
                            }
                            else -> // Wait for the library to finish loading the ad
                                mainHandler.postDelayed(this, 100)
                        } // end when
                    }
                })
            } else interstitialListenerShow?.onAdFailedToShowFullScreenContent("Failed to load ad")
        } else interstitialListenerShow?.onAdNoConnection(this.activity.getString(R.string.no_internet_connection))
    }

    /**
     * Cancels the latest queued poll so it cannot fire again after the show starts. It then hands
     * the caller's listener to the network's own show call.
     */
    private fun showInterstitialNow(
        activity: Activity, interstitialListenerShow: FullScreenAdListener?
    ) {
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
        when {
            AdsConfig.getNetwork().equals("ironsource", true) -> {
                ironSourceManager?.showInterstitial(object : IronSourceInterstitialListener {
                    override fun onInterstitialAdShowFailed(error: String?) {
                        super.onInterstitialAdShowFailed(error)
                        // For IronSource, load and show failures during the show call both reach
                        // the caller as show failures.
                        interstitialListenerShow?.onAdFailedToShowFullScreenContent(error)
                    }

                    override fun onInterstitialAdLoadFailed(error: String?) {
                        super.onInterstitialAdLoadFailed(error)
                        interstitialListenerShow?.onAdFailedToShowFullScreenContent(error)
                    }

                    override fun onInterstitialAdShowSucceeded() {
                        super.onInterstitialAdShowSucceeded()
                        interstitialListenerShow?.onAdDismissedFullScreenContent()
                    }

                    override fun onInterstitialAdClosed() {
                        super.onInterstitialAdClosed()
                        interstitialListenerShow?.onAdDismissedFullScreenContent()
                    }

                })
            }
            AdsConfig.getNetwork().equals("max", true) -> {
                maxInterstitial?.let { maxInterstitialAd ->
                    if (maxInterstitialAd.isReady) {
                        // The loading listener is replaced before showAd, so display, hide and
                        // display-failure events reach the caller's listener through
                        // MaxInterstitialCallback.
                        maxInterstitialAd.setListener(
                            MaxInterstitialCallback(
                                interstitialListenerShow,
                                this
                            )
                        )
                        maxInterstitialAd.showAd()
                    }
                }
            }

            AdsConfig.getNetwork().equals("unity", true) -> {
                UnityAds.show(
                    activity,
                    AdsConfig.getUnityInterstitialId(),
                    UnityShowCallback(interstitialListenerShow))
            }

            AdsConfig.getNetwork().equals("admob", true) -> {
                admobManager?.showInterstitial(activity, AdmobFullScreenCallback(interstitialListenerShow))
            }

            AdsConfig.getNetwork().equals("fan", true) -> {
                fanManager?.showInterstitial(FanFullScreenCallback(interstitialListenerShow))
            }
        }
    }

    /**
     * A form is shown only while consent is REQUIRED. Otherwise initCallback runs and the chain
     * ends. Dismissing the form loads a new one through showConsentForm, so this method is reached
     * again until the status stops being REQUIRED or a load fails.
     */
    private fun onConsentFormLoaded(initCallback: (() -> Unit)?, form: ConsentForm) {
        consentForm = form
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity) {
                onConsentFormDismissed(
                    initCallback,
                    it
                )
            }
        } else {
            initCallback?.invoke()
        }
    }

    /**
     * The FormError argument is not read. The flow goes on the same way whether the dismissal
     * carried an error or not.
     */
    private fun onConsentFormDismissed(initCallback: (() -> Unit)?, error: FormError?) {
        consentInformation.consentStatus
        // Load the form again; it calls back once consent is no longer required
        showConsentForm(initCallback)
    }

    /**
     * A form that fails to load still ends the consent chain, so AdMob initialization completes
     * without consent being collected.
     */
    private fun onConsentFormFailed(initCallback: (() -> Unit)?, error: FormError) {
        initCallback?.invoke()
    }

    /**
     * Needs gatherConsent to have run first, because the loaded-form handler reads
     * consentInformation.
     */
    fun showConsentForm(initCallback: (() -> Unit)?) {
        UserMessagingPlatform.loadConsentForm(activity, { onConsentFormLoaded(initCallback, it) }, { onConsentFormFailed(initCallback, it) })
    }


    /**
     * The listener is registered on the manager before the load starts, so results from this load
     * reach it. Impressions are forwarded as well as load results.
     */
    private fun loadAdmobInterstitial() {
        admobManager?.setInterstitialListener(object : AdmobInterstitialListener() {
            override fun onAdImpression() {
                super.onAdImpression()
                interstitialListener?.onAdImpression()
            }

            override fun onAdFailedToLoad(error: String?) {
                super.onAdFailedToLoad(error)
                interstitialState = AdLoadState.FAILED
                interstitialListener?.onAdFailed("Failed to load ad : $error")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                interstitialState = AdLoadState.DONE
                interstitialListener?.onAdLoaded()
                "loadInterstitialAd($interstitialState)"
            }
        })
        admobManager?.loadInterstitial()
    }

    /**
     * The listener is registered before loadRewarded, as with interstitials. Errors are logged
     * under ADMANAGER_ERROR as well as forwarded.
     */
    fun loadAdmobRewarded() {
        admobManager?.setRewardedListener(object : AdmobRewardedListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                rewardedState = AdLoadState.DONE
                rewardedListener?.onAdLoaded()
            }

            override fun onAdFailed(error: String?) {
                super.onAdFailed(error)
                Logger.log("ADMANAGER_ERROR", error.toString())
                rewardedState = AdLoadState.FAILED
                rewardedListener?.onAdFailed("Failed to load ad : $error")
            }
        })
        // Load a RewardedInterstitialAd
        admobManager?.loadRewarded()
    }

    /**
     * Checks connection, ads enabled and banners enabled, in that order, and reports a failure or
     * the no-internet text at the first check that fails. Otherwise it loads a banner into the
     * container for the configured network.
     */
    fun showBanner(adContainerView: ViewGroup, bannerAdsListener: BannerAdListener?) {
        if (NetworkChecker.getInstance(activity).isConnected()) {
            if (AdsConfig.isAdsEnabled()) {
                if (AdsConfig.isBannerEnabled()) {
                    if (AdsConfig.getNetwork().equals("ironsource", true)) {
                        // The container is cleared here before the IronSource manager places its
                        // banner.
                        adContainerView.removeAllViews()
                        ironSourceManager?.loadBanner(adContainerView, object : IronSourceBannerListener {
                            override fun onBannerAdLoaded() {
                                super.onBannerAdLoaded()
                                bannerAdsListener?.onAdLoaded()
                            }

                            override fun onBannerAdLoadFailed(error: String?) {
                                super.onBannerAdLoadFailed(error)
                                bannerAdsListener?.onAdFailed("Failed to load ad : $error")
                            }

                        })
                    } else if (AdsConfig.getNetwork().equals("max", true)) {
                        // Each call builds a new MaxAdView. Only load success and load failure
                        // reach the app listener.
                        val adView = MaxAdView(AdsConfig.getMaxBannerId(), activity)
                        val adListener: MaxAdViewAdListener = object : MaxAdViewAdListener {
                            override fun onAdExpanded(ad: MaxAd) {}
                            override fun onAdCollapsed(ad: MaxAd) {}
                            override fun onAdLoaded(ad: MaxAd) {
                                bannerAdsListener?.onAdLoaded()
                            }

                            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}
                            override fun onAdDisplayed(ad: MaxAd) {}
                            override fun onAdHidden(ad: MaxAd) {}
                            override fun onAdClicked(ad: MaxAd) {}

                            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                                bannerAdsListener?.onAdFailed("Failed to load ad : ${error?.message}")
                            }
                        }
                        adView.setListener(adListener)

                        // Calculate the adaptive height based on device characteristics
                        val isTablet = AppLovinSdkUtils.isTablet(activity)
                        // Example: on a phone with display density 2.0, 50 dp becomes 100 px. On a
                        // tablet with density 3.0, 90 dp becomes 270 px. The width fills the
                        // container.
                        val heightMobile = 50
                        val heightTablet = 90
                        val heightPx =
                            AppLovinSdkUtils.dpToPx(activity, if (isTablet) heightTablet else heightMobile)

                        // Set the layout parameters for the ad view
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            heightPx
                        )
                        params.gravity = Gravity.CENTER
                        adView.layoutParams = params

                        // Set the background color to transparent
                        adView.setBackgroundColor(Color.TRANSPARENT)

                        // Remove any existing views from the ad container and add the ad view
                        adContainerView.removeAllViews()
                        adContainerView.addView(adView)

                        // Load the ad
                        adView.loadAd()
                    } else if (AdsConfig.getNetwork().equals("unity", true)) {
                        // Unity gets a fixed 320 by 50 banner size, while its layout params wrap
                        // the height.
                        val width = 320
                        val height = 50
                        val bannerView =
                            BannerView(activity, AdsConfig.getBannerPlacementId(), UnityBannerSize(width, height))
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.gravity = Gravity.CENTER
                        bannerView.layoutParams = layoutParams
                        adContainerView.removeAllViews()
                        adContainerView.addView(bannerView)
                        bannerView.setListener(object : BannerView.IListener {
                            override fun onBannerLoaded(bannerAdView: BannerView?) {
                                bannerAdsListener?.onAdLoaded()
                            }

                            override fun onBannerFailedToLoad(
                                bannerView: BannerView?, errorInfo: BannerErrorInfo?
                            ) {
                                bannerAdsListener?.onAdFailed("Failed to load ad : ${errorInfo!!.errorCode} ==> ${errorInfo.errorMessage}")
                            }

                            override fun onBannerClick(bannerAdView: BannerView?) {
                                bannerAdsListener?.onAdClicked()
                            }

                            override fun onBannerLeftApplication(bannerAdView: BannerView?) {

                            }
                        })
                        // The listener is set before load is called, so no load result is missed.
                        bannerView.load()
                    } else if (AdsConfig.getNetwork().equals("admob", true)) {
                        // Unlike the MAX and Unity branches, this branch does not clear the
                        // container itself. Only close, click and load events are forwarded.
                        admobManager?.loadBanner(adContainerView, object : AdmobBannerListener() {
                            override fun onAdClosed() {
                                super.onAdClosed()
                                bannerAdsListener?.onAdClosed()
                            }

                            override fun onAdClicked() {
                                super.onAdClicked()
                                // Called when a click is recorded for an ad.
                                bannerAdsListener?.onAdClicked()
                            }

                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                // Code to be executed when an ad finishes loading.
                                bannerAdsListener?.onAdLoaded()
                            }
                        })
                    } else if (AdsConfig.getNetwork().equals("fan", true)) {
                        // FAN
                        fanManager?.loadBanner(adContainerView, object : FanBannerListener {
                            override fun onAdClicked() {
                                super.onAdClicked()
                                bannerAdsListener?.onAdClicked()
                            }

                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                bannerAdsListener?.onAdLoaded()
                            }

                            override fun onError(error: String?) {
                                super.onError(error)
                                bannerAdsListener?.onAdFailed("Failed to load ad : $error")
                            }

                        })
                    }
                } else bannerAdsListener?.onAdFailed("Failed to load ad")
            } else bannerAdsListener?.onAdFailed("Failed to load ad")
        } else bannerAdsListener?.onAdNoConnection(activity.getString(R.string.no_internet_connection))
    }

    /**
     * Records the fan load result in interstitialState, then tells interstitialListener.
     */
    private fun loadFanInterstitial() {
        fanManager?.loadInterstitial(object : FanInterstitialListener {
            override fun onAdLoaded() {
                super.onAdLoaded()
                interstitialState = AdLoadState.DONE
                interstitialListener?.onAdLoaded()
            }

            override fun onError(error: String?) {
                super.onError(error)
                interstitialState = AdLoadState.FAILED
                interstitialListener?.onAdFailed("Failed to load ad : $error")
            }

        })
    }

    /**
     * Reports rewards for Unity. A COMPLETED show grants a fixed AdReward of "reward" and 10. A
     * SKIPPED show reports a closed ad, and any other or null state reports nothing.
     */
    private class UnityRewardCallback(
        private val adManager: AdManager
    ) : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
            adManager.rewardListener?.onAdFailedToShowFullScreenContent("Failed to load ad : $message")
        }

        override fun onUnityAdsShowStart(placementId: String?) {
        }

        override fun onUnityAdsShowClick(placementId: String?) {
            adManager.rewardListener?.onAdClicked()
        }

        override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                adManager.rewardListener?.onAdEarnedReward(AdReward("reward", 10))
            } else if (state == UnityAds.UnityAdsShowCompletionState.SKIPPED) {
                adManager.rewardListener?.onRewardAdClosed()
            }
        }
    }

    /**
     * Reports rewards for fan. Video completion grants the same fixed "reward" and 10, closing
     * reports a dismissal, and errors are reported as show failures.
     */
    private class FanRewardedCallback(
        private val adManager: AdManager
    ) : FanRewardedListener {
        override fun onAdLoaded() {
            super.onAdLoaded()
        }

        override fun onError(error: String?) {
            super.onError(error)
            adManager.rewardListener?.onAdFailedToShowFullScreenContent("Failed to show ad : $error")
        }

        override fun onAdClicked() {
            super.onAdClicked()
            adManager.rewardListener?.onAdClicked()
        }

        override fun onRewardedVideoCompleted() {
            super.onRewardedVideoCompleted()
            adManager.rewardListener?.onAdEarnedReward(AdReward("reward", 10))
        }

        override fun onRewardedVideoClosed() {
            super.onRewardedVideoClosed()
            adManager.rewardListener?.onAdDismissedFullScreenContent()
        }

    }

    /**
     * Forwards the AdMob reward's type and amount unchanged. A dismissal is reported as a closed
     * reward ad.
     */
    private class AdmobRewardCallback(
        private val adManager: AdManager
    ) : AdmobRewardedListener() {
        override fun onUserEarnedReward(reward: AdmobReward?) {
            super.onUserEarnedReward(reward)
            adManager.rewardListener?.onAdEarnedReward(AdReward(reward!!.getType(), reward.getAmount()))
        }

        override fun onAdDismissed() {
            super.onAdDismissed()
            adManager.rewardListener?.onRewardAdClosed()
        }

        override fun onAdFailed(error: String?) {
            super.onAdFailed(error)
            adManager.rewardListener?.onAdFailedToShowFullScreenContent("Failed to load ad : $error")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
        }
    }

    /**
     * Forwards the IronSource reward name and amount from the placement, and logs each event under
     * TAG.
     */
    private class IronSourceRewardCallback(
        private val adManager: AdManager
    ) : IronSourceRewardedListener {
        override fun onRewardedVideoAdEnded() {
            super.onRewardedVideoAdEnded()
            adManager.rewardListener?.onAdVideoEnded(true)
            Logger.log(TAG, "RewardedVideo  onRewardedVideoAdEnded()")
        }

        override fun onRewardedVideoAdShowFailed(error: String?) {
            super.onRewardedVideoAdShowFailed(error)
            adManager.rewardListener?.onAdFailedToShowFullScreenContent("Failed to show ad : $error")
            Logger.log(TAG, "RewardedVideo  onRewardedVideoAdShowFailed($error)")
        }

        override fun onRewardedVideoAdRewarded(placement: IronSourceRewardPlacement?) {
            super.onRewardedVideoAdRewarded(placement)
            adManager.rewardListener?.onAdEarnedReward(AdReward(placement!!.getRewardName(), placement.getRewardAmount()))
            Logger.log(TAG, "RewardedVideo  onRewardedVideoAdRewarded(User earned the reward : ${placement!!.getRewardAmount()})")
        }

        override fun onRewardedVideoAdClosed() {
            super.onRewardedVideoAdClosed()
            adManager.rewardListener?.onRewardAdClosed()
        }

    }

    /**
     * Cancels the queued poll, then shows the rewarded ad on the configured network. For MAX,
     * events come from the listener set in loadMaxRewarded, which reaches the app through
     * rewardListener. The other networks get a new callback object holding this manager.
     */
    private fun showRewardedNow(activity: Activity) {
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null

        when {
            AdsConfig.getNetwork().equals("ironsource", true) -> {
                ironSourceManager?.showRewarded(IronSourceRewardCallback(this))
            }
            AdsConfig.getNetwork().equals("max", true) -> {
                maxRewarded?.let { maxRewardedAd ->
                    if (maxRewardedAd.isReady) {
                        maxRewardedAd.showAd()
                    }
                }
            }

            AdsConfig.getNetwork().equals("unity", true) -> {
                UnityAds.show(activity, AdsConfig.getUnityRewardedId(), UnityAdsShowOptions(), UnityRewardCallback(this))
            }

            AdsConfig.getNetwork().equals("admob", true) -> {
                admobManager?.showRewarded(activity, AdmobRewardCallback(this))
            }

            AdsConfig.getNetwork().equals("fan", true) -> {
                fanManager?.showRewarded(FanRewardedCallback(this))
            }

        }
    }

    /**
     * Forwards only resume and pause to Adjust. Every other lifecycle event is ignored.
     */
    private class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Binds the ids in R.layout.max_native_ad_view to the title, body, advertiser, icon, media,
     * options, rating and call-to-action slots. Each call returns a new view for the MAX loader to
     * render into.
     */
    private fun createNativeAdView(): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(R.layout.max_native_ad_view)
            .setTitleTextViewId(R.id.ad_title).setBodyTextViewId(R.id.ad_body).setAdvertiserTextViewId(R.id.ad_advertiser)
            .setIconImageViewId(R.id.ad_icon).setMediaContentViewGroupId(R.id.ad_media)
            .setOptionsContentViewGroupId(R.id.ad_options).setStarRatingContentViewGroupId(R.id.ad_star_rating)
            .setCallToActionButtonId(R.id.ad_call_to_action).build()
        return MaxNativeAdView(binder, activity)
    }

    /**
     * Sends one MAX revenue event to Adjust, in USD, under the applovin_max_sdk source. With a
     * null ad, revenue, network, unit and placement are all passed as null.
     */
    private fun reportAdRevenue(ad: MaxAd?) {
        val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
        adjustAdRevenue.setRevenue(ad?.revenue, "USD")
        adjustAdRevenue.setAdRevenueNetwork(ad?.networkName)
        adjustAdRevenue.setAdRevenueUnit(ad?.adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(ad?.placement)
        Adjust.trackAdRevenue(adjustAdRevenue)
    }
}
