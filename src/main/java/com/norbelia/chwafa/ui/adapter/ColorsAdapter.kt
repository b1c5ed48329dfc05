/*
 * Shows color swatches from Components.loadColors, tints each swatch with its color, and marks the
 * chosen one with a checker view. The color array is fetched again on every count or item lookup.
 * A tap moves the single selection and passes the view, position and color string to the optional
 * callback.
 */
package com.norbelia.chwafa.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.norbelia.chwafa.R
import com.norbelia.chwafa.util.Components

class ColorsAdapter(val callback: ((View, Int, String) -> Unit)? = null) : RecyclerView.Adapter<ColorsAdapter.ItemHolder>() {
    /**
     * -1 means no swatch is checked until the first tap.
     */
    private var selectedPosition = -1
    override fun getItemCount(): Int {
        return getItems().size
    }

    override fun onBindViewHolder(itemHolder: ItemHolder, i: Int) {
        val adapterPosition = itemHolder.adapterPosition
        val item = getItem(adapterPosition)
        // Color.parseColor throws IllegalArgumentException if the string is not a color it can
        // parse.
        itemHolder.imageView.setColorFilter(Color.parseColor(item))
        itemHolder.imageView.setOnClickListener { view ->
            notifyItem(adapterPosition)
            if (callback != null) callback.invoke(view, adapterPosition, item)
        }
        if (selectedPosition == adapterPosition) itemHolder.checkerView.visibility = View.VISIBLE else itemHolder.checkerView.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.color_items, parent, false)
        return ItemHolder(view)
    }

    private fun getItem(i: Int): String {
        return getItems()[i]
    }

    private fun getItems(): Array<String> {
        return Components.loadColors()
    }

    /**
     * Redraws both the old row and the new row. For example, with 2 selected and 5 tapped, row 2
     * is rebound without the checker and row 5 with it.
     */
    private fun notifyItem(selectedPosition: Int) {
        notifyItemChanged(this.selectedPosition)
        this.selectedPosition = selectedPosition
        notifyItemChanged(this.selectedPosition)
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.color_image_view)
        val checkerView: View = view.findViewById(R.id.checker_container)
    }

}
