/*
 * Shows each image resource id from Components.fidgetImages() in an ImageView inflated from
 * spinner_items. A tap rebinds that row and passes the view, position and id to the callback set
 * through callback(). ordering() re-sorts that same array in place and then refreshes every row.
 */
package com.norbelia.chwafa.ui.adapter.fidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.adapter.BaseAdapter
import com.norbelia.chwafa.util.Components

class FidgetAdapter : BaseAdapter<FidgetAdapter.ItemHolder>() {

    /**
     * Calling with no argument or null clears the listener, so taps still refresh the row but
     * report nothing.
     */
    fun callback(callback: ((View, Int, Int) -> Unit)? = null) {
        mCallback = callback
    }

    private fun getItem(i: Int): Int = getItems()[i]

    private val mItemsList = Components.fidgetImages()

    private var mCallback: ((View, Int, Int) -> Unit)? = null

    private fun getItems(): IntArray = mItemsList

    private fun notifyItems() {
        (0 until mItemsList.size).forEach {
            notifyItemChanged(it)
        }
    }

    /**
     * The count is the image array's size, which sorting never changes.
     */
    override fun itemCount(): Int = getItems().size

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {

        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.spinner_items, parent, false)

        return ItemHolder(view)
    }

    /**
     * Order 0 sorts ids from high to low and 1 from low to high; any other value keeps the order
     * but still rebinds every row.
     */
    fun ordering(order: Int) {
        when (order) {
            0 -> mItemsList.sortDescending()
            1 -> mItemsList.sort()
        }
        notifyItems()
    }

    override fun bindItemViewHolder(holder: ItemHolder, position: Int) {
        val adapterPosition = holder.adapterPosition
        val item = getItem(adapterPosition) // Current item
        holder.imageView.setImageResource(item) // Display the image of the current item in imageView
        holder.imageView.setOnClickListener { imageView -> // Setup imageView on click listener
            notifyItemChanged(adapterPosition) // Refresh this item
            mCallback?.invoke(imageView, adapterPosition, item)
        }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.fidget_spinner_imageview)
    }
}
