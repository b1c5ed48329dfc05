package com.norbelia.chwafa.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.norbelia.chwafa.R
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

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get().apply { setTheme(R.style.AppTheme) }

    private fun inflate(layout: Int): View = LayoutInflater.from(activity).inflate(layout, null)

    private fun <T> TappableButton.field(name: String): T =
        TappableButton::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    @Test
    fun attributesReachTheButton() {
        val accept = inflate(R.layout.activity_welcome).findViewById<TappableButton>(R.id.accept_button)!!
        assertEquals(activity.getString(R.string.accept_label), accept.getText())

        val change = inflate(R.layout.activity_game_fidget).findViewById<TappableButton>(R.id.change_spinner_button)!!
        val icon = change.field<ImageView>("mIconImageView")
        assertNotNull(icon.drawable)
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
}
