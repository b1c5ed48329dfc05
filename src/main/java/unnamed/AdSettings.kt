/*
 * Holds one JSON entry of the settings list, which Gson fills through the no-argument constructor.
 * A key absent from the entry keeps its default here: null, false or 0. AdsConfig then turns the
 * null ids into empty strings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One app's ad settings, as listed in the server's audiences file.
 */
class AdSettings {
    /**
     * The JSON key is packageName even though the property is appPackage. Renaming the property is
     * harmless, but changing the annotation breaks matching.
     */
    @SerializedName("packageName") var appPackage: String? = null
    @SerializedName("network") var network: String? = null
    /**
     * False unless the entry says true, so an entry that leaves the key out has ads off.
     */
    @SerializedName("adsEnabled") var adsEnabled = false
    @SerializedName("bannerEnabled") var bannerEnabled = false
    @SerializedName("interstitialEnabled") var interstitialEnabled = false
    @SerializedName("nativeEnabled") var nativeEnabled = false
    @SerializedName("rewardedEnabled") var rewardedEnabled = false
    /**
     * Defaults to 0 when absent. The test entry uses 3.
     */
    @SerializedName("interstitialInterval") var interstitialInterval = 0
    @SerializedName("admobBannerId") var admobBannerId: String? = null
    @SerializedName("admobInterstitialId") var admobInterstitialId: String? = null
    @SerializedName("admobNativeId") var admobNativeId: String? = null
    @SerializedName("admobRewardedId") var admobRewardedId: String? = null
    @SerializedName("fanBannerId") var fanBannerId: String? = null
    @SerializedName("fanInterstitialId") var fanInterstitialId: String? = null
    @SerializedName("fanNativeId") var fanNativeId: String? = null
    @SerializedName("fanRewardedId") var fanRewardedId: String? = null
    @SerializedName("maxBannerId") var maxBannerId: String? = null
    @SerializedName("maxInterstitialId") var maxInterstitialId: String? = null
    @SerializedName("maxNativeId") var maxNativeId: String? = null
    @SerializedName("maxRewardedId") var maxRewardedId: String? = null
    @SerializedName("unityGameId") var unityGameId: String? = null
    @SerializedName("unityInterstitialId") var unityInterstitialId: String? = null
    @SerializedName("unityRewardedId") var unityRewardedId: String? = null
    @SerializedName("ironSourceAppKey") var ironSourceAppKey: String? = null
    @SerializedName("ironSourceInterstitialPlacement") var ironSourceInterstitialPlacement: String? = null
    @SerializedName("ironSourceRewardedPlacement") var ironSourceRewardedPlacement: String? = null
    @SerializedName("bannerPlacementId") var bannerPlacementId: String? = null
}
