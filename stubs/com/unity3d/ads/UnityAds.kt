// Stand-in for the Unity Ads SDK (not served): start, load and show. It starts at once, loads at
// once once started, and a show of a loaded placement completes.
package com.unity3d.ads

import android.app.Activity
import android.content.Context

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String?)
    fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?)
    fun onUnityAdsShowStart(placementId: String?)
    fun onUnityAdsShowClick(placementId: String?)
    fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?)
}

class UnityAdsShowOptions

object UnityAds {
    /** No start fails offline, so there is no error to name. */
    enum class UnityAdsInitializationError

    enum class UnityAdsLoadError { NOT_INITIALIZED }

    enum class UnityAdsShowError { NOT_READY }

    enum class UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    internal var isInitialized = false
        private set
    private val loadedPlacements = mutableSetOf<String?>()

    fun initialize(context: Context, gameId: String?, testMode: Boolean, listener: IUnityAdsInitializationListener) {
        isInitialized = true
        // Completes before initialize returns and ignores gameId and testMode, while the SDK
        // reports completion later, after its asynchronous start.
        listener.onInitializationComplete()
    }

    fun load(placementId: String?, listener: IUnityAdsLoadListener) {
        if (!isInitialized) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NOT_INITIALIZED, "Unity Ads is not initialized")
            return
        }
        loadedPlacements.add(placementId)
        listener.onUnityAdsAdLoaded(placementId)
    }

    fun show(activity: Activity, placementId: String?, listener: IUnityAdsShowListener) {
        show(activity, placementId, UnityAdsShowOptions(), listener)
    }

    /** Shows the placement's loaded ad to the end; it must be loaded again before the next show. */
    fun show(activity: Activity, placementId: String?, options: UnityAdsShowOptions, listener: IUnityAdsShowListener) {
        if (!loadedPlacements.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement $placementId is not ready")
            return
        }
        listener.onUnityAdsShowStart(placementId)
        // Complete follows start within the same call and is always COMPLETED, while the SDK
        // reports it when the ad closes, possibly as SKIPPED.
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
    }
}
