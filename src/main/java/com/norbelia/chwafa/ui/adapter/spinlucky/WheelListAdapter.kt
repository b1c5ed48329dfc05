/*
 * Shows a list of WheelData entries in a RecyclerView and lets each row switch between showing its
 * text and an edit field, change its colour or be deleted. Row clicks change mItemsList directly,
 * then report the change through mCallback with an OnClickState, the row position and the item,
 * and refresh that row. The editable flag on each item decides which of the label or the edit
 * field is visible, and isEditableMode is shared by every row. A caller should set the list and
 * callback before rows are bound.
 */
package com.norbelia.chwafa.ui.adapter.spinlucky

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.chwafa.R
import com.norbelia.chwafa.db.WheelData
import com.norbelia.chwafa.ui.adapter.ColorsAdapter
import com.norbelia.chwafa.view.TappableButton
import unnamed.AnimationHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WheelListAdapter : RecyclerView.Adapter<WheelListAdapter.ItemHolder>() {
    var mItemsList: ArrayList<WheelData> = arrayListOf()
    /**
     * Receives the clicked view, the kind of change, the row position and the item after it has
     * been changed.
     */
    var mCallback: ((View?, OnClickState, Int, WheelData) -> Unit)? = null
    private var lastAnimatedPosition = 0
    private var isAnimatedPosition: Boolean = false
    /**
     * Shared by every row, not kept per item. It gates the EDIT callback when a row's editor is
     * opened.
     */
    private var isEditableMode = false

    fun callback(callback: ((View?, OnClickState, Int, WheelData) -> Unit)? = null) {
        mCallback = callback
    }

    /**
     * Built again on each read, so every save stamps the current time, with English month names.
     */
    private val dateNow: String
        get() {
            return SimpleDateFormat(
                "dd MMM yyy, hh:mm",
                Locale.ENGLISH
            )
                .format(Date(System.currentTimeMillis()))
        }

    fun addItem(item: WheelData) {
        // New items go to the top, so every existing row shifts down by one.
        mItemsList.add(0, item)
        notifyItemInserted(0)
    }

    fun getItem(i: Int) = getItemsList()[i]

    override fun getItemCount(): Int {
        return mItemsList.size
    }

    fun getItemsList(): ArrayList<WheelData> {
        return mItemsList
    }

    /**
     * One above the highest id an item holds: with items 1, 2 and 5 this returns 6.
     */
    fun getNextId() = (mItemsList.maxOfOrNull { it.id } ?: 0) + 1

    override fun onBindViewHolder(itemHolder: ItemHolder, position: Int) {
        // Reads the holder's current adapter position rather than the position passed in, and
        // indexes mItemsList with it.
        val adapterPosition = itemHolder.adapterPosition
        // The animation is posted so it starts after the row is laid out.
        if (isAnimatedPosition) {
            itemHolder.itemView.post {
                val context = itemHolder.itemView.getContext()
                val animation =
                    AnimationUtils.loadAnimation(context, R.anim.up_from_bottom)
                itemHolder.itemView.startAnimation(animation)
                this@WheelListAdapter.lastAnimatedPosition = adapterPosition
            }
        }
        val data = mItemsList[adapterPosition]
        itemHolder.nameTextView.text = data.text
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed.
        itemHolder.colorImageView.setColorFilter(Color.parseColor(data.color))
        itemHolder.spinValueEditText.setText(data.text)
        // When editable is true the row shows the label and the edit icon. When it is false it
        // shows the edit field and the done icon.
        itemHolder.saveEditButton.setIcon(if (data.editable) R.drawable.ic_edit else R.drawable.ic_done)
        itemHolder.nameTextView.visibility =
            if (data.editable) View.VISIBLE else View.INVISIBLE
        itemHolder.spinValueEditText.visibility =
            if (data.editable) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemHolder {
        val view =
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wheel_items, viewGroup, false)
        return ItemHolder(view)
    }

    override fun onViewDetachedFromWindow(holder: ItemHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops a running entry animation so a recycled view does not carry it into its next
        // binding.
        holder.itemView.clearAnimation()
    }

    fun removeItem(i: Int) {
        mItemsList.removeAt(i)
        notifyItemRemoved(i)
    }

    fun setItems(items: ArrayList<WheelData>) {
        // Keeps the given list object itself, so later changes made through the adapter also
        // change the caller's list. No change is signalled here.
        mItemsList = items
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTextView : TextView
        val colorImageView : ImageView
        val colorRecyclerView : RecyclerView
        val spinValueEditText : AppCompatEditText
        val saveEditButton : TappableButton
        private val deleteButton : TappableButton

        init {
            nameTextView = view.findViewById(R.id.name_textview)
            colorImageView = view.findViewById(R.id.color_imageview)
            colorRecyclerView = view.findViewById(R.id.color_recycler_view)
            spinValueEditText = view.findViewById(R.id.spin_value_edittext)
            saveEditButton = view.findViewById(R.id.save_edit_button)
            deleteButton = view.findViewById(R.id.delete_button)
            // Picking a colour stores it on the item, hides the picker again, reports an EDIT and
            // rebinds the row.
            val colorsAdapter = ColorsAdapter { view, position, color ->
                val data = mItemsList[adapterPosition]
                data.color = color
                mItemsList[adapterPosition] = data
                colorRecyclerView.visibility = View.INVISIBLE
                mCallback?.let { it(view, OnClickState.EDIT, adapterPosition, mItemsList[adapterPosition]) }
                notifyItemChanged(adapterPosition)
            }
            colorRecyclerView.adapter = colorsAdapter
            saveEditButton.setOnClickListener {
                val data = mItemsList[adapterPosition]
                // Here the row is in edit mode. An empty or null field leaves the item unchanged,
                // and the row is only rebound back into edit mode.
                if (!data.editable) {
                    isEditableMode = false
                    if (spinValueEditText.text != null) {
                        if (!spinValueEditText.text!!.isEmpty()) {
                            data.editable = true
                            data.text = spinValueEditText.text.toString()
                            data.date = dateNow
                            mItemsList[adapterPosition] = data
                            mCallback?.let { callback -> callback(it, OnClickState.EDIT, adapterPosition, mItemsList[adapterPosition]) }
                        }
                    }
                    notifyItemChanged(adapterPosition)
                } else {
                    // Opens the editor for this row. The field keeps the current text, which is
                    // copied back into data.text.
                    data.editable = false
                    data.text = spinValueEditText.text.toString()
                    data.date = dateNow
                    mItemsList[adapterPosition] = data
                    // The EDIT callback fires here only if isEditableMode was already true. After
                    // the first opening it stays true until a save clears it.
                    if (isEditableMode) {
                        mCallback?.let { callback -> callback(it, OnClickState.EDIT, adapterPosition, mItemsList[adapterPosition]) }
                    }
                    isEditableMode = true
                    notifyItemChanged(adapterPosition)
                }
            }

            deleteButton.setOnClickListener {
                // The callback runs before removal, so the receiver still gets the item at its old
                // position.
                mCallback?.let { callback -> callback(it, OnClickState.DELETE, adapterPosition, mItemsList[adapterPosition]) }
                mItemsList.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
            }
            colorImageView.setOnClickListener { view1: View ->
                AnimationHelper.animate(view1).start {
                    colorRecyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

}
