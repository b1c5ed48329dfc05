/*
 * Checks TappableButton under Robolectric. It inflates real app layouts in an activity that is
 * built but never started, or builds the button in code. It then reads the button's private child
 * views by reflection and asserts their visibility, text colour, drawable and size after XML
 * attributes or setter calls. The last test calls the addRipple extension on a plain View and
 * counts the layers of the RippleDrawable it sets as the background. Every test depends on
 * TappableButton's private field names and on ids in the app's layouts.
 */
package com.norbelia.chwafa.view

import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norbelia.chwafa.R
import com.norbelia.chwafa.util.addRipple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TappableButtonTest {

    /**
     * The activity is only built, never created or resumed. setTheme runs before any inflation, so
     * views inflated from this activity see AppTheme's attributes.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get().apply { setTheme(R.style.AppTheme) }

    private fun inflate(layout: Int): View = LayoutInflater.from(activity).inflate(layout, null)

    /**
     * getDeclaredField throws NoSuchFieldException once a private field is renamed. The unchecked
     * cast to T only fails where the caller uses the value as the wrong type.
     */
    private fun <T> TappableButton.field(name: String): T =
        TappableButton::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    @Test
    fun attributesReachTheButton() {
        val accept = inflate(R.layout.activity_welcome).findViewById<TappableButton>(R.id.accept_button)!!
        // activity_welcome must give accept_button the accept_label string, or this assert fails.
        assertEquals(activity.getString(R.string.accept_label), accept.getText())

        val change = inflate(R.layout.activity_game_fidget).findViewById<TappableButton>(R.id.change_spinner_button)!!
        val icon = change.field<ImageView>("mIconImageView")
        assertNotNull(icon.drawable)
        // The icon's layout width must equal _24sdp converted to whole pixels, so the icon size
        // must be applied to the ImageView's params.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen._24sdp), icon.layoutParams.width)
    }

    @Test
    fun stateSettersShowAndHideTheirParts() {
        val button = inflate(R.layout.activity_welcome).findViewById<TappableButton>(R.id.accept_button)!!
        button.setEnableButton(false)
        assertFalse(button.isClickable)
        button.setEnableButton(true)
        assertTrue(button.isClickable)

        val progress = button.field<ProgressBar>("mLoadingProgressBar")
        // The progress bar starts GONE, and startLoading and stopLoading each switch it.
        assertEquals(View.GONE, progress.visibility)
        button.startLoading()
        assertEquals(View.VISIBLE, progress.visibility)
        button.stopLoading()
        assertEquals(View.GONE, progress.visibility)

        val lock = button.field<View>("mLockContainer")
        assertEquals(View.GONE, lock.visibility)
        button.setLock(true)
        assertEquals(View.VISIBLE, lock.visibility)
    }

    @Test
    fun partsGivenAfterConstructionShowAndAnUncheckedStateFromXmlStays() {
        // Built in code with no attribute set, so each part given later must make itself visible.
        val button = TappableButton(activity)
        button.setText("Go")
        assertEquals(View.VISIBLE, button.field<TextView>("mTextView").visibility)
        button.setLockIcon(R.drawable.ic_baseline_lock_24)
        button.setLock(true)
        assertEquals(View.VISIBLE, button.field<ImageView>("mLockIconImageView").visibility)

        val unchecked = TappableButton(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.tb_checked, "false").build())
        // An explicit tb_checked of false must leave the text in the hint colour.
        assertEquals(activity.getColor(R.color.textHintColor), unchecked.field<TextView>("mTextView").currentTextColor)
    }

    @Test
    fun addRippleGivesTheBorderlessRippleForACircleAndTheBoundedOneOtherwise() {
        // The borderless ripple has no mask layer; the bounded one has one.
        fun layers(circle: Boolean) = (View(activity).apply { addRipple(circle) }.background as RippleDrawable).numberOfLayers
        // Comparing one list shows both layer counts in a single failure message.
        assertEquals(listOf(0, 1), listOf(layers(true), layers(false)))
    }
}
