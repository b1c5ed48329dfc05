// Stand-in for the AppLovin MAX SDK (not served): the ad, error, reward and listener types.
package com.applovin.mediation

/** One loaded ad. Served by AppLovin itself (no mediation here) and earning nothing. */
class MaxAd(
    val adUnitId: String?,
    val networkName: String = "AppLovin",
    val placement: String = "default",
    val revenue: Double = 0.0
)

/**
 * Only a message here, while the SDK's MaxError also reports an error code through getCode.
 */
class MaxError(val message: String)

class MaxReward(val label: String, val amount: Int)

/** Load and show events of a full-screen ad. */
interface MaxAdListener {
    fun onAdLoaded(maxAd: MaxAd?)
    fun onAdDisplayed(maxAd: MaxAd?)
    fun onAdHidden(maxAd: MaxAd?)
    fun onAdClicked(maxAd: MaxAd?)
    fun onAdLoadFailed(adUnitId: String?, error: MaxError?)
    fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?)
}

/** Events of a banner ad view (the ad is never null here except for a display failure). */
interface MaxAdViewAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String?, error: MaxError?)
}

/** Events of a rewarded ad: the full-screen ones, the video and the reward. */
interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(maxAd: MaxAd?, maxReward: MaxReward?)
    fun onRewardedVideoStarted(maxAd: MaxAd?)
    fun onRewardedVideoCompleted(maxAd: MaxAd?)
}
