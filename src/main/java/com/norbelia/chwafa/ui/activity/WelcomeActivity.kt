/*
 * Shows a welcome screen where the user accepts the terms before entering the app. onCreate sets
 * the layout, turns the terms and privacy labels inside the acceptance text into clickable spans,
 * wires the accept button and requests a banner ad. Accepting while online subscribes to two
 * messaging topics, stores the agreement and push flags, and moves on to the language screen or,
 * after a delay, to the main screen. A main-looper handler held in the companion carries that
 * delayed step. The ad manager is created lazily, and the activity's resume, pause and destroy
 * callbacks drive it.
 */
package com.norbelia.chwafa.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.dialog.ConfirmAlertDialog
import com.norbelia.chwafa.ui.listener.OnDialogClickListener
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.view.TappableButton
import com.google.firebase.messaging.FirebaseMessaging
import com.garlevan.adsmanager.AdManager
import unnamed.BannerAdListener
import unnamed.AnimationHelper
import unnamed.AdsConfig
import unnamed.NetworkChecker
import unnamed.ResourceUtils
import unnamed.SpanUtils
import unnamed.FontHelper

class WelcomeActivity : BaseCompatActivity() {
    /**
     * Each view is looked up on first access, so none may be touched before setContentView runs in
     * onCreate.
     */
    private val mAcceptCheckText: TextView by lazy { findViewById(R.id.accept_check_text) }
    private val mAcceptButton: TappableButton by lazy { findViewById(R.id.accept_button) }
    private val mBannerView: FrameLayout by lazy { findViewById(R.id.banner_ad_view) }
    /**
     * The first access fetches the AdManager instance and starts loading an interstitial. That
     * access comes from loadBannerAd, or from onResume when loadBannerAd returns early. Later
     * accesses reuse the same object.
     */
    private val mAdsManager: AdManager by lazy {
        AdManager.getInstance(this).apply {
            loadInterstitial()
        }
    }

    companion object {
        /**
         * Held in the companion, so every instance of this activity posts to this one main-thread
         * handler.
         */
        private val mHandler: Handler = Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)

        initTerms()
        initListeners()
        loadBannerAd()
    }

    /**
     * Finishing right after starting the next screen takes the welcome screen off the back stack,
     * so Back from that screen does not come here again.
     */
    private fun goToActivity(clz: Class<*>) {
        startActivity(Intent(self, clz))
        finish()
    }

    private fun initListeners() {
        mAcceptButton.setOnClickListener {
            Utils.particle(self, it)
            // Without a connection nothing is stored and only a toast is shown, so the user stays
            // on this screen and can tap again.
            if (NetworkChecker.getInstance(self).isConnected()) {
                mAcceptButton.startLoading()
                FirebaseMessaging.getInstance().subscribeToTopic(packageName)
                FirebaseMessaging.getInstance().subscribeToTopic("all")
                AppPreferences.getInstance().isUserConfirmAgreement = true
                AppPreferences.getInstance().isFcmPushNotification = true
                // When the language is not set up yet, the language screen opens at once. The
                // delayed step below is then never posted and the spinner is not stopped here.
                if (!AppPreferences.getInstance().isQuickSetupLanguage) {
                    goToActivity(LanguagesActivity::class.java)
                    return@setOnClickListener
                }
                // After 3000 ms the spinner stops and the main screen opens. onDestroy clears this
                // callback if the activity is destroyed first.
                mHandler.postDelayed({
                    mAcceptButton.stopProgress()
                    goToActivity(MainActivity::class.java)
                }, 3000L)
            } else {
                Toast.makeText(
                    self,
                    getString(R.string.no_network_found_txt),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Runs the base back handling first, then closes this screen.
     */
    override fun didBackPressed() {
        super.didBackPressed()
        finish()
    }

    private fun initTerms() {
        val terms = ResourceUtils.getString(self, R.string.terms_label)
        val privacy = ResourceUtils.getString(self, R.string.privacy_policy_label)

        mAcceptCheckText.setLinkTextColor(Color.BLUE)

        // Each span draws its label underlined in the accent color and opens its own target on
        // tap.
        val termsSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                showTermsDialog()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true

                // hack to get the exact part name clicked !
                if (mAcceptCheckText.isPressed && mAcceptCheckText.selectionStart != -1) {
                    // Takes the currently selected range of the text. When it equals the terms
                    // label, the highlight background is also made transparent. Both paths end
                    // with the same accent color.
                    val selected: String = mAcceptCheckText.text.toString()
                        .substring(mAcceptCheckText.selectionStart, mAcceptCheckText.selectionEnd)
                    if (selected == terms) {
                        ds.bgColor = Color.TRANSPARENT
                        ds.color = ResourceUtils.getColor(self, R.color.colorAccent)
                        return
                    }
                }
                ds.color = ResourceUtils.getColor(self, R.color.colorAccent)
            }
        }

        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Opens WebViewActivity with a title and a path built from the stored language.
                // For example, a language of en gives android/privacy/chwafa/en.
                startActivity(
                    Intent(self, WebViewActivity::class.java)
                        .putExtra(
                            "fast_web_view_title",
                            resources.getString(R.string.privacy_policy_label)
                        )
                        .putExtra(
                            "fast_web_view_url",
                            String.format("android/privacy/chwafa/%1s", AppPreferences.getInstance().language)
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true

                if (mAcceptCheckText.isPressed && mAcceptCheckText.selectionStart != -1) {
                    val selected: String = mAcceptCheckText.text.toString()
                        .substring(mAcceptCheckText.selectionStart, mAcceptCheckText.selectionEnd)
                    if (selected == privacy) {
                        ds.bgColor = Color.TRANSPARENT
                        ds.color = ResourceUtils.getColor(self, R.color.colorAccent)
                        return
                    }
                }
                ds.color = ResourceUtils.getColor(self, R.color.colorAccent)
            }
        }

        // Passes the labels and the spans as two arrays in the same order: terms first, privacy
        // second.
        SpanUtils.applyClickableSpans(
            mAcceptCheckText,
            arrayOf(
                terms, privacy
            ),
            arrayOf(
                termsSpan, privacySpan
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending callback on the shared handler, including the delayed move to the
        // main screen.
        mHandler.removeCallbacksAndMessages(null)
        mAdsManager.destroyAds()
    }

    private fun loadBannerAd() {
        // When the configured network name equals admob, ignoring case, no banner is requested and
        // the container keeps the visibility the layout gives it.
        if (AdsConfig.getNetwork().equals("admob", true)) return
        // The container is hidden when the ad closes or fails to load, and shown once it loads.
        mAdsManager.showBanner(
            mBannerView,
            object : BannerAdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    mBannerView.visibility = View.GONE
                }

                override fun onAdFailed(error: String?) {
                    super.onAdFailed(error)
                    mBannerView.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    mBannerView.visibility = View.VISIBLE
                }
            }
        )
        AnimationHelper.animate(mBannerView)
    }

    override fun onResume() {
        super.onResume()
        // Passes the resume to the ad manager. If loadBannerAd returned early, this access is the
        // one that creates mAdsManager.
        mAdsManager.resumeIronSource()
    }

    override fun onPause() {
        super.onPause()
        mAdsManager.pauseIronSource()
    }

    private fun showTermsDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, so the
        // welcome screen stays open without a dialog.
        try {
            val link = ResourceUtils.getString(self, R.string.privacy_policy_label)
            // The agreement message is a format string. Its placeholder receives the privacy
            // label, which is then made clickable further down.
            val fullText =
                java.lang.String.format(
                    ResourceUtils.getString(this, R.string.dialog_agreement_msg),
                    link
                )
            // Inflated with no parent, so the dialog builder receives it through addView.
            val container = layoutInflater.inflate(R.layout.dialog_agreement, null)

            val agreementDialog = ConfirmAlertDialog.newInstance(self)
                .addView(container)
                .addPositiveLabel(ResourceUtils.getString(self, R.string.ok_label))
                .setCancelable(true)
                .listener(object : OnDialogClickListener {
                    override fun onPositiveClick(dialog: DialogInterface?) {
                        super.onPositiveClick(dialog)
                        dialog?.dismiss()
                    }
                })
                .build()
            // The dialog is shown before its text is filled. The text view is found in the
            // inflated container, which the dialog already holds.
            agreementDialog.show()
            val txt = container.findViewById<TextView>(R.id.agreement_msg_text)
            // Posted, so the font is applied on a later pass of the main loop, after the message
            // text set below is already in place.
            container.post {
                FontHelper.applyFont(self, container, R.font.coconnext_arabic_light)
            }
            txt.text = fullText
            // LinkMovementMethod lets the span in the message react to taps. Without it, the
            // privacy label would render but not open anything.
            txt.movementMethod = LinkMovementMethod.getInstance()
            txt.setLinkTextColor(Color.BLACK)
            // On tap it opens the same privacy page, with the same extras, as the privacy span in
            // initTerms. It draws the label underlined in the accent color.
            val privacySpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    startActivity(
                        Intent(self, WebViewActivity::class.java)
                            .putExtra(
                                "fast_web_view_title",
                                resources.getString(R.string.privacy_policy_label)
                            )
                            .putExtra(
                                "fast_web_view_url",
                                String.format("android/privacy/chwafa/%1s", AppPreferences.getInstance().language)
                            )
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true

                    if (mAcceptCheckText.isPressed && mAcceptCheckText.selectionStart != -1) {
                        val selected: String = mAcceptCheckText.text.toString()
                            .substring(
                                mAcceptCheckText.selectionStart,
                                mAcceptCheckText.selectionEnd
                            )
                        if (selected == link) {
                            ds.color = ResourceUtils.getColor(self, R.color.colorAccent)
                            return
                        }
                    }
                    ds.color = ResourceUtils.getColor(self, R.color.colorAccent)
                }
            }
            // Only the privacy label inside the formatted message is made clickable. The rest of
            // the text stays plain.
            SpanUtils.applyClickableSpans(
                txt,
                arrayOf(
                    link
                ),
                arrayOf(
                    privacySpan
                )
            )
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
