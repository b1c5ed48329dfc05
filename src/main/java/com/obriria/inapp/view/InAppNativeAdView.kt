/*
 * A custom RelativeLayout that fetches one ad description over HTTP and draws it either as an
 * app-style native card or as an Instagram-style post. Construction reads XML attributes and
 * initialises the shared image loader. load() stores the connection settings, checks connectivity,
 * then loadAd() enqueues a Retrofit request whose outcome AnAdResponseCallback turns into a
 * Callback. On success the response's type string picks setNative or setInstagram, each of which
 * clears the children, inflates its layout and rebinds the view fields before filling them; the
 * Listener is then told the ad loaded.
 */
package com.obriria.inapp.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.norbelia.chwafa.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.AdResponse
import unnamed.AdService
import unnamed.AnimationHelper
import unnamed.AnimationListener
import unnamed.ApiConfig
import unnamed.AuthConfig
import unnamed.InstagramAd
import unnamed.IntentLauncher
import unnamed.Logger
import unnamed.NativeAd
import unnamed.NetworkChecker

class InAppNativeAdView(context: Context?,
                        attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Auth config
     */
    private var baseUrl: String? = null
    private var token: String? = null
    private var owner: String? = null
    private var repo: String? = null
    private var path: String? = null

    private var roundedCorners = false

    /**
     * load() assigns this only while it is still null, so the first non-null listener passed to
     * load() is kept for all later calls.
     */
    private var listener: Listener? = null

    /**
     * These native-layout references stay null until findNativeViews runs inside setNative, and
     * each new ad replaces them with freshly inflated views.
     */
    private var callToActionView: Button? = null
    private var titleView: TextView? = null
    private var backgroundColor: Int = 0
    private var bodyView: TextView? = null
    private var subtitleView: TextView? = null
    private var iconView: ImageView? = null
    private var backgroundContainer: FrameLayout? = null
    private var shareIcon: ImageView? = null
    private var imageContainer: FrameLayout? = null
    private var closeIcon: ImageView? = null
    private var ratingBar: RatingBar? = null
    private var adChoicesView: TextView? = null
    private var placeholderView: View? = null;

    /**
     * Made visible, with the placeholder hidden, as soon as native ad data arrives.
     */
    private var nativeContainer: FrameLayout? = null

    /**
     * Instagram-layout references, filled by findInstagramViews after that layout is inflated.
     */
    private var profileImage: CircleImageView? = null
    private var nameView: TextView? = null
    private var handleView: TextView? = null
    private var captionView: TextView? = null
    private var instaActionButton: Button? = null

    /**
     * Defaults to APP and is replaced only when the adType attribute is present in XML.
     */
    private var adType: AdType = AdType.APP

    /**
     * Lazily fetches the library singleton; the first access is initImageLoader during
     * construction.
     */
    private val imageLoader by lazy { ImageLoader.getInstance() }

    /**
     * Shared by every image request: memory and disk caching, EXIF orientation, and full ARGB_8888
     * bitmaps.
     */
    private val displayOptions: DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .build()

  companion object {
    // Tag used by AnAdResponseCallback when logging network failures.
    private val TAG: String? = InAppNativeAdView::class.java.canonicalName
  }

  /**
   * Maps the integer adType attribute to a type.
   */
  enum class AdType(val value: Int) {
    APP(1),
    INSTAGRAM(2);

    companion object {
      /**
       * Get AdType from int
       *
       * @param rawValue AdType value
       * @return AdType
       */
      fun fromValue(rawValue: Int): AdType {
        // Linear scan over the constants, so 2 returns INSTAGRAM, while 3 falls through to the
        // exception below.
        for (value in AdType.values()) {
          if (value.value == rawValue) {
            return value
          }
        }
        throw IllegalArgumentException()
      }
    }
  }

  /**
   * Receives load outcomes; onNoInternet fires before any request is made.
   */
  interface Listener {
    fun onAdLoaded()
    fun onAdFailed(message: String)
    fun onNoInternet(message: String)
    fun onAdClick()
  }

  init {
    // Zero style attribute and resource mean only the XML attributes and theme supply values.
    readAttributes(context, attrs, 0, 0)
  }

  @SuppressLint("SetTextI18n")
  private fun setInstagram(instagramAd: InstagramAd?) {
    // Clearing first keeps a previous ad's layout from stacking under the new one; inflate with
    // this as root attaches the new children.
    removeAllViews()
    inflate(context, R.layout.inapp_instagram_ad_view, this)
    // Must follow inflate, because findViewById searches the newly added children.
    findInstagramViews()
    if (instagramAd != null) {
      if (instagramAd.name != null) {
          nameView?.text = instagramAd.name
      }
      if (instagramAd.profileImageUrl != null) {
        try {
            // Any exception from the display request is printed and ignored, so the remaining
            // fields still get filled.
            imageLoader.displayImage(instagramAd.profileImageUrl, profileImage, displayOptions)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      if (instagramAd.actionText != null) {
          instaActionButton?.text = instagramAd.actionText
      }
      if (instagramAd.caption != null) {
          captionView?.text = instagramAd.caption
      }
      if (instagramAd.username != null) {
          // Prefixes the handle, e.g. username "shop" shows as "@shop"; the button gets a click
          // handler only when a username exists.
          handleView?.text = "@" + instagramAd.username
          instaActionButton?.setOnClickListener { view ->
            IntentLauncher.openInstagram(context, instagramAd.username.toString())
            listener?.onAdClick()
          }
      }
    }
  }

  private fun setNative(nativeAd: NativeAd?) {
    removeAllViews()
    inflate(context, R.layout.inapp_native_ad_view, this)
    findNativeViews()
    if (nativeAd != null) {
      // The placeholder is hidden here already, so the background callback below hiding it again
      // changes nothing on a normal load.
      nativeContainer?.visibility = View.VISIBLE
      placeholderView?.visibility = View.GONE
      if (nativeAd.title != null) {
          titleView?.text = nativeAd.title
      }
      if (nativeAd.body != null) {
          bodyView?.text = nativeAd.body
      }
      if (nativeAd.iconUrl != null) {
          // Unlike the Instagram profile image, this call has no try/catch around it.
          imageLoader.displayImage(nativeAd.iconUrl, iconView, displayOptions)
      }
      if (nativeAd.subtitle != null) {
          subtitleView?.text = nativeAd.subtitle
      }
      if (nativeAd.callToAction != null) {
          callToActionView?.text = nativeAd.callToAction
      }
      if (nativeAd.backgroundUrl != null) {
        // loadImage is not bound to a view, so the finished bitmap is set as the container
        // background by hand; failed or cancelled loads leave the background as the layout defines
        // it.
        imageLoader.loadImage(nativeAd.backgroundUrl, displayOptions, object : ImageLoadingListener {
          override fun onLoadingStarted(imageUri: String?, view: View?) {

          }

          override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

          }

          override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            backgroundContainer?.background = BitmapDrawable(resources, loadedImage)
            placeholderView?.visibility = View.GONE
          }

          override fun onLoadingCancelled(imageUri: String?, view: View?) {

          }

        })
      }
      // A missing rating or one of exactly 0.0 leaves the bar at its layout default.
      if (nativeAd.rating != null && nativeAd.rating != 0.0) {
          // Converts the Double to Float, e.g. 4.5 becomes 4.5f.
          ratingBar?.rating = nativeAd.rating?.toFloat()!!
      }
      if (nativeAd.actionLink != null) {
          // Opens the action link first, then notifies the listener of the click.
          callToActionView?.setOnClickListener { v ->
            IntentLauncher.openUrl(context, nativeAd.actionLink.toString())
            listener?.onAdClick()
          }
      }
      // The share, close and ad-choices handlers are attached only when an info link exists.
      if (nativeAd.infoLink != null) {
          shareIcon?.setOnClickListener { v ->
            AnimationHelper.animate(v).start(ShowAnimationListener(this))
          }

          closeIcon?.setOnClickListener { v ->
            AnimationHelper.animate(v).start(HideAnimationListener(this))
          }

          adChoicesView?.setOnClickListener { v ->
            AnimationHelper.animate(v).start(ClickThroughListener(this, nativeAd))
          }
      }
    }
  }

  /**
   * As nested classes they may read the outer view's private imageContainer, which they toggle
   * when the animation ends.
   */
  class ShowAnimationListener(private val adView: InAppNativeAdView) : AnimationListener {
    override fun onAnimationEnd() {
      super.onAnimationEnd()
      adView.imageContainer?.visibility = View.VISIBLE
    }
  }

  class HideAnimationListener(private val adView: InAppNativeAdView) : AnimationListener {
    override fun onAnimationEnd() {
      super.onAnimationEnd()
      adView.imageContainer?.visibility = View.GONE
    }
  }

  /**
   * Opens the info link when the ad-choices animation ends; setNative attaches it only after
   * checking infoLink is non-null.
   */
  class ClickThroughListener(private val adView: InAppNativeAdView, private val nativeAd: NativeAd) : AnimationListener {
    override fun onAnimationEnd() {
        super.onAnimationEnd()
        IntentLauncher.openUrl(adView.context, nativeAd.infoLink.toString())
    }
  }

  /**
   * Must run after the Instagram layout is inflated; an id missing from the layout leaves its
   * field null.
   */
  fun findInstagramViews() {
      profileImage = findViewById(R.id.profile_image)
      nameView = findViewById(R.id.name_view)
      handleView = findViewById(R.id.handle_view)
      captionView = findViewById(R.id.caption_view)
      instaActionButton = findViewById(R.id.insta_action_button)
  }

  fun findNativeViews() {
      nativeContainer = findViewById(R.id.native_container)
      backgroundContainer = findViewById(R.id.background_container)
      iconView = findViewById(R.id.icon_view)
      shareIcon = findViewById(R.id.share_icon)
      imageContainer = findViewById(R.id.image_container)
      closeIcon = findViewById(R.id.close_icon)
      adChoicesView = findViewById(R.id.ad_choices_view)
      titleView = findViewById(R.id.title_view)
      subtitleView = findViewById(R.id.subtitle_view)
      bodyView = findViewById(R.id.body_view)
      ratingBar = findViewById(R.id.rating_bar)
      callToActionView = findViewById(R.id.call_to_action_view)
  }

  /**
   * Configures the global ImageLoader singleton with library defaults; every construction of this
   * view calls it.
   */
  fun initImageLoader() {
    imageLoader.init(ImageLoaderConfiguration.createDefault(context))
  }

  fun readAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int,
                          defStyleRes: Int) {
    // The non-null assertion throws if the view is built with a null context.
    val styledAttributes = context!!.obtainStyledAttributes(
        attrs, R.styleable.InAppNativeAdView, defStyleAttr, defStyleRes)
    try {
      roundedCorners = styledAttributes.getBoolean(R.styleable.InAppNativeAdView_roundedCorners, false)

      if (styledAttributes.hasValue(R.styleable.InAppNativeAdView_backgroundColor)) {
        backgroundColor = styledAttributes.getColor(R.styleable.InAppNativeAdView_backgroundColor, Color.WHITE)
      }

      if (styledAttributes.hasValue(R.styleable.InAppNativeAdView_adType)) {
        // Because hasValue is checked first, the default 1 is never used; a value other than 1 or
        // 2 makes fromValue throw out of the constructor.
        adType = AdType.fromValue(styledAttributes.getInt(R.styleable.InAppNativeAdView_adType, 1))
      }
    } finally {
      // Recycling in finally returns the TypedArray even when fromValue throws.
      styledAttributes.recycle()
    }
    initImageLoader()
  }

  /**
   * Builds a new Retrofit service on each call, with ApiConfig's HTTP client for the token, then
   * asynchronously fetches the ad at owner, repo and path.
   */
  fun loadAd(callback: Callback<AdResponse, String>?) {
      val cfg = ApiConfig.getInstance(context)
      val adService = Retrofit.Builder()
              .baseUrl(baseUrl.toString())
              .client(cfg.createClient(token.toString()))
              .addConverterFactory(GsonConverterFactory.create())
              .build()
              .create(AdService::class.java)
      adService.fetchAd(owner.toString(),
              repo.toString(),
              path.toString()
      )
      .enqueue(AnAdResponseCallback(callback))
  }

  fun load(auth: AuthConfig, listener: Listener?) {
    this.baseUrl = auth.baseUrl
    this.token = auth.token
    this.owner = auth.owner
    this.repo = auth.repo
    this.path = auth.path
    if (this.listener == null) {
        this.listener = listener
    }
    // When offline, the settings are stored but no request is made.
    if (NetworkChecker.getInstance(context).isConnected()) {
      loadAd(object : InAppNativeAdView.Callback<AdResponse, String> {
        override fun onSuccess(data: AdResponse) {
          val type = data.type
          // The comparison is case-sensitive against "app" and "instagram", so a type such as
          // "App" renders nothing yet onAdLoaded still fires.
          if (type == "APP".lowercase()) {
              setNative(data.nativeAd)
          } else if (type == "INSTAGRAM".lowercase()) {
              setInstagram(data.instagramAd)
          }
          this@InAppNativeAdView.listener?.onAdLoaded()
        }

        override fun onFailure(error: String) {
          this@InAppNativeAdView.listener?.onAdFailed(error)
        }
      })
    } else {
      // Uses the listener passed in, not the stored field.
      listener?.onNoInternet("Error: no internet")
    }
  }

  /**
   * These setters affect only the views currently inflated: before an ad loads they do nothing,
   * and the next load replaces the views, dropping the styling.
   */
  fun setCallToActionTypeface(font: Typeface) {
      callToActionView?.setTypeface(font)
  }

  fun setCallToActionTextSize(size: Float) {
      callToActionView?.textSize = size
  }

  fun setTitleTypeface(font: Typeface) {
      titleView?.setTypeface(font)
  }

  fun setTitleTextSize(size: Float) {
    titleView?.textSize = size
  }

  /**
   * Turns Retrofit outcomes into the view's Callback, reducing every failure to a message string.
   */
  class AnAdResponseCallback(private val callback: InAppNativeAdView.Callback<AdResponse, String>?) : retrofit2.Callback<AdResponse> {
      override fun onFailure(call: Call<AdResponse>, t: Throwable) {
          Logger.log(TAG, "onFailure(Message(" + t.message + "))")
          // A transport failure reads like "Error code is timeout"; a null message yields "Error
          // code is null".
          callback?.onFailure("Error code is " + t.message)
      }

      /**
       * A successful response with a null body counts as a failure, like an unavailable ad.
       */
      override fun onResponse(call: Call<AdResponse>, response: Response<AdResponse>) {
          Logger.log("RETROFIT_RESPONSE", "onResponse(" + response.message() + ")")
          if (response.isSuccessful) {
              if (response.body() != null) {
                  val data = response.body()
                  // A body with available set to false is reported as a failure, not handed to
                  // onSuccess.
                  if (data != null && data.available) {
                      callback?.onSuccess(data)
                  } else {
                      callback?.onFailure("App is not available")
                  }
              } else {
                  callback?.onFailure("App is not available")
              }
          } else {
              // A non-2xx status reports its code, e.g. "Error code is 404".
              callback?.onFailure("Error code is " + response.code())
          }
      }
  }

  /**
   * Generic success-or-error callback; loadAd uses it with AdResponse data and String errors.
   */
  interface Callback<D, E> {
      fun onSuccess(data: D)
      fun onFailure(error: E)
  }
}
