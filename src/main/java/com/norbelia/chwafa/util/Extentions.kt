/*
 * Adds small Android extensions: typed Parcelable reads from an Intent or a Bundle, theme-based
 * ripple backgrounds, boolean reads and writes on a Parcel, and image tinting. showMoreApps builds
 * an AuthConfig from the GitHub values in Constants and then shows a bottom sheet that cannot be
 * cancelled and that opens the store page of whichever app is tapped.
 */
package com.norbelia.chwafa.util

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import unnamed.DisplayMode
import androidx.core.widget.ImageViewCompat
import unnamed.AuthConfig
import unnamed.IntentLauncher
import unnamed.MoreAppsDialog
import unnamed.OnAppClickListener
import unnamed.SheetTheme

/**
 * The reified T is needed for T::class.java on API 33 and above, which uses the typed overload.
 * Older APIs fall back to the deprecated untyped overload.
 */
inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra(key)
        }

/**
 * This follows the same API 33 split as parcelable, but for a list extra.
 */
inline fun <reified T : Parcelable> Intent.parcelableArrayList(key: String): ArrayList<T>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableArrayListExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableArrayListExtra(key)
        }

/**
 * Works like Intent.parcelable but reads from a Bundle, for example fragment arguments or saved
 * state.
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable(key)
        }

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableArrayList(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableArrayList(key)
        }

/**
 * This behaves the same as addRipple(true). Passing resolveRefs as true makes resourceId the final
 * drawable id.
 */
fun View.addCircleRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
    setBackgroundResource(outValue.resourceId)
}
fun View.addRipple(isCircle : Boolean) {
    val outValue = TypedValue()
    // isCircle picks the theme's borderless (circular) ripple, otherwise the bounded one.
    context.theme.resolveAttribute(
            if (isCircle) android.R.attr.selectableItemBackgroundBorderless else android.R.attr.selectableItemBackground,
            outValue, true)
    // Setting the background replaces any background the view already had.
    setBackgroundResource(outValue.resourceId)
}


fun Parcel.readBool(): Boolean {
    // Any positive byte reads as true, so zero or a negative byte gives false. Reads must follow
    // the order of the matching writeBool calls.
    return this.readByte() > 0
}

fun Parcel.writeBool(boolean: Boolean) {
    writeByte(if (boolean) 1 else 0)
}

fun ImageView.setTint(color : Int){
    // ColorStateList.valueOf gives the same tint color in every view state.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

/**
 * The dialog cannot be dismissed by cancelling, and the store is opened with the given Context.
 */
fun showMoreApps(context: Context){
    val config = AuthConfig(
            Constants.GITHUB_OUR_API_URL,
            Constants.GITHUB_ACCESS_TOKEN,
            Constants.GITHUB_OUR_OWNER,
            Constants.GITHUB_OUR_REPO,
            Constants.PATH.INAPPAD)

    MoreAppsDialog.with(context, config)
            .setTheme(SheetTheme.Builder(context).build())
            .setCancelable(false)
            .setOnAppClickListener(object : OnAppClickListener {
                // The type argument is ignored, so every click opens the store page for pkg.
                override fun onClick(pkg: String, type: Int) {
                    IntentLauncher.openStore(context, pkg)
                }
            })
            .show(DisplayMode.SHEET_BOTTOM)
}
