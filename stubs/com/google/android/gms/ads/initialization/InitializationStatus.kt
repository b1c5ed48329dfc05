// Stand-in for Google Mobile Ads (not served): the status handed on when the SDK has started.
package com.google.android.gms.ads.initialization

/**
 * Empty here, while Google's InitializationStatus gives each adapter's state through
 * getAdapterStatusMap.
 */
class InitializationStatus
