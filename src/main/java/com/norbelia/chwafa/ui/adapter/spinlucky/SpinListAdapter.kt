package com.norbelia.chwafa.ui.adapter.spinlucky

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norbelia.chwafa.R
import com.norbelia.chwafa.db.LuckyData
import com.norbelia.chwafa.util.Components
import com.norbelia.chwafa.view.TappableButton

import unnamed.AnimationHelper
import kotlin.random.Random

@Suppress("MemberVisibilityCanBePrivate")
class SpinListAdapter : RecyclerView.Adapter<SpinListAdapter.ItemHolder>() {

    private var isAnimatedPosition = false
    private var lastAnimatedPosition = 0
    private var mItemsList = ArrayList<LuckyData>()
    /**
     * Arguments: tapped view, which control was tapped, position and the row's data.
     */
    private var mCallback: ((View, OnClickState, Int, LuckyData) -> Unit)? = null

    fun callback(callback: ((View, OnClickState, Int, LuckyData) -> Unit)? = null) {
        mCallback = callback
    }

    private fun viewVisibility(view: View, predicate: Boolean) {
        view.visibility = when (predicate) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    fun addItem(item: LuckyData) {
        // New items go on top, so every existing position moves down by one.
        mItemsList.add(0, item)
        notifyItemInserted(0)
    }

    fun getItem(position: Int): LuckyData = mItemsList[position]

    override fun getItemCount(): Int = mItemsList.size

    /**
     * One above the highest id a row holds: with rows 1, 2 and 5 this returns 6, so no row's id is
     * repeated after a delete.
     */
    fun getNextId(): Int = (mItemsList.maxOfOrNull { it.id } ?: 0) + 1

    fun removeItem(position: Int) {
        mItemsList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setItems(items: ArrayList<LuckyData>) {
        // Sends no change notification. The adapter keeps the caller's list itself, so later
        // changes to that list change what rows show.
        mItemsList = items
    }

    fun updateItem(position: Int, item: LuckyData) {
        mItemsList[position] = item
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(itemHolder: ItemHolder, position: Int) {

        val adapterPosition = itemHolder.adapterPosition

        // Here you apply the animation when the view is bound

        if (isAnimatedPosition) {
            // post delays the entrance animation until after this bind returns.
            itemHolder.itemView.post {
                val animation = AnimationUtils.loadAnimation(
                    itemHolder.itemView.context,
                    R.anim.up_from_bottom
                )
                itemHolder.itemView.startAnimation(animation)
                lastAnimatedPosition = adapterPosition
            }
        }

        val data = mItemsList[adapterPosition]
        itemHolder.nameTextView.text = data.name
        // The icon is recalculated on every bind and is not stored with the item.
        itemHolder.iconImageView.setImageResource(Components.spinImages()[Random.nextInt(Components.spinImages().size)])
        itemHolder.itemView.setOnClickListener { view ->
            AnimationHelper.animate(view).start {
                mCallback?.invoke(view, OnClickState.CLICK, itemHolder.adapterPosition, data)
            }
        }
        // INVISIBLE rather than GONE keeps rows the same height whether or not they are editable.
        viewVisibility(itemHolder.buttonsContainer, data.editable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.spin_items, parent, false)

        return ItemHolder(view)
    }

    // Stop any running animation on the detached item
    override fun onViewDetachedFromWindow(holder: ItemHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        val nameTextView = view.findViewById(R.id.name_textview) as TextView
        val iconImageView = view.findViewById(R.id.icon_imageview) as ImageView
        val buttonsContainer = view.findViewById<View>(R.id.buttons_container)
        private val editButton = view.findViewById<TappableButton>(R.id.edit_button)
        private val deleteButton = view.findViewById<TappableButton>(R.id.delete_button)

        /**
         * These listeners are set once per holder and read adapterPosition at tap time, as the row
         * click does.
         */
        init {
            editButton.setOnClickListener { view ->
                mCallback?.invoke(view, OnClickState.EDIT, adapterPosition, mItemsList[adapterPosition])
            }
            deleteButton.setOnClickListener { view ->
                mCallback?.invoke(view, OnClickState.DELETE, adapterPosition, mItemsList[adapterPosition])
            }
        }
    }
}
