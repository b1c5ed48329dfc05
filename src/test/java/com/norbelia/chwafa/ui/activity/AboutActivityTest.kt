/*
 * Drives AboutActivity without running its onCreate: each test sets the layout, calls the private
 * init methods by reflection, then measures and lays out the RecyclerView by hand so view holders
 * exist to inspect. The tests check the label and description of each row and the contact row's
 * email chooser, that a holder rebound from the text-only row to an icon row shows the icon and
 * separator again, and that AboutOptionsAdapter reports a null item for a null option.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.adapter.AboutOptionsAdapter
import com.norbelia.chwafa.ui.listener.OnItemClickListener
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun rowsShowTheAppInfoAndContactSendsAnEmail() {
        // get() only constructs the activity; no lifecycle method runs, so the layout and init
        // calls below are all the set-up it gets.
        val activity = Robolectric.buildActivity(AboutActivity::class.java).get()
        activity.setContentView(R.layout.activity_about)
        // These methods are private, so each is looked up and made accessible before it is
        // invoked, in the listed order.
        listOf("initViews", "initToolbar", "initAdapter", "initListeners").forEach {
            AboutActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        val list = activity.findViewById<RecyclerView>(R.id.default_recycler_view)
        // A 5000 px tall exact size binds every row at once, so findViewHolderForAdapterPosition
        // finds each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)

        // Row 0 is the social header; the items follow it.
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun text(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()
        // Rows 1 to 4 pair a label with its description: version, contact email, privacy policy
        // and about.
        assertEquals(
            listOf(
                activity.getString(R.string.version_label) to "v5.7",
                activity.getString(R.string.contact_email_label) to "contact@developer.example",
                activity.getString(R.string.privacy_policy_label) to activity.getString(R.string.information_collect_msg),
                activity.getString(R.string.about_label) to activity.getString(R.string.about_text)
            ),
            (1..4).map { text(it, R.id.about_txt_name) to text(it, R.id.about_txt_description) }
        )

        // Row 2 is the contact row, and its card view takes the click.
        row(2).findViewById<View>(R.id.card_view).performClick()
        // The 500 ms idle lets delayed click handling run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The email intent is wrapped in the chooser as EXTRA_INTENT; this typed
        // getParcelableExtra is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertArrayEquals(arrayOf("contact@developer.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun theTextOnlyRowsViewReusedForAnIconRowShowsTheIcon() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).get()
        activity.setContentView(R.layout.activity_about)
        listOf("initViews", "initToolbar", "initAdapter").forEach {
            AboutActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        val list = activity.findViewById<RecyclerView>(R.id.default_recycler_view)
        fun laidOut() = list.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 5000)
        }
        // Position 4 is the last row, the about row, which shows only a label and a description.
        val textOnly = laidOut().findViewHolderForAdapterPosition(4)!!
        // All rows go to the pool, and a layout from the last row hands them out in reverse.
        list.swapAdapter(list.adapter, true)
        list.scrollToPosition(4)
        laidOut()
        // After the swap the layout reuses that holder for position 1, the version row.
        assertEquals(1, textOnly.adapterPosition)
        // Rebinding must make the icon and separator visible again rather than keep the state the
        // text-only row left.
        assertEquals(View.VISIBLE, textOnly.itemView.findViewById<ImageView>(R.id.imageView).visibility)
        assertEquals(View.VISIBLE, textOnly.itemView.findViewById<View>(R.id.about_separator).visibility)
    }

    @Test
    fun tappingANullLinkOptionReportsNoId() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).get()
        var reported: Int? = -1
        // A single null entry stands for an option that carries no id.
        val adapter = AboutOptionsAdapter(activity, listOf(null))
        adapter.setOnItemClickListener(object : OnItemClickListener<Int> {
            override fun onItemClick(view: View?, position: Int, item: Int?) { reported = item }
        })
        // getView builds the row for position 0, and the click goes through the listener the
        // adapter was given.
        adapter.getView(0, null, ListView(activity)).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // reported starts at -1, so null here shows the listener ran and passed the null item on.
        assertNull(reported)
    }
}
