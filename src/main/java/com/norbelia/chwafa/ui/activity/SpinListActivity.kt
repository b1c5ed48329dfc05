/*
 * Lists the stored spins from SQLite in the order saved in preferences, and lets the user open,
 * create, rename or delete them. Each spin owns wheel rows linked by the spin's id. In onCreate,
 * initDatabase prepares the database and then initAdapter loads the rows and wires the row
 * callbacks, after which the buttons and banner are set up. createSpinDialog opens a bottom sheet
 * that edits one spin's title and wheels, sharing mSpinListAdapter and mSqLiteDatabaseHelper with
 * the list. The toolbar's animated ad icon shows an interstitial after a delay.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.db.LuckyData
import com.norbelia.chwafa.db.SQLiteDatabaseHelper
import com.norbelia.chwafa.db.SQLiteOrderType
import com.norbelia.chwafa.db.SqlActionState
import com.norbelia.chwafa.db.WheelData
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.spinlucky.OnClickState
import com.norbelia.chwafa.ui.adapter.spinlucky.SpinListAdapter
import com.norbelia.chwafa.ui.adapter.spinlucky.WheelListAdapter
import com.norbelia.chwafa.ui.dialog.ConfirmAlertDialog
import com.norbelia.chwafa.util.Components
import com.norbelia.chwafa.util.Utils
import com.norbelia.chwafa.util.showMoreApps
import com.norbelia.chwafa.view.CenteredToolbar
import com.norbelia.chwafa.view.TappableButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garlevan.adsmanager.AdManager
import java.io.IOException
import java.util.ArrayList
import kotlin.random.Random
import unnamed.AdsConfig
import unnamed.AnimationHelper
import unnamed.FullScreenAdListener
import unnamed.FontHelper
import unnamed.Logger
import unnamed.IntentLauncher
import unnamed.ResourceUtils

/**
 * Most views and helpers below are lazy, so each is created on first use, and the view lookups
 * must come after setContentView in onCreate.
 */
class SpinListActivity : BaseCompatActivity() {
    companion object {
        /**
         * Used only to tag the log line written when preparing the database fails.
         */
        private val TAG = SpinListActivity::class.java.canonicalName

        /**
         * Being in the companion, one main-looper handler serves every instance, and onDestroy
         * clears all of its pending callbacks.
         */
        private val mHandler = Handler(Looper.getMainLooper())
    }

    private val mToolbar: CenteredToolbar by lazy { findViewById(R.id.toolbar) }
    /**
     * Holds the running bounce animation so onDestroy can stop it; it stays null if starting the
     * animation threw.
     */
    private var mAdIconAnimation: YoYo.YoYoString? = null
    /**
     * Inflated without a parent so it can become the menu item's action view; it is also the
     * bounce target and the ad click target.
     */
    private val mAdAnimatedIcon: ImageView by lazy {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        return@lazy (inflater as LayoutInflater).inflate(R.layout.animated_ad_view, null) as ImageView
    }
    private val mRecyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val mAddButton: TappableButton by lazy { findViewById(R.id.add_button) }
    private val mOrderingButton: TappableButton by lazy { findViewById(R.id.filter_button) }
    /**
     * The banner container starts hidden in loadBannerAd and is handed to BannerAdListener along
     * with the show call.
     */
    internal val mBannerView: FrameLayout by lazy { findViewById(R.id.banner_ad_view) }

    internal val mSpinListAdapter: SpinListAdapter by lazy { SpinListAdapter() }

    /**
     * Built with the app's private files directory; initDatabase calls prepareDatabase before any
     * query runs.
     */
    internal val mSqLiteDatabaseHelper: SQLiteDatabaseHelper by lazy {
        SQLiteDatabaseHelper(getSelf(), filesDir.absolutePath)
    }

    /**
     * The last set of rows loaded from the database, replaced on each load or ordering change and
     * handed to the adapter.
     */
    private var mLuckyDataList: ArrayList<LuckyData> = arrayListOf()

    /**
     * The first access fetches the manager and starts loading an interstitial; in onCreate that
     * first access is loadBannerAd.
     */
    private val mAdsManager: AdManager by lazy {
        AdManager.getInstance(getSelf()).apply {
            loadInterstitial()
        }
    }

    /**
     * With editable true it edits the stored spin at position and saves each wheel change at once;
     * with false it fills in the placeholder row that the add button just put in the list, keeps
     * its wheels in the sheet until save, and then inserts them all.
     */
    private fun createSpinDialog(editable: Boolean, position: Int) {
        // The create path always reads index 0, the row the add button's flow scrolls to and
        // expects to be new.
        val itemPosition = if (editable) position else 0
        val luckyItem = mSpinListAdapter.getItem(itemPosition)
        val sheetDialog = BottomSheetDialog(getSelf(), R.style.BottomSheetDialogTheme)
        // Not cancelable, so outside taps cannot close it; the back key is handled below to ask
        // before leaving.
        sheetDialog.setCancelable(false)
        sheetDialog.setContentView(R.layout.create_spin_dialog)
        val spinContainer = sheetDialog.findViewById<LinearLayout>(R.id.spin_container)
        val exitContainer = sheetDialog.findViewById<LinearLayout>(R.id.exit_container)
        val recyclerView = sheetDialog.findViewById<RecyclerView>(R.id.recycler_view)
        val spinTitleEditText = sheetDialog.findViewById<AppCompatEditText>(R.id.spin_title_edittext)
        val addButton = sheetDialog.findViewById<TappableButton>(R.id.add_button)
        val saveButton = sheetDialog.findViewById<TappableButton>(R.id.save_button)
        val positiveButton = sheetDialog.findViewById<TappableButton>(R.id.positive_button)
        val negativeButton = sheetDialog.findViewById<TappableButton>(R.id.negative_button)
        FontHelper.applyFont(getSelf(), sheetDialog.window!!.decorView, R.font.coconnext_arabic_light)

        // Confirms leaving; in create mode it also removes the unsaved placeholder row at index 0
        // so the list keeps no empty spin.
        positiveButton?.setOnClickListener {
            if (!editable) {
                mSpinListAdapter.removeItem(0)
            }
            sheetDialog.dismiss()
        }

        // Declines leaving and switches back from the exit panel to the editor.
        negativeButton?.setOnClickListener {
            spinContainer?.visibility = View.VISIBLE
            exitContainer?.visibility = View.INVISIBLE
        }

        val layoutManager = LinearLayoutManager(getSelf(), RecyclerView.VERTICAL,  /* reverse layout */false)
        recyclerView?.layoutManager = layoutManager
        val wheelListAdapter = WheelListAdapter()
        // Persists only in edit mode; in create mode wheel changes stay in wheelListAdapter until
        // save writes them.
        wheelListAdapter.callback { _, state, _, item ->
            if (editable) {
                when (state) {
                    // Upsert: a stored id is updated, and any other id is inserted, which covers
                    // wheels added during this edit session. The result state is not acted on.
                    OnClickState.EDIT -> {
                        if (mSqLiteDatabaseHelper.isWheelExists(item.id)) {
                            mSqLiteDatabaseHelper.updateWheel(item) {
                                when (it) {
                                    SqlActionState.SUCCESS -> {
                                    }

                                    SqlActionState.ERROR -> {
                                    }

                                    else -> {

                                    }
                                }
                            }
                        } else {
                            mSqLiteDatabaseHelper.addWheel(item) {
                                when (it) {
                                    SqlActionState.SUCCESS -> {
                                    }

                                    SqlActionState.ERROR -> {
                                    }

                                    else -> {

                                    }
                                }
                            }
                        }
                    }

                    // Only ids already in the database are deleted there; an unsaved wheel skips
                    // the database.
                    OnClickState.DELETE -> {
                        if (mSqLiteDatabaseHelper.isWheelExists(item.id)) {
                            mSqLiteDatabaseHelper.deleteWheel(item.id) {
                                when (it) {
                                    SqlActionState.SUCCESS -> {
                                    }

                                    SqlActionState.ERROR -> {
                                    }

                                    else -> {

                                    }
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }
        recyclerView?.adapter = wheelListAdapter
        // In edit mode the sheet starts with the spin's stored wheels and its current name, turned
        // into a String by concatenation.
        if (editable) {
            wheelListAdapter.setItems(mSqLiteDatabaseHelper.getWheelById(luckyItem.id))
            spinTitleEditText?.setText("" + luckyItem.name)
        }
        // Each new wheel gets a random palette colour; for example, with 8 colours nextInt(8)
        // picks an index from 0 to 7.
        addButton?.setOnClickListener {
            AnimationHelper.animate(it).start {
                wheelListAdapter.addItem(
                    WheelData(
                        // Row ids start at 1, so a wheel added to a stored spin is inserted on its
                        // first edit rather than overwriting another spin's wheel.
                        if (editable) 0 else wheelListAdapter.getNextId(),
                        "", Components.loadColors().get(
                            Random.nextInt(Components.loadColors().size)
                        ),
                        luckyItem.id,
                        false,
                        ""
                    )
                )
                // Scrolls to the top, where the new wheel is expected to appear.
                recyclerView?.scrollToPosition(0)
            }
        }
        saveButton?.setOnClickListener {
            AnimationHelper.animate(it).start {
                // An empty title stops the save with a toast and leaves the sheet open.
                if (spinTitleEditText?.text.isNullOrEmpty()) {
                    Toast.makeText(
                        getSelf(),
                        ResourceUtils.getString(getSelf(), R.string.please_enter_spin_title_hint_msg),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    return@start
                }
                // Only the name comes from the editor; id, editable flag and date are kept from
                // the row being edited.
                val luckyData = LuckyData(
                    luckyItem.id,
                    "" + spinTitleEditText?.text,
                    luckyItem.editable,
                    luckyItem.date
                )
                // Create path: the sheet closes only after the spin insert succeeds. It then
                // replaces the placeholder row and inserts every wheel under the spin's id, with
                // the flag set to true. On ERROR the sheet stays open.
                if (!editable) {
                    mSqLiteDatabaseHelper.addLucky(luckyData) {
                        when (it) {
                            SqlActionState.SUCCESS -> {
                                mSpinListAdapter.updateItem(itemPosition, luckyData)
                                for (wheelData in wheelListAdapter.getItemsList()) {
                                    mSqLiteDatabaseHelper.addWheel(
                                        WheelData(
                                            wheelData.id,
                                            wheelData.text,
                                            wheelData.color,
                                            luckyData.id,
                                            true,
                                            wheelData.date
                                        )
                                    )
                                }
                                sheetDialog.dismiss()
                            }

                            SqlActionState.ERROR -> {
                            }

                            else -> {

                            }
                        }
                    }
                } else {
                    // Edit path: the stored row is read again and updated only if its name
                    // changed. The list row changes only on a successful update, but the sheet
                    // closes either way. If no stored row is found, the sheet stays open.
                    val result = mSqLiteDatabaseHelper.getLuckyById(luckyItem.id)
                    if (result != null) {
                        if (result.name != "" + spinTitleEditText?.text) {
                            result.name = "" + spinTitleEditText?.text

                            mSqLiteDatabaseHelper.updateLucky(result) {
                                when (it) {
                                    SqlActionState.SUCCESS -> {
                                        mSpinListAdapter.updateItem(itemPosition, result)
                                    }

                                    SqlActionState.ERROR -> {
                                    }

                                    else -> {

                                    }
                                }
                            }
                        }
                        sheetDialog.dismiss()
                    }
                }
            }
        }

        // Acts on the key's release only: down events and canceled events return false so the key
        // is not taken twice. Since wheel edits are already saved in edit mode, only the title is
        // compared. A changed title, or a spin with no stored row yet as in create mode, shows the
        // exit panel instead of closing.
        sheetDialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action != KeyEvent.ACTION_UP || event.isCanceled) {
                    return@setOnKeyListener false
                }

                val data = mSqLiteDatabaseHelper.getLuckyById(luckyItem.id)
                if (data != null) {
                    if (data.name != "" + spinTitleEditText?.text) {
                        spinContainer?.visibility = View.GONE
                        exitContainer?.visibility = View.VISIBLE
                    } else {
                        sheetDialog.dismiss()
                    }
                } else {
                    spinContainer?.visibility = View.GONE
                    exitContainer?.visibility = View.VISIBLE
                }
                return@setOnKeyListener true
            }
            false
        }

        sheetDialog.show()
    }

    /**
     * The bundle's extras are copied into the Intent before IntentLauncher gets the decor view.
     */
    private fun goToActivity(cls: Class<*>, bundle: Bundle) {
        IntentLauncher.start(window.decorView, Intent(getSelf(), cls).putExtras(bundle))
    }

    /**
     * Any exception here is printed and swallowed, and the adapter is then never attached, so the
     * list shows no rows.
     */
    private fun initAdapter() {
        try {
            // Logs the order parsed from the lowercased preference and the raw value; the load
            // below passes the raw value to find.
            Logger.log("SQLITE_ORDERING", SQLiteOrderType.find(AppPreferences.getInstance().sqliteOrdering.lowercase()).toString())
            Logger.log("SQLITE_ORDERING", AppPreferences.getInstance().sqliteOrdering)
            mLuckyDataList = mSqLiteDatabaseHelper.getLuckyItems(SQLiteOrderType.find(AppPreferences.getInstance().sqliteOrdering))
            // CLICK opens SpinActivity, with the row index under "position" and the item under
            // "spin_item".
            mSpinListAdapter.callback { _, state, position, item ->
                when (state) {
                    OnClickState.CLICK -> {
                        val bundle = Bundle()
                        bundle.putInt("position", position)
                        bundle.putParcelable("spin_item", item)
                        goToActivity(SpinActivity::class.java, bundle)
                    }

                    OnClickState.EDIT -> {
                        createSpinDialog(true, position)
                    }

                    OnClickState.DELETE -> {
                        // On a successful delete, each wheel stored under the spin's id is removed
                        // before the row leaves the list; on ERROR the list is left as it is.
                        mSqLiteDatabaseHelper.deleteLucky(item.id) {
                            when (it) {
                                SqlActionState.SUCCESS -> {
                                    // delete its wheels
                                    for (wheel in mSqLiteDatabaseHelper.getWheelById(item.id)) {
                                        mSqLiteDatabaseHelper.deleteWheel(wheel.id)
                                    }

                                    mSpinListAdapter.removeItem(position)
                                }

                                SqlActionState.ERROR -> {
                                }

                                else -> {

                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
            }

            // Items are set before the adapter is attached, so the first layout already has the
            // data.
            mSpinListAdapter.setItems(mLuckyDataList)
            mRecyclerView.adapter = mSpinListAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If prepareDatabase throws IOException, initAdapter is skipped and only the message is logged
     * under TAG.
     */
    private fun initDatabase() {
        try {
            mSqLiteDatabaseHelper.prepareDatabase()
            initAdapter()
        } catch (e: IOException) {
            Logger.e(TAG, e.message.toString())
        }
    }

    private fun initListeners() {
        // A tap plays the particle effect, then waits one second before showing the interstitial.
        // Both branches fall back to showMoreApps if the ad fails to show; the branch taken when
        // the configured network name equals "fan" (ignoring case) also passes false.
        mAdAnimatedIcon.setOnClickListener { v ->
            Utils.particle(getSelf(), v)
            mHandler.postDelayed({
                if (AdsConfig.getNetwork().equals("fan", true)) {
                    mAdsManager.showInterstitial(getSelf(), false, object : FullScreenAdListener() {
                        override fun onAdFailedToShowFullScreenContent(error: String?) {
                            super.onAdFailedToShowFullScreenContent(error)
                            showMoreApps(getSelf())
                        }
                    })
                    return@postDelayed
                }
                mAdsManager.showInterstitial(getSelf(), interstitialListenerShow = object : FullScreenAdListener() {
                    override fun onAdFailedToShowFullScreenContent(error: String?) {
                        super.onAdFailedToShowFullScreenContent(error)
                        showMoreApps(getSelf())
                    }
                })
            }, 1000)
        }

        mAddButton.setOnClickListener {
            // Adds a placeholder spin with the next id, the name "New Item", editable true and an
            // empty date, then opens the create sheet on index 0.
            mSpinListAdapter.addItem(LuckyData(mSpinListAdapter.getNextId(), "New Item", true, ""))
            mRecyclerView.scrollToPosition(0)
            createSpinDialog(false, 0)
        }

        mOrderingButton.setOnClickListener {
            showOrderingDialog()
        }
    }

    private fun initToolBar() {
        // Puts the custom toolbar in the action bar role, with a return-arrow home indicator and
        // the list title.
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(
            ResourceUtils.getDrawable(
                getSelf(),
                R.drawable.ic_return_arrow
            )
        )
        supportActionBar?.setTitle(
            ResourceUtils.getString(this, R.string.spin_list_label)
        )
    }

    private fun loadBannerAd() {
        // Hidden before the show call; the container is passed to BannerAdListener too.
        mBannerView.visibility = View.GONE
        mAdsManager.showBanner(mBannerView, BannerAdListener(mBannerView))
    }

    /**
     * Preselects the saved ordering among "DESC" and "ASC"; for example "ASC" selects index 1, and
     * any other value keeps index 0.
     */
    private fun showOrderingDialog() {
        val items = arrayOf("DESC", "ASC")
        var selected = 0
        for (i in items.indices) {
            if (AppPreferences.getInstance().sqliteOrdering == items[i]) {
                selected = i
            }
        }

        ConfirmAlertDialog(getSelf())
            .addTitle(ResourceUtils.getString(getSelf(), R.string.ordering_by_label))
            .setSingleChoiceItems(items, selected) { dialog: DialogInterface, position: Int ->
                AppPreferences.getInstance().sqliteOrdering = items[position]
                // Saves the choice, reloads the rows in the new order, refreshes the whole list
                // and closes the dialog.
                mLuckyDataList = mSqLiteDatabaseHelper.getLuckyItems(SQLiteOrderType.find(AppPreferences.getInstance().sqliteOrdering))
                mSpinListAdapter.setItems(mLuckyDataList)
                mSpinListAdapter.notifyDataSetChanged()
                dialog.dismiss()
            }
            .build().show()
    }

    /**
     * Runs the base back handling, then finishes this screen.
     */
    override fun didBackPressed() {
        super.didBackPressed()

        finish()
    }

    /**
     * setContentView comes first because the lazy views need it. The bounce start is guarded so a
     * failure there does not stop setup. The database loads before the listeners, and the banner
     * comes last, which first touches mAdsManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spin_list)

        FontHelper.applyFont(getSelf(), window.decorView, R.font.coconnext_arabic_light)

        try {
            mAdIconAnimation = YoYo.with(Techniques.Bounce).duration(700)
                .repeat(YoYo.INFINITE)
                .playOn(mAdAnimatedIcon)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        initDatabase()
        initToolBar()
        initListeners()
        loadBannerAd()
    }

    override fun onDestroy() {
        // Stops the bounce and drops pending delayed ad callbacks so none fires after destroy,
        // then releases the ads.
        super.onDestroy()
        mAdIconAnimation?.stop()
        mHandler.removeCallbacksAndMessages(null)

        mAdsManager.destroyAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item shows only when ads are enabled, with the animated ad icon as its view.
        menu.add(
                0, 0, 0, resources.getString(R.string.ad_flag))
                .setIcon(R.drawable.ic_ads)
                .setVisible(AdsConfig.isAdsEnabled())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Id 0 matches the id given in menu.add; returning true lets the menu show.
        menu.findItem(0).actionView = mAdAnimatedIcon // set ad image view as action view
        return true
    }

    override fun onPause() {
        // Forwards the pause to the ad manager's pause hook.
        super.onPause()
        mAdsManager.pauseIronSource()
    }

    override fun onResume() {
        // Forwards the resume to the ad manager's resume hook.
        super.onResume()
        mAdsManager.resumeIronSource()
    }
}
