/*
 * Builds and shows an AndroidX AlertDialog from values gathered through chained setters, then
 * sends button and list-item taps to an optional OnDialogClickListener and to per-button lambdas.
 * The setters only store fields. build() or recreate() reads them all in createAlertDialog() to
 * make a fresh dialog, so configuration must come before that call, and show() does nothing until
 * it has run. The instance is itself the button click listener. A show listener installed at
 * creation tints the three buttons and then hands off to a caller-supplied show listener. The
 * companion's newInstance overloads fill a Bundle and build at once.
 */
package com.norbelia.chwafa.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.WindowCallbackWrapper
import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.listener.OnDialogClickListener
import android.view.ContextThemeWrapper
import unnamed.ResourceUtils

/**
 * It is simply a class for building a simple confirmation dialog.
 *
 * To create an instance of this class, use the [newInstance][.newInstance] method.
 *
 * This class uses the [AlertDialog] and the
 * [DialogInterface.OnClickListener] to create a dialog from one of the `newInstance()`
 * methods.
 *
 * If we want to listen to the dialog click inside any fragment or activity just use the
 * [listener][.listener] method and implement the
 * [OnDialogClickListener] interface.
 */
class ConfirmAlertDialog(val context: Context): DialogInterface.OnClickListener {
    /**
     * Replaced on every createAlertDialog() call; nothing carries over between builds except what
     * the fields below supply.
     */
    private var builder: AlertDialog.Builder? = null
    /**
     * Null until build() or recreate() runs; while it is null, dismiss(), show(),
     * setOnCancelListener and setOnDismissListener do nothing, and setOnWindowCallbackWrapper
     * throws.
     */
    private var alertDialog: AlertDialog? = null
    private var title: String? = null
    private var message: String? = null
    private var negativeButtonText: String? = null
    private var neutralButtonText: String? = null
    private var positiveButtonText: String? = null
    private var dialogClickListener: OnDialogClickListener? = null
    private var arguments: Bundle? = null
    private var arrItems: Array<String>? = null
    private var singleChoiceItems: Array<String>? = null
    private var checkedItem = 0
    private var singleChoiceItemsListener: DialogInterface.OnClickListener? = null
    /**
     * Only setSingleChoiceItems sets this flag, and nothing resets it, so every later rebuild
     * keeps the single-choice list.
     */
    private var isSingleChoiceItems = false
    private var contentView: View? = null
    private var cancelable = true
    /**
     * -1 means no theme was chosen, which selects the default overlay in createAlertDialog; any
     * other value, 0 included, goes to the builder as it is.
     */
    private var theme = -1
    private var titleColor: Int = R.color.textTintColor
    private var messageColor: Int = R.color.colorBlack
    private var buttonsColor: Int = R.color.colorAccent
    private var backgroundColor = 0
    private var onNegativeCallback: ((DialogInterface) -> Unit)? = null
    private var onPositiveCallback: ((DialogInterface) -> Unit)? = null
    private var onNeutralCallback: ((DialogInterface) -> Unit)? = null
    private var onItemsCallback: ((DialogInterface, Int) -> Unit)? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var onShowListener: DialogInterface.OnShowListener? = null

    /**
     * Reads every configuration field into a new builder and replaces alertDialog with the dialog
     * it creates; a dialog made by an earlier call is not dismissed here.
     */
    private fun createAlertDialog() {

        if (theme != -1) {
            builder = AlertDialog.Builder(context, theme)
        } else
            builder = AlertDialog.Builder(
                    ContextThemeWrapper(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog))

        // With cancelable false, the dialog built from this builder cannot be cancelled with Back.
        builder!!.setCancelable(cancelable)
        alertDialog?.setCanceledOnTouchOutside(cancelable)

        if (title != null)
            builder!!.setTitle(title)
        if (message != null)
            builder!!.setMessage(message)
        // Each part goes to the builder only when it was configured; parts never set are left out
        // of the dialog.
        if (isSingleChoiceItems)
            builder!!.setSingleChoiceItems(singleChoiceItems, checkedItem, singleChoiceItemsListener)
        if (contentView != null)
            builder!!.setView(contentView)
        // Each button is wired to this instance, so every button tap lands in onClick with that
        // button's which code.
        if (positiveButtonText != null)
            builder!!.setPositiveButton(positiveButtonText, this)
        if (negativeButtonText != null)
            builder!!.setNegativeButton(negativeButtonText, this)
        if (neutralButtonText != null)
            builder!!.setNeutralButton(neutralButtonText, this)
        // An empty array is skipped, so no list appears for it. Each item tap calls onItemClick
        // and then the lambda with the item's index, for example 2 for the third item.
        if (arrItems != null)
            if (arrItems!!.isNotEmpty())
                builder!!.setItems(arrItems) { dialog: DialogInterface?, which: Int ->
                    dialogClickListener?.onItemClick(dialog, which)
                    onItemsCallback?.invoke(dialog!!, which)
                }

        // Everything the builder needs must be set before this point. Later changes reach the
        // dialog only through the listener setters or a later recreate().
        alertDialog = builder!!.create()

        // The window exists once create() returns, so the animation style can be set before the
        // dialog is first shown.
        alertDialog!!.window!!.attributes.windowAnimations = R.style.inapp_DialogAnimation

        // The buttons can only be looked up once the dialog is shown, which is why tinting happens
        // in this listener. onShowListener is read at show time, so setOnShowListener works both
        // before and after build().
        alertDialog!!.setOnShowListener { dialog: DialogInterface? ->

            alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ResourceUtils.getColor(context, buttonsColor))
            alertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setTextColor(ResourceUtils.getColor(context, buttonsColor))
            alertDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)
                ?.setTextColor(ResourceUtils.getColor(context, buttonsColor))
            // The caller's show listener, if any, runs after the tinting.
            onShowListener?.onShow(dialog)
        }
    }

    /**
     * toString turns a null argument into the text "null", so the field is never null after this
     * call and the part is added on the next build; the label setters below behave the same way.
     */
    fun addMessage(message: String?) = apply {
        this.message = message.toString()
    }

    fun addNegativeLabel(label: String?) = apply {
        negativeButtonText = label.toString()
    }

    fun addNeutralLabel(label: String?) = apply {
        neutralButtonText = label.toString()
    }

    fun addPositiveLabel(label: String?) = apply {
        positiveButtonText = label.toString()
    }

    fun addTitle(title: String?) = apply {
        this.title = title.toString()
    }

    fun addView(contentView: View?) = apply {
        this.contentView = contentView
    }

    /**
     * When newInstance filled arguments, the five Bundle values replace whatever the setters
     * stored earlier. A missing or null entry becomes "null" through toString, so all three
     * buttons get a label.
     */
    fun build() = apply {
        if (arguments != null) {
            title = arguments!!.getString(KEY_TITLE).toString()
            message = arguments!!.getString(KEY_MSG).toString()
            positiveButtonText = arguments!!.getString(KEY_OK).toString()
            negativeButtonText = arguments!!.getString(KEY_CANCEL).toString()
            neutralButtonText = arguments!!.getString(KEY_NEUTRAL).toString()
        }

        createAlertDialog()
    }

    /**
     * Does nothing when no dialog has been built or when it is not on screen.
     */
    fun dismiss() {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing)
                alertDialog!!.dismiss()
        }
    }

    fun listener(listener: OnDialogClickListener) = apply {
        dialogClickListener = listener
    }

    /**
     * Positive, negative and neutral arrive as -1, -2 and -3. For each, the OnDialogClickListener
     * runs first and the per-button lambda second; any other code is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {

        when(which) {
            AlertDialog.BUTTON_POSITIVE -> {
                dialogClickListener?.onPositiveClick(dialog)
                onPositiveCallback?.invoke(dialog)
            }
            AlertDialog.BUTTON_NEGATIVE -> {
                dialogClickListener?.onNegativeClick(dialog)
                onNegativeCallback?.invoke(dialog)
            }
            AlertDialog.BUTTON_NEUTRAL -> {
                dialogClickListener?.onNeutralClick(dialog)
                onNeutralCallback?.invoke(dialog)
            }
        }
    }

    /**
     * Use this after changing setters on a dialog that is already built. The cancel, dismiss and
     * window callback listeners were attached to the old dialog object and are not carried over.
     */
    fun recreate() {
        createAlertDialog()
    }

    fun setBackground(color: Int) = apply {
        backgroundColor = color
    }

    fun setButtonsColor(color: Int) = apply {
        buttonsColor = color
    }

    /**
     * Stored for the next build; a dialog that already exists keeps its old setting.
     */
    fun setCancelable(cancelable: Boolean) = apply {
        this.cancelable = cancelable
    }

    fun setItems(items: Array<String>) = apply {
        arrItems = items
    }

    fun setMessageColor(color: Int) = apply {
        messageColor = color
    }

    /**
     * Replaces both the label and the lambda. Calling it without a lambda clears any earlier one,
     * which leaves only the OnDialogClickListener for this button.
     */
    fun setNegative(label: String?, onNegativeCallback: ((DialogInterface) -> Unit)? = null) = apply {
        negativeButtonText = label.toString()
        this.onNegativeCallback = onNegativeCallback
    }

    fun setNeutral(label: String?, onNeutralCallback: ((DialogInterface) -> Unit)? = null) = apply {
        neutralButtonText = label.toString()
        this.onNeutralCallback = onNeutralCallback
    }

    /**
     * Attached directly to the current dialog, so it must follow build(); called before that, it
     * has no effect.
     */
    fun setOnCancelListener(listener: () -> Unit) = apply {
        alertDialog?.setOnCancelListener { listener() }
    }

    /**
     * The listener is also kept in onDismissListener, but only the dialog that exists now receives
     * it.
     */
    fun setOnDismissListener(listener: (DialogInterface) -> Unit) {
        onDismissListener = DialogInterface.OnDismissListener { listener(it) }
        alertDialog?.setOnDismissListener(onDismissListener)
    }

    /**
     * The listener is called by the dialog's own show listener, after the buttons are tinted.
     */
    fun setOnShowListener(listener: (DialogInterface) -> Unit) {
        onShowListener = DialogInterface.OnShowListener { listener(it) }
    }

    /**
     * Must be called after build(), because it dereferences the dialog's window. The existing
     * callback is wrapped so default handling runs first; only focus changes are then forwarded to
     * the given wrapper.
     */
    fun setOnWindowCallbackWrapper(listener: WindowCallbackWrapper?) {
        val window = alertDialog?.window!!
        val callback = window.callback
        window.callback = object : WindowCallbackWrapper(callback) {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                super.onWindowFocusChanged(hasFocus)
                listener?.onWindowFocusChanged(hasFocus)
            }
        }
    }

    fun setPositive(label: String?, onPositiveCallback: ((DialogInterface) -> Unit)? = null) = apply {
        positiveButtonText = label.toString()
        this.onPositiveCallback = onPositiveCallback
    }

    /**
     * checkedItem is the preselected index, or -1 for none. Taps go to the given listener, not to
     * onClick or the item callbacks.
     */
    fun setSingleChoiceItems(
        items: Array<String>?,
        checkedItem: Int,
        listener: DialogInterface.OnClickListener
    ) = apply {
        singleChoiceItems = items
        this.checkedItem = checkedItem
        singleChoiceItemsListener = listener
        isSingleChoiceItems = true
    }

    fun setTheme(theme: Int) = apply {
        this.theme = theme
    }

    fun setTitleColor(color: Int) = apply {
        titleColor = color
    }

    /**
     * Does nothing until build() has run, or while the dialog is already on screen; otherwise
     * dismiss() is called and then show().
     */
    fun show() = apply {
        if (alertDialog != null) {
            if (!alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
                alertDialog!!.show()
            }
        }
    }

    /**
     * Like the one-argument overload, but also stores the lambda that runs after
     * OnDialogClickListener.onItemClick on each item tap.
     */
    fun setItems(items: Array<String>, onItemsCallback: ((DialogInterface, Int) -> Unit)?) = apply {
        arrItems = items
        this.onItemsCallback = onItemsCallback
    }

    companion object {
        private const val KEY_TITLE = "TITLE"
        private const val TAG = "ConfirmDialog"
        private const val KEY_MSG = "MSG"
        private const val KEY_OK = "OK"
        private const val KEY_CANCEL = "CANCEL"
        private const val KEY_NEUTRAL = "NEUTRAL"

        /**
         * Returns an unbuilt instance: configure it with the setters, then call build() before
         * show().
         */
        fun newInstance(context: Context) = ConfirmAlertDialog(context)

        /**
         * Builds at once. For example, ("Delete", "Sure?", "Yes", "No") gives a dialog with that
         * title and message and Yes/No buttons wired to onClick.
         */
        fun newInstance(context: Context, title: String?, msg: String?, labelPositiveBtn: String?,
                        labelNegativeBtn: String?) =
                ConfirmAlertDialog(context).apply {

                    arguments = Bundle()
                    arguments!!.putString(KEY_TITLE, title)
                    arguments!!.putString(KEY_MSG, msg)
                    arguments!!.putString(KEY_OK, labelPositiveBtn)
                    arguments!!.putString(KEY_CANCEL, labelNegativeBtn)
                    // Storing a value here keeps build() from reading a missing key, which
                    // toString would turn into the label "null".
                    arguments!!.putString(KEY_NEUTRAL, "")

                    build()
                }

        fun newInstance(context: Context, title: String?, msg: String?, labelPositiveBtn: String?,
                        labelNegativeBtn: String?, labelNeutralBtn: String?) =
                ConfirmAlertDialog(context).apply {

                    arguments = Bundle()
                    arguments!!.putString(KEY_TITLE, title)
                    arguments!!.putString(KEY_MSG, msg)
                    arguments!!.putString(KEY_OK, labelPositiveBtn)
                    arguments!!.putString(KEY_CANCEL, labelNegativeBtn)
                    arguments!!.putString(KEY_NEUTRAL, labelNeutralBtn)

                    build()
                }

        /**
         * Same as the six-argument form, plus a custom view placed in the dialog body.
         */
        fun newInstance(context: Context, title: String?, msg: String?, labelPositiveBtn: String?,
                        labelNegativeBtn: String?, labelNeutralBtn: String?, contentView: View?) =
                ConfirmAlertDialog(context).apply {

                    arguments = Bundle()
                    arguments!!.putString(KEY_TITLE, title)
                    arguments!!.putString(KEY_MSG, msg)
                    arguments!!.putString(KEY_OK, labelPositiveBtn)
                    arguments!!.putString(KEY_CANCEL, labelNegativeBtn)
                    arguments!!.putString(KEY_NEUTRAL, labelNeutralBtn)

                    // The view is stored before build(), so createAlertDialog() includes it.
                    addView(contentView)
                    build()
                }
    }
}
