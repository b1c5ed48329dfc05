/*
 * Checks FidgetListActivity's spinner list: the adapter holds one row per
 * Components.fidgetImages() entry, the filter dialog's two choices sort the drawables descending
 * or ascending, and a tap starts FidgetActivity with that drawable as fidget_item. The activity is
 * only constructed and is set up by reflection, and the list is laid out by hand before each
 * lookup. The ads test turns ads on through AdsConfig, makes the activity visible so the toolbar
 * menu is built, and applies default settings again in finally.
 */
package com.norbelia.chwafa.ui.activity

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.chwafa.R
import com.norbelia.chwafa.util.Components
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import unnamed.AdSettings
import unnamed.AdsConfig

@RunWith(RobolectricTestRunner::class)
class FidgetListActivityTest {

    private val controller = Robolectric.buildActivity(FidgetListActivity::class.java)
    private val activity = controller.get().apply {
        setContentView(R.layout.activity_fidget_list)
        listOf("initToolBar", "initListeners", "initAdapter").forEach {
            FidgetListActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(this)
        }
    }
    private val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * With the default of zero, idleFor runs only what is already due on the main looper.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun laidOut() = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 900, 3000)
    }

    private fun order(index: Int) {
        activity.findViewById<View>(R.id.filter_button).performClick()
        idle()
        val choices: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The row view is passed when the dialog's list has one; without children the list itself
        // is passed in its place.
        choices.performItemClick(choices.getChildAt(index) ?: choices, index, index.toLong())
        idle()
    }

    /** Taps the spinner at [position] and returns the drawable handed to FidgetActivity. */
    private fun tapped(position: Int): Int {
        // Layout first, so the holder for the position exists before it is looked up.
        laidOut().findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.fidget_spinner_imageview).performClick()
        // The 300 ms idle lets delayed tap handling start the activity.
        idle(300)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FidgetActivity::class.java.name, started.component?.className)
        return started.getIntExtra("fidget_item", 0)
    }

    @Test
    fun orderingReordersAndTapOpensTheSpinner() {
        val images = Components.fidgetImages()
        assertEquals(images.size, laidOut().adapter!!.itemCount)
        // Before any ordering choice, position 1 holds images[1], the list's first order being
        // that of fidgetImages.
        assertEquals(images[1], tapped(1))

        // Choice 0 puts the highest drawable id first and choice 1 the lowest; position 2 then
        // holds the third smallest.
        order(0) // DESC
        assertEquals(images.max(), tapped(0))
        order(1) // ASC
        assertEquals(images.min(), tapped(0))
        assertEquals(images.sorted()[2], tapped(2))
    }

    @Test
    fun withAdsEnabledTheToolbarHoldsTheAdIcon() {
        AdsConfig.applySettings(AdSettings().apply { adsEnabled = true }) {}
        try {
            controller.visible()
            idle()
            // The ad item is looked up by id 0 and must be visible with an ImageView as its action
            // view.
            val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(0)
            assertTrue(item.isVisible)
            assertTrue(item.actionView is ImageView)
        } finally {
            // Default AdSettings are applied again even when an assertion fails, so later tests
            // start with them.
            AdsConfig.applySettings(AdSettings()) {}
        }
    }
}
