/*
 * Shows labels as radio-button rows in an Android list and tracks one selected row. The
 * constructors that take data turn an array, sparse array, map or map of maps into a label list,
 * plus a value list at the same indices when the source is a map. getView inflates or reuses a row
 * through ItemViewHolder, checks and colours the row whose index equals
 * radioButtonSelectedPosition, and sends clicks to move that index, redraw and notify the
 * listener. entry and entriesValue read the label and value at that index, so entriesValue needs a
 * map-built adapter.
 */
package com.norbelia.chwafa.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.listener.OnSingleChoiceItemsSelectedListener
import unnamed.FontHelper
import unnamed.PreferenceStore

class SingleChoiceAdapter<I, K, V>: BaseAdapter {

    private val inflater: LayoutInflater
    /**
     * Labels, kept index-aligned with values so one position selects both.
     */
    private var items: List<K>? = null
    /**
     * Stays null when built from an array or sparse array.
     */
    private var values: List<V>? = null
    @set:Suppress("unused")
    var currentSelectedPosition: Int = 0
        get() = field
    private var radioButtonSelectedPosition: Int = 0
    private var singleChoiceItemsSelectedListener: OnSingleChoiceItemsSelectedListener<V>? = null

    val entry: String
        get() = items!![radioButtonSelectedPosition].toString()

    val entriesValue: String
        get() = values!![radioButtonSelectedPosition].toString()

    constructor(context: Context) {
        this.inflater = LayoutInflater.from(context)
    }

    constructor(context: Context, array: Array<K>): this(context) {
        items = asList(array)
    }

    constructor(context: Context, array: Array<K>, radioButtonSelectedPosition: Int): this(context) {
        items = asList(array)
        this.radioButtonSelectedPosition = radioButtonSelectedPosition
        this.currentSelectedPosition = radioButtonSelectedPosition
    }

    constructor(context: Context, array: SparseArray<K>, radioButtonSelectedPosition: Int): this(context) {
        items = asList(array)
        this.radioButtonSelectedPosition = radioButtonSelectedPosition
        this.currentSelectedPosition = radioButtonSelectedPosition
    }

    /**
     * Both lists come from iterating the same map, so the key at index i pairs with the value at
     * index i.
     */
    constructor(context: Context, map: HashMap<K, V>, radioButtonSelectedPosition: Int): this(context) {
        items = asList(map)
        values = map.values.toList()
        this.radioButtonSelectedPosition = radioButtonSelectedPosition
        this.currentSelectedPosition = radioButtonSelectedPosition
    }

    /**
     * Inner maps are flattened in outer iteration order: {a:{x:1}, b:{y:2}} gives items [x, y] and
     * values [1, 2]; a key repeated in two inner maps appears twice.
     */
    constructor(context: Context, map: Map<I, HashMap<K, V>>, radioButtonSelectedPosition: Int): this(context) {
        items = toListEntries(map)
        values = toListEntryValues(map)
        this.radioButtonSelectedPosition = radioButtonSelectedPosition
        this.currentSelectedPosition = radioButtonSelectedPosition
    }

    constructor(context: Context, map: LinkedHashMap<I, HashMap<K, V>>, radioButtonSelectedPosition: Int): this(context) {
        items = toListEntries(map)
        values = toListEntryValues(map)
        this.radioButtonSelectedPosition = radioButtonSelectedPosition
        this.currentSelectedPosition = radioButtonSelectedPosition
    }

    /**
     * The starting index is read from PreferenceStore under the given key, and both selection
     * fields get that same number.
     */
    constructor(context: Context, map: LinkedHashMap<I, HashMap<K, V>>, prefKeyCurrentSelected: String): this(context) {
        items = toListEntries(map)
        values = toListEntryValues(map)
        radioButtonSelectedPosition = PreferenceStore.getInstance().getInt(prefKeyCurrentSelected)
        currentSelectedPosition = PreferenceStore.getInstance().getInt(prefKeyCurrentSelected)
    }

    private fun asHashMapToMap(map: HashMap<I, HashMap<K, V>>?): Map<I, HashMap<K, V>>? {
        return map
    }

    /**
     * valueAt walks entries in ascending key order, so keys are dropped and only the ordering
     * survives.
     */
    private fun asList(array: SparseArray<K>?): List<K>? {
        return array?.run {
            (0 until size()).mapTo(ArrayList(size())) { valueAt(it) }
        }
    }

    private fun asList(map: HashMap<K, V>?): List<K>? {
        return map?.run {
            keys.mapTo(ArrayList(size)) { it }
        }
    }

    private fun toListEntries(map: Map<I, HashMap<K, V>>?): List<K>? {
        return map?.run {
            // The capacity passed is the outer map size, only an initial size, and the list grows
            // to the total inner key count.
            values.flatMap { it.keys }.mapTo(ArrayList(size)) { it }
        }
    }

    private fun toListEntries(map: LinkedHashMap<I, HashMap<K, V>>?): List<K>? {
        return map?.run {
            values.flatMap { it.keys }.mapTo(ArrayList(size)) { it }
        }
    }

    private fun toListEntryValues(map: Map<I, HashMap<K, V>>?): List<V>? {
        return map?.run {
            values.flatMap { it.values }.mapTo(ArrayList(size)) { it }
        }
    }

    private fun toListEntryIntKeys(map: Map<Int, HashMap<Any, String>>?): List<Int>? {
        return map?.run {
            values.flatMap { it.keys }.mapTo(ArrayList(size)) { it as Int }
        }
    }

    private fun asList(array: Array<out K>?): List<K>? {
        return array?.run {
            mapTo(ArrayList(size)) { it }
        }
    }

    override fun getCount(): Int {
        return items!!.size
    }

    override fun getItem(position: Int): Any {
        return items!![position]!!
    }

    /**
     * Row ids are just positions, so they change whenever the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, group: ViewGroup?): View? {
        val view: View
        val holder: SingleChoiceAdapter.ItemViewHolder

        // A recycled row already carries its holder in its tag, so findViewById and font setup run
        // once per inflated row.
        if (convertView == null) {
            view = inflater.inflate(R.layout.single_choice_items, group, false)
            holder = SingleChoiceAdapter.ItemViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as SingleChoiceAdapter.ItemViewHolder
        }

        val item = items!![position].toString()
        // Built from an array or a sparse array there are no values, and the listener gets null.
        @Suppress("UNCHECKED_CAST")
        val value = values?.get(position) as V
        holder.radioButton.text = item

        // Every row is rebound on notifyDataSetChanged, so exactly this index shows checked and
        // accent-coloured and the others are reset.
        if (radioButtonSelectedPosition == position) {
            holder.radioButton.isChecked = true
            holder.radioButton.setTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
        } else {
            holder.radioButton.isChecked = false
            holder.radioButton.setTextColor(ContextCompat.getColor(view.context, R.color.hintTextColor))
        }

        // Listeners are set on every bind because a recycled view still holds the click handler
        // for its previous position.
        holder.radioButton.setOnClickListener {
            radioButtonSelectedPosition = position
            // The index is updated and the list redrawn before the listener runs, so the listener
            // sees the new selection already shown.
            notifyDataSetChanged()
            singleChoiceItemsSelectedListener?.onSelected(radioButtonSelectedPosition, item, value)
        }

        // Tapping anywhere on the row does the same as tapping the radio button.
        view.setOnClickListener {
            radioButtonSelectedPosition = position
            notifyDataSetChanged()
            singleChoiceItemsSelectedListener?.onSelected(radioButtonSelectedPosition, item, value)
        }

        return view
    }

    class ItemViewHolder(view: View?) {
        var radioButton: AppCompatRadioButton = view!!.findViewById(R.id.radio_button)

        init {
            FontHelper.applyFont(view!!.context, view, R.font.coconnext_arabic_light)

            // buttonTintList exists only from API 21; on older versions the button keeps its
            // default tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The unchecked state is listed first, and the first matching state gives hint
                // colour unchecked and accent checked.
                val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                val colors = intArrayOf(ContextCompat.getColor(view.context, R.color.hintTextColor),
                                        ContextCompat.getColor(view.context, R.color.colorAccent))
                val colorStateList = ColorStateList(states, colors)
                radioButton.buttonTintList = colorStateList
                radioButton.invalidate()
            }
        }
    }

    /**
     * Uses the support tint list so it works across API levels; it does not touch adapter state.
     */
    fun setCheckBoxColor(checkBox: AppCompatCheckBox, uncheckedColor: Int, checkedColor: Int) {
        checkBox.supportButtonTintList = ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                intArrayOf(uncheckedColor, checkedColor)
        )
    }

    @Suppress("unused")
    fun setMapItems(map: LinkedHashMap<I, HashMap<K, V>>) {
        items = toListEntries(map)
        values = toListEntryValues(map)
        notifyDataSetChanged()
    }

    @Suppress("unused")
    fun setOnSingleChoiceItemsSelectedListener(itemsSelectedListener: OnSingleChoiceItemsSelectedListener<V>) {
        singleChoiceItemsSelectedListener = itemsSelectedListener
    }
}
