/*
 * Lists language entries, each shown by its key's toString. One selected row is highlighted as a
 * raised rounded card with a check mark. A tap reports the newly chosen row and its matching value
 * to a callback. The secondary constructors load keys into items and, for map inputs, the matching
 * values into values. They seed selectedPosition and currentSelectedPosition from an argument or a
 * saved preference. selectedPosition follows taps through notifyItem, while
 * currentSelectedPosition keeps the value it was built with.
 */
package com.norbelia.chwafa.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norbelia.chwafa.R

import unnamed.AnimationHelper
import unnamed.CollectionConverter
import unnamed.FontHelper
import unnamed.PreferenceStore
import unnamed.ResourceUtils

@Suppress("UNCHECKED_CAST")
class LanguagesAdapter<I, K, V>() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<K> = arrayListOf()
    /**
     * Only the map constructors and setMapItems fill values. Built from an array or a sparse
     * array, the list stays empty and getValue throws IndexOutOfBoundsException on the first
     * click.
     */
    private var values: List<V> = arrayListOf()
    /**
     * This is the row drawn as selected. It defaults to 0, so the first row is highlighted when no
     * position is given.
     */
    internal var selectedPosition: Int = 0
    var currentSelectedPosition: Int = 0 /* Current saved selected position */
    internal var callback: ((View, Int, V) -> Unit)? = null


    /**
     * The context argument is not used, and the selection stays at row 0.
     */
    constructor(context: Context?, data: Array<K>) : this() {
        items = CollectionConverter.arrayToList(data)
    }

    constructor(data: Array<K>, selectedPosition: Int) : this() {
        items = CollectionConverter.arrayToList(data)
        this.selectedPosition = selectedPosition
        currentSelectedPosition = selectedPosition
    }

    constructor(data: SparseArray<K>, selectedPosition: Int) : this() {
        items = CollectionConverter.sparseArrayToList(data)
        this.selectedPosition = selectedPosition
        currentSelectedPosition = selectedPosition
    }

    constructor(data: HashMap<K, V>, selectedPosition: Int) : this() {
        items = CollectionConverter.mapKeysToList(data)
        values = data.values.toList()
        this.selectedPosition = selectedPosition
        currentSelectedPosition = selectedPosition
    }

    constructor(data: Map<I, HashMap<K, V>>, selectedPosition: Int) : this() {
        items = CollectionConverter.nestedKeysToList(data)
        values = CollectionConverter.nestedValuesToList(data)
        this.selectedPosition = selectedPosition
        currentSelectedPosition = selectedPosition
    }

    /**
     * Both fields read the same saved int, so a stored 3 highlights row 3 and also records 3 as
     * the saved selection.
     */
    constructor(data: LinkedHashMap<I, HashMap<K, V>>, prefKeyCurrentSelected: String) : this() {
        items = CollectionConverter.nestedKeysToList(data)
        values = CollectionConverter.nestedValuesToList(data)
        selectedPosition = PreferenceStore.getInstance().getInt(prefKeyCurrentSelected)
        currentSelectedPosition = PreferenceStore.getInstance().getInt(prefKeyCurrentSelected)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val adapterPosition = viewHolder.adapterPosition
        val itemHolder = viewHolder as ItemHolder
        itemHolder.langTextView.text = getItem(adapterPosition).toString()
        // Both branches set every card property because a recycled holder may still carry the
        // styling of the row it showed before.
        if (selectedPosition == adapterPosition) {
            itemHolder.cardViewContainer.setCardBackgroundColor(ResourceUtils.getColor(itemHolder.itemView.context, R.color.itemBackgroundTintColor))
            itemHolder.cardViewContainer.cardElevation = 5f
            itemHolder.cardViewContainer.radius = 20f
            itemHolder.cardViewContainer.useCompatPadding = true
            itemHolder.checkDoneImageView.setVisibility(View.VISIBLE)
        } else {
            itemHolder.cardViewContainer.cardElevation = 0f
            itemHolder.cardViewContainer.radius = 0f
            itemHolder.cardViewContainer.useCompatPadding = false
            itemHolder.cardViewContainer.setCardBackgroundColor(Color.TRANSPARENT)
            itemHolder.checkDoneImageView.setVisibility(View.INVISIBLE)
        }
        itemHolder.clickerParent.setOnClickListener { view ->
            AnimationHelper.animate(view).start {
                // Tapping the row that is already selected does nothing. Otherwise notifyItem sets
                // selectedPosition to adapterPosition, so the callback receives that index and the
                // value at the same index in values.
                if (selectedPosition != adapterPosition) {
                    notifyItem(adapterPosition)
                    if (callback != null) callback!!.invoke(view, selectedPosition, getValue(adapterPosition))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.items_language, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(i: Int): K {
        return items[i]
    }

    internal fun getValue(i: Int): V {
        return values[i]
    }

    fun setCallback(callback: ((View, Int, V) -> Unit)? = null) {
        this.callback = callback
    }

    /**
     * For example, with row 1 selected and row 4 tapped, row 1 is rebound flat, selectedPosition
     * becomes 4, and row 4 is rebound as the card.
     */
    internal fun notifyItem(selectedPosition: Int) {
        notifyItemChanged(this.selectedPosition)
        this.selectedPosition = selectedPosition
        notifyItemChanged(this.selectedPosition)
    }

    /**
     * This replaces both lists but calls no notify method and leaves selectedPosition unchanged.
     * The caller must refresh the list, and the old index now points at whatever entry holds that
     * index in the new data.
     */
    fun setMapItems(map: LinkedHashMap<I, HashMap<K, V>>) {
        items = CollectionConverter.nestedKeysToList(map)
        values = CollectionConverter.nestedValuesToList(map)
    }

    /**
     * The row's views are looked up and the font is applied once per created holder, so rebinding
     * only changes text and styling.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clickerParent: RelativeLayout
        val langTextView: TextView
        val cardViewContainer: CardView
        val checkDoneImageView: ImageView

        init {
            clickerParent = itemView.findViewById(R.id.clicker_parent)
            langTextView = itemView.findViewById(R.id.lang_textview)
            cardViewContainer = itemView.findViewById(R.id.card_view_container)
            checkDoneImageView = itemView.findViewById(R.id.check_imageview)
            FontHelper.applyFont(itemView.context, langTextView, R.font.coconnext_arabic_light)
        }
    }
}
