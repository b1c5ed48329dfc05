/*
 * Holds one AdSettings for the whole process. Every getter reads it, and the ids are turned from
 * null into empty strings. applySettings swaps in the whole object, so fields the new one lacks
 * revert to their defaults instead of keeping the old values. Because the object outlives any
 * single caller, tests reset it by applying an empty AdSettings.
 */
package unnamed

/**
 * The ad settings in force, filled by applySettings from a fetched AdSettings. Until then ads
 * are off and no network is chosen.
 */
object AdsConfig {

    enum class Status { DONE, FAILED }

    private var settings = AdSettings()

    /**
     * Replaces the settings whole, then calls back with DONE on the same thread before returning.
     */
    fun applySettings(settings: AdSettings, callback: (Status) -> Unit) {
        this.settings = settings
        callback(Status.DONE)
    }

    /**
     * An empty string while no network is set, including before any applySettings.
     */
    fun getNetwork(): String = settings.network.orEmpty()
    fun isAdsEnabled() = settings.adsEnabled
    fun isBannerEnabled() = settings.bannerEnabled
    fun isInterstitialEnabled() = settings.interstitialEnabled
    fun isNativeEnabled() = settings.nativeEnabled
    fun isRewardedEnabled() = settings.rewardedEnabled
    /**
     * Returns 0 while no settings are applied.
     */
    fun getInterstitialInterval() = settings.interstitialInterval
    fun getAdmobBannerId() = settings.admobBannerId.orEmpty()
    fun getAdmobInterstitialId() = settings.admobInterstitialId.orEmpty()
    fun getAdmobNativeId() = settings.admobNativeId.orEmpty()
    fun getAdmobRewardedId() = settings.admobRewardedId.orEmpty()
    fun getFanBannerId() = settings.fanBannerId.orEmpty()
    fun getFanInterstitialId() = settings.fanInterstitialId.orEmpty()
    fun getFanNativeId() = settings.fanNativeId.orEmpty()
    fun getFanRewardedId() = settings.fanRewardedId.orEmpty()
    fun getMaxBannerId() = settings.maxBannerId.orEmpty()
    fun getMaxInterstitialId() = settings.maxInterstitialId.orEmpty()
    fun getMaxNativeId() = settings.maxNativeId.orEmpty()
    fun getMaxRewardedId() = settings.maxRewardedId.orEmpty()
    fun getUnityGameId() = settings.unityGameId.orEmpty()
    fun getUnityInterstitialId() = settings.unityInterstitialId.orEmpty()
    fun getUnityRewardedId() = settings.unityRewardedId.orEmpty()
    fun getIronSourceAppKey() = settings.ironSourceAppKey.orEmpty()
    fun getIronSourceInterstitialPlacement() = settings.ironSourceInterstitialPlacement.orEmpty()
    fun getIronSourceRewardedPlacement() = settings.ironSourceRewardedPlacement.orEmpty()
    fun getBannerPlacementId() = settings.bannerPlacementId.orEmpty()
}
