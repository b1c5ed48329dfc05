// Stand-in for Google's User Messaging Platform (consent, not served). Offline no consent is
// required and no form is available.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val message: String)

class ConsentRequestParameters(val tagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tag: Boolean) = apply { tagForUnderAgeOfConsent = tag }

        fun build() = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}

/** The app's consent state: unknown until updated, then not required. */
class ConsentInformation internal constructor() {
    /**
     * These are enum values with no OBTAINED, while UMP's ConsentStatus uses int constants and
     * includes OBTAINED.
     */
    enum class ConsentStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    var consentStatus: ConsentStatus = ConsentStatus.UNKNOWN
        private set

    var isConsentFormAvailable: Boolean = false
        private set

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: () -> Unit,
        onFailure: (FormError) -> Unit
    ) {
        consentStatus = ConsentStatus.NOT_REQUIRED
        isConsentFormAvailable = false
        // onSuccess runs before the call returns, while UMP calls it after a network request.
        onSuccess()
    }
}

/** A consent form; closing it reports no error. */
class ConsentForm internal constructor() {
    fun show(activity: Activity, onDismissed: (FormError?) -> Unit) {
        onDismissed(null)
    }
}

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /** Gives a form only while one is available, otherwise reports the error. */
    fun loadConsentForm(activity: Activity, onLoaded: (ConsentForm) -> Unit, onFailed: (FormError) -> Unit) {
        if (consentInformation.isConsentFormAvailable) {
            onLoaded(ConsentForm())
        } else {
            onFailed(FormError("No available form"))
        }
    }
}
