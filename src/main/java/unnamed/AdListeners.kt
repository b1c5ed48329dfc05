/*
 * Declares callback bases for each kind of ad, plus the load states and the reward value they use.
 * Callers subclass and override only the events they need; the empty bodies make the rest no-ops.
 */
package unnamed

/**
 * The ad manager's callbacks, one open class per kind of ad. Every method does nothing until a
 * caller overrides it.
 */
open class AdLoadListener {
    open fun onAdLoaded() {}
    open fun onAdFailed(message: String?) {}
    open fun onAdNoConnection(message: String?) {}
    open fun onAdImpression() {}
}

open class BannerAdListener {
    open fun onAdLoaded() {}
    open fun onAdFailed(message: String?) {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdNoConnection(message: String?) {}
}

open class FullScreenAdListener {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(message: String?) {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdClicked() {}
    open fun onAdNoConnection(message: String?) {}
}

/**
 * Extends the full-screen callbacks, so one rewarded listener also receives the shown, failed,
 * dismissed, clicked and no-connection events.
 */
open class RewardedAdListener : FullScreenAdListener() {
    open fun onAdEarnedReward(reward: AdReward) {}
    open fun onRewardAdClosed() {}
    open fun onAdVideoEnded(ended: Boolean) {}
}

open class NativeAdListener {
    open fun onAdPrepare() {}
    open fun onAdLoaded() {}
    open fun onAdFailed(message: String?) {}
    open fun onAdClicked() {}
    open fun onAdNoConnection(message: String?) {}
}

/**
 * NONE, WAITING, DONE and FAILED are the four states a single ad load can be in.
 */
enum class AdLoadState { NONE, WAITING, DONE, FAILED }

/**
 * type may be null. amount is a plain Int with no range check.
 */
class AdReward(val type: String?, val amount: Int)
