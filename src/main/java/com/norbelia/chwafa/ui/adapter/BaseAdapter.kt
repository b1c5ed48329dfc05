package com.norbelia.chwafa.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * T must be a RecyclerView.ViewHolder subtype, or the cast in onCreateViewHolder throws
 * ClassCastException.
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * return number of items
     */
    abstract fun itemCount(): Int

    /**
     * create view holder
     *
     * @param parent context of it layout will be added into
     * @param viewType view holder type
     * @return view holder
     */
    abstract fun createItemViewHolder(parent: ViewGroup?, viewType: Int): T

    /**
     * displays data at specified position
     *
     * @param holder view holder to bind data to
     * @param position position of item to be displayed
     */
    abstract fun bindItemViewHolder(holder: T, position: Int)
    override fun getItemCount(): Int {
        return this.itemCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is an unchecked cast erased at runtime, so a wrong holder type only fails inside
        // bindItemViewHolder.
        bindItemViewHolder(holder as T, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.createItemViewHolder(parent, viewType) as RecyclerView.ViewHolder
    }
}
