/*
 * Shows a fidget spinner image that the user turns by dragging and spins by flinging, and counts
 * each full 360-degree turn of a spin as a point. Touch events go to MyOnTouchListener, which
 * turns the image matrix while no spin animation runs, marks the quadrants touched and passes the
 * events on to the GestureDetector. Its MyGestureDetector turns a fling into rotateWheelToTarget,
 * which animates the view's rotation while it sets the looping sound's volume and rate and updates
 * the score text. When the spin ends, the best, last and target scores are saved to AppPreferences
 * and the views are refreshed. The companion's matrix and bitmaps must be filled by setImage
 * before the layout listener or rotateDialer touches them.
 */
package com.norbelia.chwafa.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.fidget.FidgetAdapter
import com.norbelia.chwafa.ui.dialog.ConfirmAlertDialog
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.util.showMoreApps
import com.norbelia.chwafa.view.CenteredToolbar
import com.norbelia.chwafa.view.TappableButton
import com.garlevan.adsmanager.AdManager

import java.util.Arrays

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.sign

import unnamed.AdsConfig
import unnamed.AnimationHelper
import unnamed.FontHelper
import unnamed.FullScreenAdListener
import unnamed.Logger
import unnamed.RewardedAdListener
import unnamed.ResourceUtils

class FidgetActivity : BaseCompatActivity() {

    companion object {
        /**
         * Tag passed to every Logger call in this activity.
         */
        private val TAG: String = FidgetActivity::class.java.canonicalName
        /**
         * Main-thread handler kept in the companion, so every instance shares it; it delays
         * showing the ad after the icon is tapped.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())
        /**
         * Milliseconds per full turn when a fling's duration is worked out; 3600 degrees is 10
         * turns, which gives 3000 ms.
         */
        private var DURATION_FOR_ONE_ROTATION = 300
        /**
         * Shared image matrix. setImage replaces it, the layout listener adds the centring
         * translation, and rotateDialer adds up rotations on it. Reading it before setImage throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var matrix: Matrix
        private lateinit var imageScaled: Bitmap
        private lateinit var imageOriginal: Bitmap

        /**
         * Maps a point, given relative to the dialer centre with y pointing up, to quadrants 1 to
         * 4 counterclockwise; zero counts as positive, so (0, 0) is 1, (-1, 0) is 2 and (3, -2) is
         * 4.
         */
        private fun getQuadrant(touchedX: Double, touchedY: Double): Int {
            return if (touchedX >= 0) {
                if (touchedY >= 0) 1 else 4
            } else {
                if (touchedY >= 0) 2 else 3
            }
        }
    }

    /**
     * Whole turns reached by the current spin; set on each animation frame and read when the spin
     * ends to update the scores.
     */
    private var numberOfRotations = 0
    private var soundId: Int = 0
    /**
     * Stream returned by SoundPool.play. It is 0 until the first load completes, and pause,
     * resume, stop and setVolume all act on it.
     */
    private var streamId: Int = 0
    /**
     * Null until the first fling; while it runs, dragging does not turn the matrix.
     */
    private var rotationAnimator: ObjectAnimator? = null
    private var vibrator: Vibrator? = null

    private lateinit var soundPool: SoundPool
    private lateinit var gestureDetector: GestureDetector
    /**
     * Five flags indexed by quadrant 1 to 4, with index 0 unused; cleared on ACTION_DOWN and set
     * on each touch event, and onFling reads index 3.
     */
    private lateinit var quadrantTouched: BooleanArray

    private val toolbar by lazy { findViewById<CenteredToolbar>(R.id.toolbar) }
    /**
     * Inflated without a parent and attached as the action view of the ad menu item.
     */
    private val adAnimatedIcon: ImageView by lazy {
        (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.animated_ad_view, null) as ImageView
    }
    /**
     * Starts hidden in loadBannerAd and is shown only when BannerAdListener reports a load.
     */
    val bannerView: FrameLayout by lazy { findViewById<FrameLayout>(R.id.banner_ad_view) }

    private val scoreProgressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.score_progressbar) }
    private val howToPlayButton: TappableButton by lazy { findViewById<TappableButton>(R.id.help_button) }
    val changeSpinnerButton: TappableButton by lazy { findViewById<TappableButton>(R.id.change_spinner_button) }
    private val fidgetSpinnerImageView: ImageView by lazy { findViewById<ImageView>(R.id.fidget_spinner_imageview) }

    private val maxScoreTextView: TextView by lazy { findViewById<TextView>(R.id.maximum_score_textview) }
    private val targetScoreTextView: TextView by lazy { findViewById<TextView>(R.id.target_score_textview) }
    private val currentScoreTextView: TextView by lazy { findViewById<TextView>(R.id.current_score_textview) }

    private var maximumValue: Int = 0
    /**
     * Zero means the view has not been measured yet; the layout listener and setImage(…, true)
     * fill these in.
     */
    private var dialerHeight = 0
    private var dialerWidth = 0

    /**
     * Next target score; it is read from AppPreferences in changeTarget and raised when a spin
     * beats the last score.
     */
    private var target = 100
    /**
     * Created on first use, which also starts loading an interstitial; loadBannerAd in onCreate is
     * that first use.
     */
    private val adsManager: AdManager by lazy {
        AdManager.getInstance(self).apply {
            loadInterstitial()
        }
    }


    private fun changeTarget() {
        target = AppPreferences.getInstance().targetScore
        targetScoreTextView.text = "High: $target"
    }

    // Angle in degrees of the touch point around the centre of the dialer
    private fun getAngle(xTouch: Double, yTouch: Double): Double {
        // Shifts the point to the dialer centre and flips y to point up; in a 400x400 view, a
        // touch at (300, 100) becomes x = 100, y = 100.
        val x = xTouch - (dialerWidth / 2.0)
        val y = dialerHeight - yTouch - (dialerHeight / 2.0)

        val z = hypot(x, y)
        // asin gives -90 to 90 degrees; for (100, 100), z is about 141.4 and the angle is 45.
        val angle = asin(y / z) * 180 / PI

        // Brings the angle into 0 to 360 by quadrant: (-100, 100) has asin 45 and gives 135,
        // (-100, -100) has asin -45 and gives 225, and (100, -100) gives 315.
        return when (getQuadrant(x, y)) {
            1 -> angle
            2, 3 -> 180 - angle
            4 -> 360 + angle
            else -> 0.0
        }
    }

    /**
     * Shows an information dialog; no action is tied to either button here.
     */
    private fun howItWorks() {
        ConfirmAlertDialog.newInstance(self)
            .addTitle("What you reach?")
            .addMessage("Reach the exact target, and see what happens...")
            .setPositive("Sure")
            .setNegative("Cancel")
            .build()
            .show()


    }

    private fun initListeners() {
        // A tap plays a particle effect, then after 1000 ms shows an interstitial when the network
        // is "fan" (any case), or else a rewarded ad; if either fails to show, showMoreApps runs
        // instead.
        adAnimatedIcon.setOnClickListener {
            Utils.particle(self,it)
            handler.postDelayed({

                if (AdsConfig.getNetwork().equals("fan", true)) {
                    adsManager.showInterstitial(self, false, object : FullScreenAdListener() {
                        override fun onAdFailedToShowFullScreenContent(message: String?) {
                            super.onAdFailedToShowFullScreenContent(message)
                            showMoreApps(self)
                        }
                    })
                } else {
                    adsManager.showRewardedAd(self,object : RewardedAdListener() {
                        override fun onAdFailedToShowFullScreenContent(message: String?) {
                            super.onAdFailedToShowFullScreenContent(message)
                            showMoreApps(self)
                        }
                    })
                }
            },1000)


        }

        howToPlayButton.setOnClickListener { howItWorks() }

        changeSpinnerButton.setOnClickListener { selectSpinner() }

        fidgetSpinnerImageView.setOnTouchListener(MyOnTouchListener())
        // Runs on every layout pass, but the guard lets the scaling run only until both sizes are
        // non-zero, so later layouts keep the current matrix.
        fidgetSpinnerImageView.viewTreeObserver.addOnGlobalLayoutListener {
            if (dialerHeight == 0 || dialerWidth == 0) {
                dialerHeight = fidgetSpinnerImageView.height
                dialerWidth = fidgetSpinnerImageView.width

                val resizedMatrix = Matrix()
                // Scales both axes by the smaller view side over the image side; a 300x300 image
                // in a 600x800 view is scaled by 2 to 600x600.
                resizedMatrix.postScale(
                    dialerWidth.coerceAtMost(dialerHeight).toFloat() / imageOriginal.width,
                    dialerWidth.coerceAtMost(dialerHeight).toFloat() / imageOriginal.height
                )
                imageScaled = Bitmap.createBitmap(
                    imageOriginal,
                    0,
                    0,
                    imageOriginal.width,
                    imageOriginal.height,
                    resizedMatrix,
                    false
                )
                // Centres the scaled image; for that 600x600 image in 600x800 the shift is (0,
                // 100).
                matrix.postTranslate(
                    (dialerWidth / 2 - imageScaled.width / 2).toFloat(),
                    (dialerHeight / 2 - imageScaled.height / 2).toFloat()
                )
                fidgetSpinnerImageView.setImageBitmap(imageScaled)
                fidgetSpinnerImageView.imageMatrix = matrix
            }

        }

    }

    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ResourceUtils.getDrawable(self, R.drawable.ic_return_arrow))
            setTitle(ResourceUtils.getString(this@FidgetActivity, R.string.play_fidget_label))
        }
    }


    /**
     * Kept hidden until the listener reports that the banner has loaded.
     */
    private  fun loadBannerAd() {
        bannerView.visibility = (View.GONE)
        adsManager.showBanner(bannerView, BannerAdListener(bannerView))
    }

    override fun didBackPressed() {
        super.didBackPressed()
        onBackActivity()
    }

    /**
     * Passes the back press to the dispatcher, plays the slide-out transition and finishes the
     * activity.
     */
    private  fun onBackActivity() {
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)

        setContentView(R.layout.activity_game_fidget)

        FontHelper.applyFont(self, window.decorView, R.font.coconnext_arabic_light)

        // Falls back to spinner_x1 when the key is missing; with no extras at all the value is
        // null and spinner_x8 is used.
        val value = intent.extras?.getInt("fidget_item", R.drawable.spinner_x1)

        // false only decodes the image and resets state, since the view has no size yet in
        // onCreate; the layout listener does the scaling.
        setImage(value ?: R.drawable.spinner_x8, false)
        // SoundPool with up to 4 streams on the music stream.
        soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
        initToolBar()
        // Must follow setImage, because the layout listener reads imageOriginal and matrix.
        initListeners()
        updateViews()
        changeTarget()
        loadBannerAd()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the sound pool and the ads when the activity goes away.
        soundPool.release()
        adsManager.destroyAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item shows only when ads are enabled, with the animated ad icon as its view.
        menu.add(
                0, 0, 0, resources.getString(R.string.ad_flag))
                .setIcon(R.drawable.ic_ads)
                .setVisible(AdsConfig.isAdsEnabled())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Looks the item up by the id 0 given in menu.add.
        menu.findItem(0).actionView = adAnimatedIcon // set ad image view as action view
        return true
    }

    override fun onPause() {
        // Pauses the sound and the spin only while a spin is running; onResume resumes only an
        // animator that is paused.
        rotationAnimator?.let {
            if (it.isRunning) {
                soundPool.pause(streamId)
                it.pause()

            }
        }
        super.onPause()
        adsManager.pauseIronSource()
    }

    override fun onResume() {
        rotationAnimator?.let {
            if (it.isPaused) {
                soundPool.resume(streamId)
                it.resume()
            }
        }
        super.onResume()
        adsManager.resumeIronSource()

    }

    /**
     * Adds a rotation about the view centre to the shared matrix, so small drag steps add up.
     */
    private fun rotateDialer(degrees: Float) {
        matrix.postRotate(degrees, (dialerWidth / 2).toFloat(), (dialerHeight / 2).toFloat())
        fidgetSpinnerImageView.imageMatrix = matrix
    }

    /**
     * Cancels any spin, then shows a two-column grid of spinners. A pick animates the item, loads
     * it with setImage(item, true) at the current view size, updates the button icon and closes
     * the dialog.
     */
    private fun selectSpinner() {
        rotationAnimator?.cancel()
        val dialog = Dialog(self)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.select_spinner_dialog)
        dialog.setCancelable(true)
        val itemRecyclerView = dialog.findViewById<RecyclerView>(R.id.spinner_recyclerview)
        val itemAdapter = FidgetAdapter()
        itemAdapter.callback { view, value, item->
            AnimationHelper.animate(view).start {
                setImage(item, true)
                changeSpinnerButton.setIcon(item)
                dialog.dismiss()
            }

        }
        itemRecyclerView.layoutManager = GridLayoutManager(self, 2)
        itemRecyclerView.adapter = itemAdapter
        val window: Window? = dialog.window
        window!!.attributes.windowAnimations = (R.style.inapp_DialogAnimation)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * Replaces the bitmap, matrix, gesture detector and quadrant flags. With isOriginal true it
     * scales and centres at once, which works only after the view has been laid out.
     */
    fun setImage(image: Int, isOriginal: Boolean) {
        imageOriginal = BitmapFactory.decodeResource(resources, image)
        matrix = Matrix()
        gestureDetector = GestureDetector(self, MyGestureDetector())
        quadrantTouched = booleanArrayOf(false, false, false, false, false)
        if (isOriginal){
            dialerHeight = fidgetSpinnerImageView.height
            dialerWidth = fidgetSpinnerImageView.width

            val resizedMatrix = Matrix()
            resizedMatrix.postScale(
                dialerWidth.coerceAtMost(dialerHeight).toFloat() / imageOriginal.width,
                dialerWidth.coerceAtMost(dialerHeight).toFloat() / imageOriginal.height
            )
            imageScaled = Bitmap.createBitmap(
                imageOriginal,
                0,
                0,
                imageOriginal.width,
                imageOriginal.height,
                resizedMatrix,
                false
            )
            matrix.postTranslate(
                (dialerWidth / 2 - imageScaled.width / 2).toFloat(),
                (dialerHeight / 2 - imageScaled.height / 2).toFloat()
            )
            fidgetSpinnerImageView.setImageBitmap(imageScaled)
            fidgetSpinnerImageView.imageMatrix = matrix
        }
    }

    /**
     * Animates the view's own rotation property rather than the image matrix, so the spin adds to
     * any rotation already dragged into the matrix.
     */
    fun rotateWheelToTarget(
        target: View?,
        startDegree: Float,
        endDegree: Float,
        milliseconds: Int
    ) {
        val audio = getSystemService(AUDIO_SERVICE) as AudioManager
        val  maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

        // Cancelling the old spin fires its onAnimationCancel, which stops its sound.
        rotationAnimator?.cancel()
        rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", startDegree, endDegree)
        rotationAnimator?.let { animator ->
            animator.duration = milliseconds.toLong()
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener {
                val actual = target!!.rotation
                // Volume rises from 0 towards 1 as turns approach the total, and coerceAtLeast(1)
                // avoids division by zero. With an end of 3600 and a rotation of 1800 this gives
                // 10 and 5, so 0.5.
                val totalScore = floor((Utils.getUnsignedInt(endDegree.toInt()) / 360).toDouble()).toInt()
                numberOfRotations = floor((Utils.getUnsignedInt(actual.toInt()) / 360).toDouble()).toInt()
                val volume = numberOfRotations.toFloat() / totalScore.coerceAtLeast(1)
                Logger.log(
                    TAG,
                    "TOTAL : $totalScore,NUMBER_OF_ROT : $numberOfRotations,FULL DUR : $milliseconds" + "VOLUME_" + volume
                )
                // The sound gets quieter and slower as the spin nears its end; at 0.5 both
                // channels are at 0.5 and the rate is 1.5.
                soundPool.setVolume(streamId, 1f-volume,1f-volume)
                soundPool.setRate(streamId,2f - volume)
                currentScoreTextView.text = """Score: $numberOfRotations"""
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Logger.log(TAG, """ANIM_STARTED""")
                    currentScoreTextView.text = """Score: 0"""
                    // Loads the sound at each start and plays it in the load callback, looping
                    // with loop -1 at rate 2.
                    soundId = soundPool.load(self, R.raw.spin, 1)
                    soundPool.stop(streamId)
                    soundPool.setOnLoadCompleteListener { _, _, _ ->
                        streamId = soundPool.play(soundId, maxVolume, maxVolume, 1, -1, 2.0f)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    Logger.log(TAG, """ANIM_STARTED""")
                    soundPool.stop(streamId)
                    // A new best is saved as maxScore. Beating lastScore sets the target 20 above
                    // it, so 12 turns after a last score of 8 give a target of 32.
                    if (numberOfRotations > AppPreferences.getInstance().maxScore) {
                        AppPreferences.getInstance().maxScore = numberOfRotations
                    }
                    if (numberOfRotations > AppPreferences.getInstance().lastScore) {
                        this@FidgetActivity.target = numberOfRotations + 20
                        AppPreferences.getInstance().lastScore = numberOfRotations
                        AppPreferences.getInstance().targetScore = this@FidgetActivity.target
                    }
                    updateViews()
                    changeTarget()
                    Logger.log(
                        "onAnimationEnd",
                        animation.duration.toString() + ""
                    )

                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    soundPool.stop(streamId)
                }
            })
            animator.start()
        }

    }

    /**
     * The bar runs from 0 to 500 and shows the best score.
     */
    private fun updateViews() {
        maximumValue = AppPreferences.getInstance().maxScore
        maxScoreTextView.text = "Best Score: $maximumValue"
        scoreProgressBar.max = 500
        scoreProgressBar.progress = maximumValue
    }

    @Synchronized
    private fun vibrate(duration: Long) {
        if (vibrator == null) {
            vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        vibrator!!.vibrate(duration)
    }


    /**
     * Leaves the activity once the interstitial is dismissed, has no connection or fails to show.
     */
    private fun showInterstitialAd() {
        adsManager.showInterstitial(self, interstitialListenerShow = object : FullScreenAdListener(){
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onBackActivity()
            }

            override fun onAdNoConnection(message: String?) {
                super.onAdNoConnection(message)
                onBackActivity()
            }

            override fun onAdFailedToShowFullScreenContent(message: String?) {
                super.onAdFailedToShowFullScreenContent(message)
                onBackActivity()
            }
        })
    }

    /**
     * Every event first stops the sound. The wheel turns only while no spin runs; then any spin is
     * cancelled, the quadrant is marked, and the event goes to the gesture detector. Returning
     * true keeps the rest of the gesture coming here.
     */
    inner class MyOnTouchListener : View.OnTouchListener {
        private var startAngle = 0.0
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            soundPool.stop(streamId)
            if (rotationAnimator == null || !rotationAnimator!!.isRunning) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        Logger.log(TAG, """ACTION_DOWN""")
                        if (quadrantTouched != null) {
                            Arrays.fill(quadrantTouched, false)
                        }
                        startAngle = getAngle(event.x.toDouble(), event.y.toDouble())
                    }
                    MotionEvent.ACTION_UP -> Logger.log(TAG, """ACTION_UP""")
                    MotionEvent.ACTION_MOVE -> run {
                        Logger.log(TAG, """ACTION_MOVE_""")
                        val endAngle = getAngle(event.x.toDouble(), event.y.toDouble())
                        // Turning by start minus end makes the image follow the finger; going from
                        // 30 to 40 degrees turns it by -10.
                        rotateDialer((startAngle - endAngle).toFloat())
                        startAngle = endAngle
                    }
                }
            }
            // Touching a spinning wheel stops it, and its cancel callback stops the sound too.
            if (rotationAnimator != null) {
                rotationAnimator!!.cancel()
            }

            // Uses the same centre and y-up conversion as getAngle.
            quadrantTouched[getQuadrant((event.x - dialerWidth / 2).toDouble(),
                (dialerHeight - event.y - dialerHeight / 2).toDouble())
                ]= true
            gestureDetector.onTouchEvent(event)
            return true
        }
    }

    /**
     * Only a fling does anything; the other callbacks just log.
     */
    inner class MyGestureDetector : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {Logger.log(TAG, """ACTION_ON_LONG_PRESS""")}
        override fun onShowPress(e: MotionEvent) {
            Logger.log(TAG, """ACTION_ON_SHOW_PRESS""")
            super.onShowPress(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Logger.log(TAG, """ACTION_ON_SINGLE_TAP_PRESS""")
            return super.onSingleTapConfirmed(e)
        }


        override fun onFling(
            firstEvent: MotionEvent?,
            secondEvent: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Without a first event there is no spin.
            firstEvent ?: return false
            val firstTouchQuadrant = getQuadrant(
                (firstEvent.x - dialerWidth / 2).toDouble(),
                (dialerHeight - firstEvent.y - dialerHeight / 2).toDouble()
            )
            val secondTouchQuadrant = getQuadrant(
                (secondEvent.x - dialerWidth / 2).toDouble(),
                (dialerHeight - secondEvent.y - dialerHeight / 2).toDouble()
            )

            // Fling speed in pixels per second is used directly as degrees, signed by vx + vy.
            // Example: vx = 600 and vy = 600 give 3600 degrees, vx = 600 and vy = -300 give 2700.
            val totalDegreeVelocity = 3 * (abs(velocityX) + abs(velocityY)) * sign(velocityX + velocityY)
            Logger.log(
                TAG,
                """ACTION_FLING : X-VELOCITY : $velocityX,Y-VELOCITY : $velocityY,TOTAL : $totalDegreeVelocity"""
            )

            // Whole turns times DURATION_FOR_ONE_ROTATION, with toInt cutting off the fraction:
            // 2700 degrees is 7.5 turns, cut to 7, so 2100 ms. A negative fling gives a negative
            // value, which is passed through Utils.getUnsignedInt.
            val duration = (totalDegreeVelocity / 360.0f).toInt() * DURATION_FOR_ONE_ROTATION
            // The start and end quadrants of the fling decide the spin direction
            if (firstTouchQuadrant == 2 && secondTouchQuadrant == 2 && abs(velocityX) < abs(
                    velocityY
                ) ||
                (firstTouchQuadrant == 3 && secondTouchQuadrant == 3) ||
                (firstTouchQuadrant == 1 && secondTouchQuadrant == 3) || (firstTouchQuadrant == 4 && secondTouchQuadrant == 4 && abs(
                    velocityX
                ) > abs(velocityY)) || (firstTouchQuadrant == 2 && secondTouchQuadrant == 3) || (firstTouchQuadrant == 3 && secondTouchQuadrant == 2) || (firstTouchQuadrant == 3 && secondTouchQuadrant == 4) || (firstTouchQuadrant == 4 && secondTouchQuadrant == 3) || firstTouchQuadrant == 2 && secondTouchQuadrant == 4 && quadrantTouched[3] || firstTouchQuadrant == 4 && secondTouchQuadrant == 2 && quadrantTouched[3]
            ) {
                // In the listed quadrant cases the end angle is negated, which reverses the
                // direction of the spin.
                rotateWheelToTarget(
                    fidgetSpinnerImageView,
                    0f,
                    -1 * totalDegreeVelocity,
                    Utils.getUnsignedInt(duration)
                )
            } else {
                rotateWheelToTarget(
                    fidgetSpinnerImageView,
                    0f,
                    totalDegreeVelocity,
                    Utils.getUnsignedInt(duration)
                )
            }
            return true
        }
    }


}
