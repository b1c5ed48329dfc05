/*
 * A custom button that builds its own view tree in code: a RelativeLayout holding a CardView,
 * which holds a FrameLayout stacking a horizontal progress strip, a spinner, the icon-and-text
 * content row and a lock overlay. initAttrs reads the XML attributes once into fields, and
 * initViews turns those fields into child views. The public setters then change those views
 * directly. Enabled, checked and locked state live in fields and are applied by setHasEnabled,
 * setCheckMark and setLockView, and setHasEnabled also calls setCheckMark. Progress updates run on
 * a main-thread coroutine scope that startProgress recreates and stopProgress cancels, and the
 * strip width depends on the card width captured by a global layout listener.
 */
package com.norbelia.chwafa.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.norbelia.chwafa.R
import com.norbelia.chwafa.util.addRipple
import com.norbelia.chwafa.util.setTint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.Logger
import unnamed.ResourceUtils

/**
 * The view fields stay null until initViews runs at the end of initAttrs, which is why most
 * setters use safe calls.
 */
class TappableButton : RelativeLayout {
    /**
     * This is the normal container background. Enabling, checking and stopProgress all restore
     * this same Drawable instance, which is also shared with the progress strip.
     */
    private var mBackgroundDrawable: Drawable? = null
    /**
     * Applied only to the card. The inner container shows mBackgroundDrawable on top of it.
     */
    private var mBackgroundColor: Int = 0
    private var mCornerRadius: Float = 0.0f
    private var mRootCardView: CardView? = null
    private var mIconImageView: ImageView? = null
    private var mLockIconImageView: ImageView? = null
    private var mRootContainer: FrameLayout? = null
    private var mLoadingProgressBar: ProgressBar? = null
    private var mProgressBarSize: Int = 0
    private var mHorizontalProgressView: View? = null
    private var mSpaceView: Space? = null
    private var mTextTypeFace: Typeface? = null
    private var mContentContainer: LinearLayout? = null
    private var mLockContainer: LinearLayout? = null
    private var mTextView: TextView? = null
    /**
     * startProgress replaces this scope and stopProgress cancels it. A launch into a cancelled
     * scope never runs its block, so setProgress and stopProgress only take effect after
     * startProgress has created a fresh scope.
     */
    private var mCoroutineScope = CoroutineScope(Dispatchers.Main)
    private var mProgressBarTintColor: Int = Color.WHITE
    /**
     * Holds a raw View visibility constant read from an integer attribute and applied as-is to the
     * spinner.
     */
    private var mProgressBarVisible: Int = View.GONE
    /**
     * Stays 0, a fully transparent color, unless tb_disabledColor is set. In that case an
     * unchecked or disabled button ends up with a transparent container.
     */
    private var mDisabledColor: Int = 0
    private var mLockIconTint: Int = Color.WHITE
    private var mIconTint: Int = Color.WHITE
    private var mProgressStatus: Int = 0
    private var mGravity: Int = GravityOffset.CENTER.value
    private var mOrientation: Int = 0
    /**
     * mWidth and mHeight stay 0 until the layout listener fires, so a setProgress call before the
     * first layout computes a strip width of 0.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mText: String? = null
    private var mPadding: Int = 0
    private var mMargin: Int = 0
    private var mTopMargin: Int = 0
    private var mBottomMargin: Int = 0
    private var mLeftMargin: Int = 0
    private var mRightMargin: Int = 0
    private var mIconResource: Int = 0
    private var mIconSize: Int = 0
    private var mLockIconSize: Int = 0
    private var mElevation: Float = 0f
    private var mMaxElevation: Float = 0f
    private var mIconDrawable: Drawable? = null
    private var mLockIconDrawable: Drawable? = null
    private var mTextSize: Float = 0.0f
    private var mTextStyle: Int = 0
    private var hasIconAnimate: Boolean = false
    private var hasUsePadding: Boolean = true
    private var hasVisible: Boolean = true
    private var hasEnable: Boolean = true
    /**
     * Writing this property directly does not change the overlay. setLock writes it and then calls
     * setLockView.
     */
    var hasLocked: Boolean = false
    private var isChecked: Boolean = true
    private var mTextColor: Int = 0

    /**
     * Maps named gravities to Gravity flags. initAttrs reads tb_gravity as a raw int, so the enum
     * is used here only for the CENTER default.
     */
    enum class GravityOffset(var value: Int) {
        LEFT(Gravity.START),
        CENTER(Gravity.CENTER),
        RIGHT(Gravity.END),
        CENTER_VERTICAL(Gravity.CENTER_VERTICAL),
        CENTER_HORIZONTAL(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Every constructor ends in initAttrs, which also builds the whole child tree, so the children
     * exist once construction returns.
     */
    constructor(context: Context) : super(context) {
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttrs(context, attrs)
    }

    /**
     * Converts dp to px and truncates the result. For example, 3 dp at a density of 2.625 gives
     * 7.875, which becomes 7.
     */
    private fun dimension(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // When attrs is null nothing is read, so every field keeps its declared default:
        // orientation 0 (vertical), no lock drawable, and no text or icon.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TappableButton)
        try {
            if (attrs != null) {
                if (typedArray.hasValue(R.styleable.TappableButton_tb_background)) {
                    mBackgroundDrawable = typedArray.getDrawable(R.styleable.TappableButton_tb_background)
                }
                mBackgroundColor = typedArray.getColor(R.styleable.TappableButton_tb_backgroundColor, Color.TRANSPARENT)
                mCornerRadius = typedArray.getDimension(R.styleable.TappableButton_tb_cornerRadius, 0.0f)
                mMaxElevation = typedArray.getDimension(R.styleable.TappableButton_tb_maxElevation, 0.0f)
                mElevation = typedArray.getDimension(R.styleable.TappableButton_tb_elevation, 0.0f)
                // When attributes are present but tb_orientation is absent, the default is 1,
                // which means horizontal.
                mOrientation = typedArray.getInt(R.styleable.TappableButton_tb_orientation, 1)
                mProgressBarTintColor = typedArray.getColor(R.styleable.TappableButton_tb_progressTint, ResourceUtils.getColor(context, R.color.indeterminateColorWhite))
                mProgressBarSize = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_progressSize, ResourceUtils.dpToPx(0.0f))
                mProgressBarVisible = typedArray.getInt(R.styleable.TappableButton_tb_progressVisibility, View.GONE)
                mPadding = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_padding, ResourceUtils.dpToPx(0.0f))
                mMargin = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_margin, ResourceUtils.dpToPx(10.0f))
                mTopMargin = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_marginTop, ResourceUtils.dpToPx(0.0f))
                mLeftMargin = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_marginLeft, ResourceUtils.dpToPx(0.0f))
                mRightMargin = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_marginRight, ResourceUtils.dpToPx(0.0f))
                mBottomMargin = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_marginBottom, ResourceUtils.dpToPx(0.0f))
                isChecked = typedArray.getBoolean(R.styleable.TappableButton_tb_checked, true)
                hasIconAnimate = typedArray.getBoolean(R.styleable.TappableButton_tb_iconAnimate, false)
                mText = typedArray.getString(R.styleable.TappableButton_tb_text)
                mTextColor = typedArray.getColor(R.styleable.TappableButton_tb_textColor, Color.WHITE)
                // The value is divided by 3.5 before it goes to TextView.textSize, which treats it
                // as sp. For example, an attribute of 49 px gives 14 sp.
                mTextSize = typedArray.getDimension(R.styleable.TappableButton_tb_textSize, resources.getDimension(R.dimen._14sdp)) / 3.5f
                mTextStyle = typedArray.getInt(R.styleable.TappableButton_tb_textStyle, 0)
                mGravity = typedArray.getInt(R.styleable.TappableButton_tb_gravity, GravityOffset.CENTER.value)
                if (typedArray.hasValue(R.styleable.TappableButton_tb_icon)) {
                    mIconDrawable = typedArray.getDrawable(R.styleable.TappableButton_tb_icon)
                }
                // With attributes present, a lock drawable is always set, falling back to the
                // stock lock icon, so the lock image is shown whenever the overlay is visible.
                if (typedArray.hasValue(R.styleable.TappableButton_tb_lockIcon)) {
                    mLockIconDrawable = typedArray.getDrawable(R.styleable.TappableButton_tb_lockIcon)
                } else {
                    mLockIconDrawable = ResourceUtils.getDrawable(context, R.drawable.ic_baseline_lock_24)
                }
                if (typedArray.hasValue(R.styleable.TappableButton_tb_lockIconTint)) {
                    mLockIconTint = typedArray.getColor(R.styleable.TappableButton_tb_lockIconTint, Color.WHITE)
                }
                // Defaults to 120 px when absent. The iconSize read further down only runs when
                // the attribute is present, so it returns this same value.
                mIconSize = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_iconSize, 120)
                mLockIconSize = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_lockIconSize, 80)
                hasVisible = typedArray.getBoolean(R.styleable.TappableButton_tb_visible, true)
                hasEnable = typedArray.getBoolean(R.styleable.TappableButton_tb_enabled, true)
                if (typedArray.hasValue(R.styleable.TappableButton_tb_font)) {
                    mTextTypeFace = ResourceUtils.getFont(context, typedArray.getResourceId(R.styleable.TappableButton_tb_font, 0))
                }
                if (typedArray.hasValue(R.styleable.TappableButton_tb_locked)) {
                    hasLocked = typedArray.getBoolean(R.styleable.TappableButton_tb_locked, false)
                }
                if (typedArray.hasValue(R.styleable.TappableButton_tb_disabledColor)) {
                    mDisabledColor = typedArray.getColor(R.styleable.TappableButton_tb_disabledColor, Color.TRANSPARENT)
                }
                if (typedArray.hasValue(R.styleable.TappableButton_tb_iconTint)) {
                    mIconTint = typedArray.getColor(R.styleable.TappableButton_tb_iconTint, Color.WHITE)
                }
                if (typedArray.hasValue(R.styleable.TappableButton_tb_iconSize)) {
                    mIconSize = typedArray.getDimensionPixelSize(R.styleable.TappableButton_tb_iconSize, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                if (typedArray.hasValue(R.styleable.TappableButton_tb_usePadding)) {
                   hasUsePadding = typedArray.getBoolean(R.styleable.TappableButton_tb_usePadding, false)
                }
                if (typedArray.hasValue(R.styleable.TappableButton_tb_progressStatus)) {
                    mProgressStatus = typedArray.getInt(R.styleable.TappableButton_tb_progressStatus, 0)
                }
            }
        } finally {
            typedArray.recycle()
        }

        // Runs after recycle because initViews only reads the fields copied out of the typed
        // array.
        initViews(context)
    }

    private fun initViews(context: Context) {
        // The listener is registered before any children exist. It only fires after the first
        // layout pass, once the card has a measured size.
        viewWidthTreeObserver()

        mRootCardView = CardView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCardBackgroundColor(mBackgroundColor)
            cardElevation = mElevation
            maxCardElevation = mMaxElevation
            useCompatPadding = hasUsePadding
            radius = mCornerRadius
        }

        // FrameLayout draws its children in the order they are added: progress strip, spinner,
        // content and lock overlay, so each later child covers the earlier ones.
        mRootContainer = FrameLayout(context).apply {
            background = mBackgroundDrawable
            addRipple(true)
        }

        // Starts GONE at WRAP_CONTENT width. startProgress resets the width to 0 and setProgress
        // widens it in pixels.
        mHorizontalProgressView = FrameLayout(context).apply {
            visibility = View.GONE
            background = mBackgroundDrawable
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }.also {
            mRootContainer!!.addView(it)
        }

        mLoadingProgressBar = ProgressBar(context).apply {
            visibility = mProgressBarVisible
            // MULTIPLY blends the tint into the spinner's existing colors instead of replacing
            // them.
            indeterminateDrawable.setColorFilter(mProgressBarTintColor, PorterDuff.Mode.MULTIPLY)

            // A size of 0, which is the default, lets the spinner use its own intrinsic size.
            val progressBarSize = if (mProgressBarSize > 0) mProgressBarSize else ViewGroup.LayoutParams.WRAP_CONTENT

            layoutParams = FrameLayout.LayoutParams(progressBarSize, progressBarSize).apply {
                leftMargin = context.resources.getDimensionPixelSize(R.dimen._10sdp)
                rightMargin = context.resources.getDimensionPixelSize(R.dimen._10sdp)
                topMargin = context.resources.getDimensionPixelSize(R.dimen._5sdp)
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen._5sdp)
                gravity = Gravity.CENTER_VERTICAL
            }
        }

        mRootContainer!!.addView(mLoadingProgressBar)

        // The layout listener later sets this container's height to the card's measured height, so
        // its gravity places the inner row within the full card height.
        mContentContainer = LinearLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = mGravity
            addRipple(true)
            setPadding(mPadding, mPadding, mPadding, mPadding)

            addView(LinearLayout(context).apply {
                // An orientation value of 1 lays the icon and text out side by side
                orientation = if (mOrientation == 1) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                gravity = mGravity
                layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = mTopMargin
                    bottomMargin = mBottomMargin
                    leftMargin = mLeftMargin
                    rightMargin = mRightMargin
                }

                mIconImageView = ImageView(context).apply {
                    // Without attributes mIconSize is 0, so the icon stays 0×0 even after setIcon,
                    // until setIconSize is called.
                    layoutParams = RelativeLayout.LayoutParams(mIconSize, mIconSize)
                    visibility = View.GONE

                    if (mIconDrawable != null) {
                        setImageDrawable(mIconDrawable)
                        visibility = View.VISIBLE
                    }
                }

                // The explicit indices 0, 1 and 2 fix the order as icon, spacer, text.
                addView(mIconImageView, 0)

                mSpaceView = Space(context).apply {
                    layoutParams = if (mOrientation == 1) {
                        RelativeLayout.LayoutParams(15, ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        15
                    )
                    // The spacer shows only when both text and an XML icon were given. Neither
                    // setText nor setIcon changes its visibility later.
                    if (mText == null || mIconDrawable == null) {
                        visibility = View.GONE
                    }
                }

                addView(mSpaceView, 1)

                mTextView = TextView(context).apply {
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // With no text, Kotlin's toString on null stores the literal "null" here, but
                    // the view is hidden just below.
                    text = mText.toString()
                    textSize = mTextSize
                    setTextColor(mTextColor)
                    // A null typeface lets Android pick its default font in the requested style.
                    setTypeface(mTextTypeFace, mTextStyle)

                    if (mText == null) {
                        visibility = View.GONE
                    }
                }

                addView(mTextView, 2)
            })
        }

        mRootContainer!!.addView(mContentContainer)

        // The lock overlay is added after the content, so it draws over it. Its visibility is
        // driven only by setLockView.
        mLockContainer = LinearLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(mPadding, mPadding, mPadding, mPadding)

            addView(LinearLayout(context).apply {
                orientation = if (mOrientation == 1) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                gravity = mGravity
                layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Fixed 3 px margins, independent of the tb_margin attributes.
                    topMargin = 3
                    bottomMargin = 3
                    leftMargin = 3
                    rightMargin = 3
                }

                mLockIconImageView = ImageView(context).apply {
                    layoutParams = RelativeLayout.LayoutParams(mLockIconSize, mLockIconSize)
                    visibility = View.GONE

                    if (mLockIconDrawable != null) {
                        setImageDrawable(mLockIconDrawable)
                        visibility = View.VISIBLE
                        setTint(mLockIconTint)
                    }
                }

                addView(mLockIconImageView, 0)
            })
        }

        mRootContainer!!.addView(mLockContainer)

        // The card wraps the container, and the card becomes this layout's only direct child.
        mRootCardView!!.addView(mRootContainer)
        addView(mRootCardView)

        // These calls touch the child views, so they must run after the views are built and
        // attached. setHasEnabled forwards enabled as checked, so an unchecked state from XML is
        // put back after it.
        val checkedFromXml = isChecked
        setHasEnabled(hasEnable)
        if (!checkedFromXml) setCheckMark(false)
        setIconAnimate(hasIconAnimate)
        setLockView()
    }

    /**
     * Checked restores the normal background, the icon tint and the text color. Unchecked swaps in
     * mDisabledColor and the hint colors from resources. No enabled flag is changed here.
     */
    private fun setCheckMark(isChecked: Boolean) {
        this.isChecked = isChecked

        mRootContainer?.background = if (isChecked) {
            mBackgroundDrawable
        } else {
            ColorDrawable(mDisabledColor)
        }

        setIconTint(
            if (isChecked) {
                mIconTint
            } else {
                ContextCompat.getColor(context, R.color.iconTintColor)
            })

        mTextView?.setTextColor(
            if (isChecked) {
                mTextColor
            } else {
                ContextCompat.getColor(context, R.color.textHintColor)
            })

        // While the view is disabled, isFocusable is false, so this focus request has no effect.
        requestFocus()
        invalidate()
    }

    /**
     * Toggles clickability, focusability and enabled state together. The gray background set here
     * is immediately replaced by setCheckMark. For example, setHasEnabled(false) first sets
     * LTGRAY, then setCheckMark(false) sets ColorDrawable(mDisabledColor), which is what remains.
     */
    private fun setHasEnabled(enabled: Boolean) {
        isClickable = enabled
        isFocusable = enabled
        isEnabled = enabled

        mRootContainer?.background = if (enabled) {
            mBackgroundDrawable
        } else {
            ColorDrawable(Color.LTGRAY)
        }

        setCheckMark(enabled)
    }

    /**
     * Starts an endless bounce on the icon, 700 ms per cycle. No handle is kept, so nothing here
     * stops it. Any Throwable is printed and swallowed.
     */
    private fun setIconAnimate(animate: Boolean) {
        if (animate && mIconImageView != null) {
            try {
                YoYo.with(Techniques.Bounce)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(mIconImageView)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    private fun setIconTint(value: Int) {
        // MULTIPLY with opaque white leaves the icon unchanged, so the default tint is a no-op.
        mIconImageView?.setColorFilter(value, PorterDuff.Mode.MULTIPLY)
    }

    private fun setLockView() {
        mLockContainer?.visibility =  if (hasLocked) View.VISIBLE else View.GONE
    }

    /**
     * Records the card's measured size for setProgress and then stretches the content container to
     * that height.
     */
    private fun viewWidthTreeObserver() {
        val vto: ViewTreeObserver = viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Once the card is measured, stretch the content to the card's height
                mRootCardView?.let {
                    // The listener was added through this view's observer but is removed through
                    // the card's observer. Both resolve to the window's observer once the view is
                    // attached.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mWidth = it.measuredWidth
                    mHeight = it.measuredHeight

                    mContentContainer?.let {
                        val layout = it.layoutParams
                        layout.height = mHeight
                        it.layoutParams = layout
                    }
                }
            }

        })
    }

    /**
     * Returns "null" when no text was ever set, because mText is nullable.
     */
    fun getText(): String {
        return mText.toString()
    }

    /**
     * Changes only the checked look. Enabled and clickable stay as they are.
     */
    fun setCheck(isChecked: Boolean) {
        setCheckMark(isChecked)
    }

    fun setEnableButton(enable: Boolean) {
        setHasEnabled(enable)
    }

    /**
     * mIconDrawable is not updated here, so startProgress and stopProgress only hide and restore
     * the icon when one came from XML.
     */
    fun setIcon(resId: Int) {
        mIconImageView?.let {
            it.setImageResource(resId)
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rasterizes the current icon, recolors it through ResourceUtils.recolor and replaces the
     * drawable with the result. A missing drawable or a failing recolor is caught and printed.
     */
    fun setIconFilterColor(colors: IntArray) {
        try {
            if (mIconImageView != null) {
                val recolored = ResourceUtils.recolor(mIconImageView!!.drawable.toBitmap(), colors)
                mIconImageView!!.setImageDrawable(BitmapDrawable(resources, recolored))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The size is in pixels and is truncated to an int.
     */
    fun setIconSize(size: Float) {
        if (mIconImageView != null) {
            val layout = mIconImageView!!.layoutParams
            layout.width = size.toInt()
            layout.height = size.toInt()
            mIconImageView!!.layoutParams = layout
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its space in the row.
     */
    fun setIconVisible(isVisible: Boolean) {
        mIconImageView?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setLock(isLock: Boolean) {
        this.hasLocked = isLock
        setLockView()
    }

    /**
     * Shows the lock image, but the overlay itself still follows hasLocked.
     */
    fun setLockIcon(resId: Int) {
        if (mLockIconImageView != null) {
            mLockIconImageView!!.setImageResource(resId)
            mLockIconImageView!!.visibility = View.VISIBLE
        }
        setLockView()
    }

    /**
     * Runs on the main-thread scope. For example, with mWidth 800 and percentage 25 the strip is
     * 200 px wide and the label reads "Upload 25%". With the default text the label starts with a
     * space, as in " 25%".
     */
    fun setProgress(percentage: Int, text: String = "") {
        mCoroutineScope.launch {
            mTextView?.text = "$text $percentage%"

            // Integer division truncates. For example, 33% of 500 gives 16500 / 100 = 165.
            val processedWidth = (percentage * mWidth) / 100
            if (mHorizontalProgressView != null) {
                val layout = mHorizontalProgressView!!.layoutParams
                layout.width = processedWidth
                mHorizontalProgressView!!.layoutParams = layout
            }
            Logger.log("COROUTINE_SCOPE", processedWidth.toString())
        }
    }

    /**
     * This replaces mText, so stopProgress later restores this new text.
     */
    fun setText(text: String) {
        mText = text
        mTextView?.text = text
        // A button built without text starts with its text view GONE.
        if (mTextView?.visibility == View.GONE) mTextView?.visibility = View.VISIBLE
    }

    fun setTextColor(color: Int) {
       mTextView?.setTextColor(color)
    }

    /**
     * Takes the value from ResourceUtils.sp and applies it in raw pixels. The Float overload
     * passes its value as sp instead.
     */
    fun setTextSize(sizeText: Int) {
        mTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.sp(sizeText))
    }

    fun setTextVisibility(visibility: Int) {
        mTextView?.visibility = visibility
    }

    fun setTextVisible(isVisible: Boolean) {
        mTextView?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * This Boolean overload hides with INVISIBLE, so the button keeps its layout space.
     */
    fun setVisibility(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only toggles the spinner, independently of the progress strip and the enabled state.
     */
    fun startLoading() {
        mLoadingProgressBar?.visibility = View.VISIBLE
    }

    /**
     * A new scope is created on every call. The previous scope is replaced without being
     * cancelled.
     */
    fun startProgress() {
        mCoroutineScope = CoroutineScope(Dispatchers.Main)
        mCoroutineScope.launch {
            // The LTGRAY set here is overwritten by setHasEnabled(false) below, which ends with
            // ColorDrawable(mDisabledColor).
            mRootContainer?.background = ColorDrawable(Color.LTGRAY)

            mHorizontalProgressView?.let {
                it.visibility = View.VISIBLE
                val layout = it.layoutParams
                layout.width = 0
                it.layoutParams = layout
            }

            // The icon hides only if it is visible and came from XML. The !! relies on initViews
            // having built the icon view.
            if (mIconImageView!!.visibility == View.VISIBLE && mIconDrawable != null) {
                mIconImageView?.visibility = View.GONE
            }

            setHasEnabled(false)
        }
    }

    fun stopLoading() {
        mLoadingProgressBar?.visibility = View.GONE
    }

    /**
     * Restores the background, the text and the XML icon, hides the strip, re-enables the button
     * and then cancels its own scope. After that, setProgress does nothing until startProgress
     * runs again.
     */
    fun stopProgress() {
        mCoroutineScope.launch {
            mRootContainer?.background = mBackgroundDrawable

            mHorizontalProgressView?.let {
                it.visibility = View.INVISIBLE
                val layout = it.layoutParams
                layout.width = 0
                it.layoutParams = layout
            }

            // Overwrites the progress label with the stored text, which is "null" when none was
            // ever set.
            mTextView?.text = mText.toString()

            if (mIconImageView!!.visibility == View.GONE && mIconDrawable != null) {
                mIconImageView?.visibility = View.VISIBLE
            }

            setHasEnabled(true)

            if (isActive) mCoroutineScope.cancel()
        }
    }

    /**
     * Interpreted as sp by TextView.textSize.
     */
    fun setTextSize(value: Float) {
        mTextView?.textSize = value
    }

    /**
     * Same as the resource overload, but it does not check whether the lock image view exists
     * before calling setLockView.
     */
    fun setLockIcon(icon: Drawable) {
        mLockIconImageView?.setImageDrawable(icon)
        mLockIconImageView?.visibility = View.VISIBLE
        setLockView()
    }

    /**
     * Resolves the string once and stores it, so stopProgress restores this text.
     */
    fun setText(resId: Int) {
        mText = resources.getString(resId)
        mTextView?.text = mText.toString()
        if (mTextView?.visibility == View.GONE) mTextView?.visibility = View.VISIBLE
    }
}
