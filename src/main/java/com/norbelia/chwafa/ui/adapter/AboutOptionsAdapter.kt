/*
 * Binds about-screen options, each with a name and an icon, into list rows and reports taps
 * through the listener set with setOnItemClickListener. getView inflates a row only when no
 * recycled view is given and caches its text and image views in a ViewHolder stored as the view
 * tag. A recycled row is rebound from that tag. A tap plays an animation first and only then
 * reports the row position and the option's id.
 */
package com.norbelia.chwafa.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.listener.OnItemClickListener
import com.norbelia.chwafa.ui.model.AboutOptionsModel

import unnamed.AnimationHelper
import unnamed.AnimationListener
import unnamed.FontHelper
import unnamed.ResourceUtils

class AboutOptionsAdapter(context: Context, objects: List<AboutOptionsModel?>) : ArrayAdapter<AboutOptionsModel?>(context, 0, objects) {
    private var listener: OnItemClickListener<Int>? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: AboutOptionsAdapter.ViewHolder?
        var view: View? = convertView
        // A null convertView means there is no row to reuse. The layout is inflated here, and the
        // child lookups and text size are set once rather than on every bind.
        if (convertView == null) {
            viewHolder = ViewHolder()
            view = LayoutInflater.from(context)
                    .inflate(R.layout.about_link_options, parent, false)
            viewHolder.optionNameView = view.findViewById(R.id.textview)
            viewHolder.optionIconView = view.findViewById(R.id.imageview)
            viewHolder.optionNameView?.setTextSize(14f)
            FontHelper.applyFont(parent.context, parent, R.font.coconnext_arabic_light)
            view.tag = viewHolder
        } else {
            viewHolder = convertView.tag as AboutOptionsAdapter.ViewHolder
        }
        val item = getItem(position)
        if (item != null) {
            viewHolder?.optionNameView?.setText(item.name)
            viewHolder?.optionIconView?.setImageDrawable(ResourceUtils.getDrawable(parent.context, item.icon))
        }
        // This is set on every bind and replaces the listener a recycled row held for its old
        // position. Each bind captures its own position and item.
        view?.setOnClickListener { v -> AnimationHelper.animate(v).start(object : AnimationListener {
            override fun onAnimationEnd() {
                super.onAnimationEnd()
                // The listener is read at click time, so one set after binding still takes effect. A
                // null entry reports a null id.
                listener?.onItemClick(v, position, item?.id)
            }
        }) }
        return view!!
    }

    fun setOnItemClickListener(listener: OnItemClickListener<Int>?) {
        this.listener = listener
    }

    class ViewHolder {
        var optionNameView: TextView? = null
        var optionIconView: ImageView? = null
    }
}
