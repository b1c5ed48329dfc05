/*
 * Shows a prize wheel for the LuckyData item passed in the launching intent, fills it from the
 * database rows for that item's id, and spins it to a random slot when the play button is tapped.
 * onCreate must read the "spin_item" extra before anything else, because initDatabase and
 * initToolBar dereference mLuckyData with !!. A tap disables the button, starts the looping spin
 * sound and spins the wheel. The wheel's selection callback shows the winning text, re-enables the
 * button and stops that sound through the shared streamId. Pause, resume and destroy are forwarded
 * to the ad manager.
 */
package com.norbelia.chwafa.ui.activity

import android.animation.ValueAnimator.INFINITE
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.db.LuckyData
import com.norbelia.chwafa.db.SQLiteDatabaseHelper
import com.norbelia.chwafa.view.CenteredToolbar
import com.norbelia.chwafa.view.MagicTextView
import com.norbelia.chwafa.view.TappableButton
import com.garlevan.adsmanager.AdManager
import java.io.IOException
import java.util.Random
import rubikstudio.library.LuckyWheelView
import unnamed.FontHelper
import unnamed.FullScreenAdListener
import unnamed.WheelItem
import unnamed.AnimationHelper
import unnamed.Logger
import unnamed.ResourceUtils

class SpinActivity : BaseCompatActivity() {

    companion object {
        private val TAG = SpinListActivity::class.java.canonicalName
        private val mHandler = Handler(Looper.getMainLooper())
    }


    private var mLuckyData : LuckyData? = null

    /**
     * soundId comes from SoundPool.load and streamId from play; the selection listener uses
     * streamId to stop the looping sound.
     */
    private var soundId = 0
    private var streamId = 0
    private var soundPool: SoundPool? = null

    private val mToolbar: CenteredToolbar by lazy {
        findViewById(R.id.toolbar)
    }

    private var mAdIconAnimation: YoYo.YoYoString? = null
    private val mAdAnimatedIcon: ImageView by lazy {
        (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.animated_ad_view, null) as ImageView
    }

    internal val mLuckyWheelView: LuckyWheelView by lazy {
        findViewById(R.id.lucky_wheel_view)
    }

    internal val mPlayButton: TappableButton by lazy {
        findViewById(R.id.play_button)
    }

    internal val mSpinPointTextView: MagicTextView by lazy {
        findViewById(R.id.winner_textview)
    }

    internal val mBannerView: FrameLayout by lazy {
        findViewById(R.id.banner_ad_view)
    }


    /**
     * Filled only by generateWheelItems, so positions here match the index passed to spinTo and
     * the index the selection listener receives.
     */
    val mLuckyItemList : ArrayList<WheelItem> = ArrayList()

    private val mSqLiteDatabaseHelper: SQLiteDatabaseHelper by lazy {
        SQLiteDatabaseHelper(self, filesDir.absolutePath)
    }

    /**
     * First access loads an interstitial as a side effect; loadBannerAd triggers that access
     * during onCreate.
     */
    private val mAdsManager : AdManager by lazy {
        val instance: AdManager = AdManager.getInstance(this)
        instance.loadInterstitial()
        instance
    }

    /**
     * Each database row becomes a WheelItem with type 0 and the color parsed from its color
     * string, appended in row order.
     */
    private fun generateWheelItems(){
        mSqLiteDatabaseHelper.getWheelById(mLuckyData!!.id).forEach {
            mLuckyItemList.add(WheelItem().apply {
                text = it.text
                type = 0
                color = Color.parseColor(it.color)
            })
        }

        // With no rows the wheel is hidden and the button disabled, so getRandomIndex, which would
        // throw on nextInt(0), cannot be reached from a tap.
        if (mLuckyItemList.isNotEmpty()){
            mLuckyWheelView.visibility = View.VISIBLE

            mPlayButton.setEnableButton(true)

            mLuckyWheelView.setData(mLuckyItemList)
            mLuckyWheelView.setRound(getRandomRound())
        }
        else{
            mLuckyWheelView.visibility = View.INVISIBLE

            mPlayButton.setEnableButton(false)
        }
    }

    /**
     * Returns a value from 0 to size - 1; the list must not be empty.
     */
    fun getRandomIndex(): Int {
        val rand = Random()
        return rand.nextInt(mLuckyItemList.size)
    }

    /**
     * Example: 5 items gives 15 + nextInt(5), so 15 to 19 rounds; 10 items gives 10 + nextInt(10),
     * so 10 to 19.
     */
    private fun getRandomRound(): Int {
        val rand = Random()
        return if (mLuckyItemList.size > 7) {
            10 + rand.nextInt(mLuckyItemList.size)
        } else {
            15 + rand.nextInt(mLuckyItemList.size)
        }
    }

    /**
     * If prepareDatabase throws, no wheel items are read and the exception is only logged; the
     * wheel and button keep their layout state.
     */
    private fun initDatabase(){
        try {
            mSqLiteDatabaseHelper.prepareDatabase()

            this.generateWheelItems()
        } catch (e: IOException) {
            Logger.e(TAG, e.message.toString())
        }
    }

    private fun initListeners(){
        // Captured before any tap, so the selection callback can restore it after the button shows
        // the wait label.
        val originalText = mPlayButton.getText()
        mLuckyWheelView.setLuckyRoundItemSelectedListener { index ->
            AnimationHelper.animate(mSpinPointTextView).start {
                mSpinPointTextView.text = mLuckyItemList[index].text
            }

            mPlayButton.setEnableButton(true)
            mPlayButton.setText(originalText)
            // Ends the stream that loadSound set to loop indefinitely.
            soundPool?.stop(streamId)
        }

        mPlayButton.setOnClickListener{
            // The wait labels, disabling and spin run only once the button's tap animation
            // completes.
            AnimationHelper.animate(it).start {
                mSpinPointTextView.text = ResourceUtils.getString(self, R.string.please_wait_label)
                mPlayButton.setText(ResourceUtils.getString(self, R.string.please_wait_label))

                mPlayButton.setEnableButton(false)

                val index = getRandomIndex()
                // Loading is asynchronous: the sound starts in the load-complete callback, shortly
                // after spinTo begins.
                loadSound()
                mLuckyWheelView.spinTo(index)
            }
        }
    }

    private fun initSoundPool() {
        // SoundPool.Builder needs API 21; older devices use the deprecated constructor with the
        // music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = SoundPool.Builder().setMaxStreams(4).build()
        } else {
            @Suppress("DEPRECATION")
            soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
        }
    }

    private fun initToolBar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ResourceUtils.getDrawable(this, R.drawable.ic_return_arrow))
        supportActionBar?.setTitle(mLuckyData!!.name.toString())
    }
    

    private fun loadBannerAd() {
        // Kept hidden until SpinActivityBannerListener reports a loaded ad.
        mBannerView.visibility = View.GONE
        mAdsManager.showBanner(mBannerView, SpinActivityBannerListener(this))
    }

    private fun loadSound() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Every tap loads the sample again and replaces soundId; the previous stream is stopped
        // first so loops do not pile up.
        soundId = soundPool!!.load(this, R.raw.spin, 1)
        soundPool!!.stop(streamId)
        // Plays the spin sound in a loop at double rate once it has loaded
        soundPool!!.setOnLoadCompleteListener { _, _, _ -> streamId = soundPool!!.play(soundId, maxVolume, maxVolume, 1, -1, 2.0f) }
    }


    /**
     * Dispatches back, sets the exit slide animation, then finishes.
     */
    private fun onBackActivity(){
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    /**
     * Dismissal, failure to show and no connection all lead to onBackActivity, so the screen
     * closes whatever the ad outcome.
     */
    private fun showInterstitialAd(){
        mAdsManager.showInterstitial(self, interstitialListenerShow = object : FullScreenAdListener() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onBackActivity()
            }

            override fun onAdFailedToShowFullScreenContent(message: String?) {
                super.onAdFailedToShowFullScreenContent(message)
                onBackActivity()
            }

            override fun onAdNoConnection(error: String?) {
                super.onAdNoConnection(error)
                onBackActivity()
            }
        })
    }


    override fun didBackPressed() {
        super.didBackPressed()

        onBackActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)

        setContentView(R.layout.activity_spin)

        FontHelper.applyFont(self, window.decorView, R.font.coconnext_arabic_light)

        // Without extras mLuckyData stays null, and the later !! uses throw.
        intent.extras?.run {
            // API 33 and later use the typed getParcelable; older versions cast with as?, which
            // yields null for any other type.
            mLuckyData = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                getParcelable("spin_item", LuckyData::class.java)
            }
            else{
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("spin_item") as? LuckyData
            }
        }

        // Any Throwable from setting up the icon animation is printed and ignored so the rest of
        // onCreate still runs.
        try {
            mAdIconAnimation = YoYo.with(Techniques.Bounce)
                    .duration(700)
                    .repeat(INFINITE)
                    .playOn(mAdAnimatedIcon)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }


        // The database goes first, because it fills mLuckyItemList and sets the button state
        // before the listeners are attached.
        initDatabase()
        initToolBar()
        initSoundPool()
        initListeners()
        loadBannerAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdIconAnimation?.stop()
        // Releases the pool; the looping stream and loaded samples go with it.
        soundPool?.release()

        mAdsManager.destroyAds()
    }

    override fun onResume() {
        super.onResume()

        mAdsManager.resumeIronSource()
    }

    override fun onPause() {
        super.onPause()

        mAdsManager.pauseIronSource()
    }
}
