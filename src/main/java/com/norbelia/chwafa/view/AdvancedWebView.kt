/*
 * Installs its own page client, chrome client and download listener once, at construction. Each of
 * them hands page start, finish, error, download and non-web links to the single Listener stored
 * by setListener. A file-chooser request is parked in filePathCallback and started through the
 * stored activity. It waits there until the activity passes the chooser's result back through
 * onActivityResult. So setListener must come before any page can ask for a file, and the activity
 * must forward its results. Setting webViewClient or webChromeClient again from outside removes
 * all of this forwarding.
 */
package com.norbelia.chwafa.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView that reports page start, finish and error, downloads and links it can't show itself to
 * one [Listener], and opens the page's file chooser through the given activity.
 */
class AdvancedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Every callback arrives on the WebView's own thread. Nothing is reported while no listener is
     * set.
     */
    interface Listener {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)

        /** A main-frame load failed; [description] is the engine's text, e.g. "net::ERR_INTERNET_DISCONNECTED". */
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?)

        /** A link to a scheme the view can't show itself (mailto:, tel:, market: ...); it is not loaded. */
        fun onExternalPageRequest(url: String?)
    }

    private var activity: Activity? = null
    /**
     * Null until setListener, and the safe calls below simply drop events until then. A second
     * setListener call replaces both the activity and the listener.
     */
    private var listener: Listener? = null
    /**
     * The chooser request that is waiting for an answer. It is set when the chooser opens, and
     * cleared after its result is delivered.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageFinished(url)
            }

            // The newer overload hands main-frame errors on to this one.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                listener?.onPageError(errorCode, description, failingUrl)
            }

            // The newer overload hands its URL on to this one.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false lets the WebView load the link itself. Http and https, file,
                // about and data links stay here. For example, an https link loads in place, while
                // an sms: link is handed to the listener and not loaded.
                if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url)) {
                    return false
                }
                listener?.onExternalPageRequest(url)
                return true
            }
        }

        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                // With no activity set, returning false means the chooser is not handled, and
                // nothing is stored.
                val host = activity ?: return false
                // Kept so that onActivityResult can answer this exact request later.
                filePathCallback = callback
                // The request code ties the activity's result back to this view in
                // onActivityResult.
                host.startActivityForResult(params!!.createIntent(), REQUEST_CODE_FILE_PICKER)
                return true
            }
        }

        // URLUtil.guessFileName builds a name from the URL, the Content-Disposition header and the
        // MIME type. For example, a URL ending in /report.pdf with no disposition gives
        // report.pdf.
        setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            listener?.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent)
        }
    }

    /** [activity] starts the file chooser; its onActivityResult must call [onActivityResult]. */
    fun setListener(activity: Activity, listener: Listener) {
        this.activity = activity
        this.listener = listener
    }

    /** Shows [html] as the page, with no base URL. */
    fun loadHtml(html: String) {
        // With a null base URL, any relative links or resources in html have nothing to resolve
        // against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    /** Hands the file chooser's result back to the page (WebView's own form of this member is hidden API). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results with any other request code are ignored, so the host activity can forward every
        // result here.
        if (requestCode != REQUEST_CODE_FILE_PICKER) return
        // parseResult gives null when the user cancels. Null is still delivered, which ends the
        // page's pending request.
        filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
        // Cleared so that a later result cannot answer a request that has already been answered.
        filePathCallback = null
    }

    /** Detaches and destroys the view; call from the activity's onDestroy. */
    fun onDestroy() {
        (parent as? ViewGroup)?.removeView(this)
        // Called after the view is removed from its parent. The view must not be used after this.
        destroy()
    }

    companion object {
        /**
         * Must differ from every other request code the host activity uses, or that result would
         * be taken here as a file pick.
         */
        const val REQUEST_CODE_FILE_PICKER = 51426
    }
}
