/*
 * Exercises the spin list. Deleting a spin removes it and its wheels, and the bottom sheet stores
 * titles and wheels under the right spin when adding or editing. Row taps open SpinActivity with
 * the right extras, and the ordering dialog reloads the list. All tests share one database helper
 * on the activity's files directory. started() seeds spins A then B with one wheel each and runs
 * three init steps by reflection, and the default order lists the newest first, B then A. tap()
 * clicks and then advances the main looper 300 ms. Rows are read after forcing a 720 by 3000 pixel
 * layout so their view holders exist.
 */
package com.norbelia.chwafa.ui.activity

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.chwafa.R
import com.norbelia.chwafa.db.LuckyData
import com.norbelia.chwafa.db.SQLiteDatabaseHelper
import com.norbelia.chwafa.db.SQLiteOrderType
import com.norbelia.chwafa.db.WheelData
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.spinlucky.WheelListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpinListActivityTest {

    private val activity = Robolectric.buildActivity(SpinListActivity::class.java).get()
    /**
     * The helper is built with the test instance, before started(), so a test can seed extra spins
     * first, as the six-spin test does.
     */
    private val db = SQLiteDatabaseHelper(activity, activity.filesDir.absolutePath).apply { prepareDatabase() }

    /** Stores spins A and B, each with one wheel, then runs the screen's init behind the check. */
    private fun started(): SpinListActivity {
        listOf("A", "B").forEach { name ->
            db.addLucky(LuckyData(-1, name, true, ""))
            // The first spin in DESC order is taken as the one just added, and its id keys the new
            // wheel.
            val id = db.getLuckyItems(SQLiteOrderType.DESC)[0].id
            db.addWheel(WheelData(0, "$name wheel", "#ff0000", id, true, ""))
        }
        return activity.apply {
            setContentView(R.layout.activity_spin_list)
            listOf("initDatabase", "initToolBar", "initListeners").forEach {
                SpinListActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(this)
            }
        }
    }

    /**
     * idleFor runs every task due within the window. With the default 0 it runs only what is due
     * now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * An unmeasured RecyclerView lays out no children, so findViewHolderForAdapterPosition would
     * return null. The exact 720 by 3000 spec leaves room for every row these tests seed.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 3000)
    }

    /**
     * The !! makes a row that was not laid out fail here with a NullPointerException, for example
     * a position past the rows that fit.
     */
    private fun row(list: RecyclerView, position: Int): View =
        list.laidOut().findViewHolderForAdapterPosition(position)!!.itemView

    private fun rowNames(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view).laidOut()
        // Names are read in adapter order, which is the on-screen order.
        return (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.name_textview).text.toString() }
    }

    private fun tap(view: View) {
        view.performClick()
        idle(300)
    }

    /**
     * singleOrNull returns null when no spin has the name and also when two do, so a duplicated
     * title reads as absent.
     */
    private fun spin(name: String) = db.getLuckyItems(SQLiteOrderType.ASC).singleOrNull { it.name == name }

    @Test
    fun deleteRemovesSpinAndWheelsThenANewSpinNeedsATitleAndIsStoredWithItsWheels() {
        started()
        val a = spin("A")!!
        val b = spin("B")!!
        // B was added last, so it is row 0 and A is row 1.
        assertEquals(listOf("B", "A"), rowNames())

        // Row 1 is A, so this deletes A.
        tap(row(activity.findViewById(R.id.recycler_view), 1).findViewById(R.id.delete_button))
        assertNull(spin("A"))
        // getWheelById is given a spin id and returns that spin's wheels. Empty means A's wheel
        // went with it.
        assertTrue(db.getWheelById(a.id).isEmpty())
        assertEquals(listOf("B"), rowNames())

        // add_button opens the sheet and, as the next check shows, also puts a new row first in
        // the list.
        tap(activity.findViewById(R.id.add_button))
        // The new row's id is not the remaining row's, though the list is back to one row.
        assertFalse(activity.mSpinListAdapter.getItem(0).id == b.id)
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val save = sheet.findViewById<View>(R.id.save_button)
        tap(save)
        // Saving without a title shows the hint toast, stores nothing (still one spin in the
        // database) and leaves the sheet open.
        assertEquals(activity.getString(R.string.please_enter_spin_title_hint_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(1, db.getLuckyItems(SQLiteOrderType.ASC).size)
        assertTrue(sheet.isShowing)

        sheet.findViewById<EditText>(R.id.spin_title_edittext).setText("Trip")
        val wheels = sheet.findViewById<RecyclerView>(R.id.recycler_view)
        // Each added wheel row appears at adapter position 0, so the text is typed into row 0 and
        // saved with its own button before the next row is added.
        listOf("Sea", "Hills").forEach { text ->
            tap(sheet.findViewById(R.id.add_button))
            val item = row(wheels, 0)
            item.findViewById<EditText>(R.id.spin_value_edittext).setText(text)
            tap(item.findViewById(R.id.save_edit_button))
        }
        tap(save)
        // With a title, save closes the sheet. The new spin holds exactly the two texts, B keeps
        // its one wheel, and Trip is listed first as the newest.
        assertFalse(sheet.isShowing)
        val trip = spin("Trip")!!
        assertEquals(setOf("Sea", "Hills"), db.getWheelById(trip.id).map { it.text }.toSet())
        assertEquals(listOf("B wheel"), db.getWheelById(b.id).map { it.text })
        assertEquals(listOf("Trip", "B"), rowNames())
    }

    @Test
    fun aWheelAddedAfterADeleteGetsAnIdNoOtherWheelHolds() {
        started()
        tap(activity.findViewById(R.id.add_button))
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val wheels = sheet.findViewById<RecyclerView>(R.id.recycler_view)
        // Adding two rows, deleting row 1 and adding one more brings the count back to two. That
        // is the case where an id taken from the row count would repeat.
        repeat(2) { tap(sheet.findViewById(R.id.add_button)) }
        tap(row(wheels, 1).findViewById(R.id.delete_button))
        tap(sheet.findViewById(R.id.add_button))
        val ids = (wheels.adapter as WheelListAdapter).getItemsList().map { it.id }
        // distinct() equals the list only when no id occurs twice.
        assertEquals(ids.distinct(), ids)
    }

    @Test
    fun aRowTappedAfterADeleteOpensWithItsNewPosition() {
        started()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Deleting row 0 (B) leaves A at position 0. The tap must send A's parcel with position 0,
        // not its old position 1.
        tap(row(list, 0).findViewById(R.id.delete_button))
        tap(row(list, 0))
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals("A", opened.extras!!.getParcelable<LuckyData>("spin_item")!!.name)
        assertEquals(0, opened.extras!!.getInt("position"))
    }

    @Test
    fun rowShowsItsNameAndBothButtonsWithinTheScreen() {
        started()
        val item = row(activity.findViewById(R.id.recycler_view), 0)
        // The name view must get some width. Each button must fit inside the row, which starts at
        // window x 0, so its window x plus its width cannot pass the row width.
        assertTrue(item.findViewById<View>(R.id.name_textview).width > 0)
        listOf(R.id.edit_button, R.id.delete_button).forEach {
            val button = item.findViewById<View>(it)
            val at = IntArray(2).also { xy -> button.getLocationInWindow(xy) }[0]
            assertTrue(button.width > 0 && at + button.width <= item.width)
        }
    }

    @Test
    fun aWheelAddedWhileEditingIsStoredUnderItsOwnSpinOnly() {
        started()
        val a = spin("A")!!
        // Row 1 is A, so the sheet opens on A's wheels.
        tap(row(activity.findViewById(R.id.recycler_view), 1).findViewById(R.id.edit_button))
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val wheels = sheet.findViewById<RecyclerView>(R.id.recycler_view)
        tap(sheet.findViewById(R.id.add_button))
        // The new wheel row sits at position 0, with A's existing wheel below it.
        row(wheels, 0).findViewById<EditText>(R.id.spin_value_edittext).setText("Dessert")
        tap(row(wheels, 0).findViewById(R.id.save_edit_button))
        // Saving the row writes straight to the database under A, without saving the sheet, and B
        // is untouched.
        assertEquals(listOf("B wheel"), db.getWheelById(spin("B")!!.id).map { it.text })
        assertEquals(setOf("A wheel", "Dessert"), db.getWheelById(a.id).map { it.text }.toSet())

        // Row 0 is still the Dessert row. Deleting it removes only that wheel, leaving A and B as
        // seeded.
        tap(row(wheels, 0).findViewById(R.id.delete_button))
        assertEquals(listOf("A wheel"), db.getWheelById(a.id).map { it.text })
        assertEquals(listOf("B wheel"), db.getWheelById(spin("B")!!.id).map { it.text })
    }

    @Test
    fun tappingARowOpensItsSpinWithAnIntentTheSystemAccepts() {
        // Six extra spins are stored before A and B, so with the newest first A and B still lead.
        // Eight rows in all let the loop cover positions past the first two.
        repeat(6) { db.addLucky(LuckyData(-1, "S$it", true, "")) }
        started()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val names = rowNames()
        names.indices.forEach { position ->
            tap(row(list, position))
            // The application shadow's nextStartedActivity removes the intent it returns, so each
            // pass reads the intent started by its own tap.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(SpinActivity::class.java.name, intent.component!!.className)
            assertEquals(names[position], intent.getParcelableExtra("spin_item", LuckyData::class.java)!!.name)
            // startActivity rejects intents whose extras hold file descriptors, so false here
            // means the parcelled spin can travel.
            assertFalse(intent.hasFileDescriptors())
        }
    }

    @Test
    fun editRenamesTheSpin() {
        started()
        tap(row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.edit_button))
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val title = sheet.findViewById<EditText>(R.id.spin_title_edittext)
        // The sheet opens with the row's current title.
        assertEquals("B", title.text.toString())
        title.setText("Beach")
        tap(sheet.findViewById(R.id.save_button))
        // The rename keeps a single row for the spin, now named Beach and still first.
        assertNull(spin("B"))
        assertTrue(spin("Beach") != null)
        assertEquals(listOf("Beach", "A"), rowNames())
    }

    @Test
    fun orderingReloadsTheListInTheChosenOrder() {
        started()
        assertEquals(listOf("B", "A"), rowNames())
        // filter_button opens the ordering dialog.
        activity.findViewById<View>(R.id.filter_button).performClick()
        idle()
        val choices: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // getChildAt(1) is null if the dialog list has no laid-out children, and then the list
        // itself stands in as the view. performItemClick still reports position 1, the ASC choice.
        choices.performItemClick(choices.getChildAt(1) ?: choices, 1, 1)
        idle()
        // Choosing stores "ASC" and reloads the list, so the older A comes first.
        assertEquals("ASC", AppPreferences.getInstance().sqliteOrdering)
        assertEquals(listOf("A", "B"), rowNames())
    }
}
