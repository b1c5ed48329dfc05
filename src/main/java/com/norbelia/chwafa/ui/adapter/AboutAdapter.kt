/*
 * Drives an about screen in a RecyclerView. Position 0 is a social header, and each later position
 * shows one AboutModel, one index behind its position. Every row and header button plays an
 * AnimationHelper animation and acts only in its onAnimationEnd callback. Item rows report the
 * model's id to the single OnItemClickListener, the header buttons report fixed resource ids, and
 * the profile button opens Instagram directly. The same adapter can open a page either through a
 * bottom-sheet choice of in-app or external browser, or straight into WebViewActivity; both pick
 * the title and URL from the BrowserType.
 */
package com.norbelia.chwafa.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.RecyclerView

import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.activity.AboutActivity.BrowserType
import com.norbelia.chwafa.ui.activity.WebViewActivity
import com.norbelia.chwafa.ui.listener.OnItemClickListener
import com.norbelia.chwafa.ui.model.AboutModel
import com.norbelia.chwafa.ui.model.AboutOptionsModel
import com.norbelia.chwafa.util.Constants
import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.AnimationHelper
import unnamed.AnimationListener
import unnamed.IntentLauncher
import unnamed.FontHelper
import unnamed.ResourceUtils
import unnamed.SpanUtils

class AboutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for item rows only; the row at adapter position p reads index p - 1, because
     * the header takes position 0.
     */
    private val mAboutItems = ArrayList<AboutModel>()
    /**
     * One main-looper handler for all item holders, so posted marquee tasks run on the UI thread;
     * each task uses its holder as the token, so one row's tasks can be removed without touching
     * others.
     */
    private val mHandler: Handler
    /**
     * Nullable; while it is null, clicks still animate but report nothing.
     */
    private var mListener: OnItemClickListener<Int>? = null

    init {
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Each append calls notifyDataSetChanged, so setItems with n models causes n full refreshes.
     */
    private fun add(model: AboutModel) {
        mAboutItems.add(model)
        notifyDataSetChanged()
    }

    // One extra row for the social header at position 0
    override fun getItemCount(): Int {
        return mAboutItems.size + 1
    }

    /**
     * SOCIAL gets the header layout and a SocialHolder; any other view type gets the item layout
     * and an ItemHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return if (SOCIAL == viewType) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.about_header_items, parent, false)
            SocialHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.about_items, parent, false)
            ItemHolder(view)
        }
    }

    /**
     * Only position 0 is SOCIAL, so exactly one header exists even when the item list is empty.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) SOCIAL else ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
        // The position is read at bind time and captured by the click lambda below, so a click
        // reports the position the row had when it was last bound.
        val position = holder.getAdapterPosition()
        if (holder is ItemHolder) {
            val itemHolder = holder
            // Example: with three models, positions 1, 2 and 3 read indices 0, 1 and 2.
            val model = mAboutItems[position - 1]
            val context = itemHolder.imageView.getContext()
            // The listener is replaced on every bind, so a recycled card reports the model it
            // currently shows, not the one it showed before.
            itemHolder.cardView.setOnClickListener { view ->
                AnimationHelper.animate(view)
                        .start(object : AnimationListener {
                            override fun onAnimationEnd() {
                                // mListener is read when the animation ends, so the listener set
                                // at that moment receives the click.
                                if (mListener != null) {
                                    mListener!!.onItemClick(view, position, model.id)
                                }
                            }
                        })
            }

            // Visibility is set in both branches because a recycled row may come from a row that
            // had a description.
            if (model.description == null) {
                itemHolder.textDescription.setVisibility(View.GONE)
            } else {
                itemHolder.textDescription.setVisibility(View.VISIBLE)
                val description = model.description
                // The marquee case is found by checking whether the description contains the
                // localized message, so it follows the current locale's string.
                val collectData = ResourceUtils.getString(holder.itemView.context, R.string.information_collect_msg)
                if (description.contains(collectData)) {
                    // Single line + selected lets the long text scroll as a marquee
                    itemHolder.textDescription.setSingleLine(true)
                    // Selection starts two seconds after binding, so the marquee waits before
                    // scrolling; the handler runs it on the main thread. The holder is the task's
                    // token, so a rebind of this row can cancel it.
                    HandlerCompat.postDelayed(mHandler, { itemHolder.textDescription.setSelected(true) }, itemHolder, 2000)
                } else {
                    // Rows are recycled, so the single-line and selected state set for the marquee
                    // row must be reset here, and its pending selection dropped.
                    mHandler.removeCallbacksAndMessages(itemHolder)
                    itemHolder.textDescription.setSingleLine(false)
                    itemHolder.textDescription.setSelected(false)
                }
            }

            itemHolder.textName.setText(model.name)
            itemHolder.textDescription.setText(model.description.toString())
            // An icon of 0 marks a text-only row, which the branch below treats as the store-link
            // row.
            itemHolder.imageView.setImageResource(model.icon)

            // Text-only row: the image and separator are hidden, and the "click here" label inside
            // the description becomes a link that opens the store.
            if (model.icon == 0) {
                itemHolder.imageView.setVisibility(View.GONE)
                itemHolder.viewSeparator.setVisibility(View.GONE)
                val clickHere = ResourceUtils.getString(holder.itemView.context, R.string.click_here_label)
                itemHolder.textDescription.setLinkTextColor(Color.BLUE)
                // The label and its span go in as one-element arrays, one label paired with one
                // span.
                SpanUtils.applyClickableSpans(
                        itemHolder.textDescription, arrayOf<String>(clickHere), arrayOf<ClickableSpan>(

                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Invalidating the widget redraws it, so updateDrawState runs
                                // again and the link color can follow the pressed state.
                                widget.invalidate()
                                IntentLauncher.openStore(holder.itemView.context)
                            }

                            // Called whenever the link is drawn. It underlines the link at 17sp
                            // and picks the color: dark gray while the text view is pressed and
                            // its selection is exactly the label, otherwise the accent color.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.setUnderlineText(true)
                                ds.setTextSize(ResourceUtils.sp(17))
                                // The selection-start check keeps substring from running when
                                // there is no selection, where start is -1.
                                if (itemHolder.textDescription.isPressed() && itemHolder.textDescription.getSelectionStart() != -1) {
                                    val selection = itemHolder.textDescription.getText().toString().substring(
                                            itemHolder.textDescription.getSelectionStart(), itemHolder.textDescription.getSelectionEnd())
                                    // Example: a press that selects exactly the label text draws
                                    // it dark gray; a selection that covers only part of it keeps
                                    // the accent color.
                                    if (selection == clickHere) {
                                        ds.setColor(Color.DKGRAY)
                                        return
                                    }
                                }
                                ds.setColor(ResourceUtils.getColor(context, R.color.colorAccent))
                            }
                        })
                )
            } else {
                // Rows are recycled, so a row with an icon must show the image and separator again
                // if a text-only row hid them.
                itemHolder.imageView.setVisibility(View.VISIBLE)
                itemHolder.viewSeparator.setVisibility(View.VISIBLE)
            }

            // A row with an icon but empty description shows only the name, enlarged to 20 to fill
            // the space; any other row gets the layout's 16 back.
            if (model.icon != 0 && itemHolder.textDescription.getText() == "") {
                itemHolder.textDescription.setVisibility(View.GONE)
                // The name size is set in both branches so a recycled row never keeps the other
                // case's size.
                itemHolder.textName.setTextSize(20f)
            } else {
                itemHolder.textName.setTextSize(16f)
            }
        }
    }

    /**
     * Inner so the click handlers can reach mListener. The website, Facebook, Instagram and
     * Twitter containers report fixed ids through the listener, while the profile container
     * bypasses the listener and opens an Instagram profile itself. Each handler reads
     * adapterPosition when its animation ends.
     */
    inner class SocialHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val containerProfile: LinearLayout
        private val containerWebSite: LinearLayout
        private val containerFacebook: LinearLayout
        private val containerInstagram: LinearLayout
        private val containerTwitter: LinearLayout

        init {

            // The profile handle is fixed here and not supplied by the listener.
            containerProfile = view.findViewById(R.id.layout_profile)
            containerProfile.setOnClickListener { v ->
                AnimationHelper.animate(v).start(object : AnimationListener {
                    override fun onAnimationEnd() {
                        IntentLauncher.openInstagram(v.getContext(), "example_profile")
                    }
                })
            }
            containerWebSite = view.findViewById(R.id.container_website)
            containerWebSite.setOnClickListener { v ->
                AnimationHelper.animate(v).start(object : AnimationListener {
                    override fun onAnimationEnd() {
                        if (mListener != null) {
                            mListener!!.onItemClick(v, adapterPosition, R.id.about_our_site)
                        }
                    }
                })
            }
            containerFacebook = view.findViewById(R.id.container_facebook)
            containerFacebook.setOnClickListener { v ->
                AnimationHelper.animate(v).start(object : AnimationListener {
                    override fun onAnimationEnd() {
                        if (mListener != null)
                            mListener!!.onItemClick(v, adapterPosition, R.id.about_facebook)
                    }
                })

            }

            containerInstagram = view.findViewById(R.id.container_instagram)
            containerInstagram.setOnClickListener { v ->
                AnimationHelper.animate(v).start(object : AnimationListener {
                    override fun onAnimationEnd() {
                        if (mListener != null) {
                            mListener!!.onItemClick(v, adapterPosition, R.id.about_instagram)
                        }
                    }
                })
            }
            containerTwitter = view.findViewById(R.id.container_twitter)
            containerTwitter.setOnClickListener { v ->
                AnimationHelper.animate(v).start(object : AnimationListener {
                    override fun onAnimationEnd() {
                        if (mListener != null) {
                            mListener!!.onItemClick(v, adapterPosition, R.id.about_twitter)
                        }
                    }
                })
            }
        }
    }

    /**
     * Nested rather than inner because it needs no adapter state. It looks its views up once, when
     * the holder is created, and onBindViewHolder fills them on every bind.
     */
    class ItemHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: CardView
        val textName: TextView
        val textDescription: TextView
        val imageView: ImageView
        val viewSeparator: View


        init {

            cardView = view.findViewById(R.id.card_view)
            textName = view.findViewById(R.id.about_txt_name)
            textDescription = view.findViewById(R.id.about_txt_description)
            imageView = view.findViewById(R.id.imageView)
            viewSeparator = view.findViewById(R.id.about_separator)

            val context = view.getContext()
            // The font is applied to the whole row view once per holder, not on each bind.
            FontHelper.applyFont(context, view, R.font.coconnext_arabic_light)


        }
    }

    /**
     * Passing null stops click reporting but keeps the animations.
     */
    fun setOnItemClickListener(listener: OnItemClickListener<Int>?) {
        mListener = listener
    }

    /**
     * Appends and never clears, so calling this twice shows every model twice.
     */
    fun setItems(items: ArrayList<AboutModel>) {
        for (model in items) {
            add(model)
        }
    }

    /**
     * Builds the bottom sheet in code: a bold centered title, a 1-pixel divider and a list of two
     * options. Picking an option closes the sheet and then opens the page chosen by browserType,
     * either in WebViewActivity or through IntentLauncher.openUrl.
     */
    fun openBrowserDialog(context: Context, browserType: BrowserType) {
        val dialog = BottomSheetDialog(context)
        dialog.setTitle(ResourceUtils.getString(context, R.string.options_label))
        val mainLayout = LinearLayout(context)
        mainLayout.setOrientation(LinearLayout.VERTICAL)
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mainLayout.setLayoutParams(params)
        val textViewTitle = TextView(context)
        val listView = ListView(context)
        val layoutSeparator = LinearLayout(context)
        val paramsMatch = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        val paramsWrap = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The height 1 is in raw pixels, so the divider is one physical pixel on any screen
        // density.
        val paramsSeparator = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        )
        textViewTitle.setLayoutParams(paramsMatch)
        listView.setLayoutParams(paramsWrap)
        layoutSeparator.setLayoutParams(paramsSeparator)
        textViewTitle.setGravity(Gravity.CENTER)
        textViewTitle.setText(ResourceUtils.getString(context, R.string.options_label))
        textViewTitle.setTextSize(20f)
        textViewTitle.setTextColor(ResourceUtils.getColor(context, R.color.textTintColor))
        textViewTitle.setTypeface(null, Typeface.BOLD)
        // Padding values are raw pixels, not dp.
        textViewTitle.setPadding(15, 25, 15, 25)
        FontHelper.applyFont(context, textViewTitle, R.font.coconnext_arabic_light)
        layoutSeparator.setBackgroundColor(ResourceUtils.getColor(context, R.color.dividerBackgroundColor))
        mainLayout.addView(textViewTitle)
        mainLayout.addView(layoutSeparator)
        mainLayout.addView(listView)
        // Each option carries the id that the listener below switches on; the two ids match its
        // two branches.
        val list = ArrayList<AboutOptionsModel>()
        list.add(AboutOptionsModel(
                R.id.about_open_url_internal,
                ResourceUtils.getString(context, R.string.open_in_internal_label),
                R.drawable.ic_chrome_reader_mode_black_24dp
        ))
        list.add(AboutOptionsModel(
                R.id.about_open_url_external,
                ResourceUtils.getString(context, R.string.open_in_external_label),
                R.drawable.ic_open_in_new_black_24dp
        ))
        val adapter = AboutOptionsAdapter(context, list)
        listView.setAdapter(adapter)
        // The options adapter passes the chosen option's id as the third argument.
        adapter.setOnItemClickListener(object : OnItemClickListener<Int> {
            override fun onItemClick(view: View?, position: Int, id: Int?) {
                // Dismissal comes before the switch, so the sheet closes even when the id matches
                // neither branch.
                dialog.dismiss()

                when (id) {
                    R.id.about_open_url_internal -> {
                        val intent = Intent(context, WebViewActivity::class.java)
                        // Only DEVELOPER_WEBSITE and PRIVACY_POLICY get their own title; every
                        // other type gets the our-website label.
                        val urlTitle = when (browserType) {
                            BrowserType.DEVELOPER_WEBSITE ->
                                ResourceUtils.getString(context, R.string.developer_website_label)
                            BrowserType.PRIVACY_POLICY ->
                                ResourceUtils.getString(context, R.string.privacy_policy_label)
                            else ->
                                ResourceUtils.getString(context, R.string.our_website_label)
                        }
                        // Every type except PRIVACY_POLICY, including the fallback, opens
                        // Constants.DEVELOPER_PORTFOLIO.
                        val url = when (browserType) {
                            BrowserType.DEVELOPER_WEBSITE ->
                                Constants.DEVELOPER_PORTFOLIO
                            BrowserType.PRIVACY_POLICY ->
                                String.format("android/privacy/chwafa/%1s", AppPreferences.getInstance().language)
                            else ->
                                Constants.DEVELOPER_PORTFOLIO
                        }
                        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is
                        // not an Activity; the extra keys must match the ones WebViewActivity
                        // reads.
                        context.startActivity(intent
                                .putExtra("fast_web_view_title", urlTitle)
                                .putExtra("fast_web_view_url", url)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    R.id.about_open_url_external -> {
                        // Same URL choice as the in-app branch, but opened outside the app through
                        // IntentLauncher.
                        val url = when (browserType) {
                            BrowserType.DEVELOPER_WEBSITE ->
                                Constants.DEVELOPER_PORTFOLIO
                            BrowserType.PRIVACY_POLICY ->
                                String.format("android/privacy/chwafa/%1s", AppPreferences.getInstance().language)
                            else ->
                                Constants.DEVELOPER_PORTFOLIO
                        }
                        IntentLauncher.openUrl(context, url)
                    }
                }
            }
        })
        dialog.setContentView(mainLayout)
        dialog.show()
    }

    /**
     * Does the same as the sheet's in-app option, with no choice offered: same title and URL
     * rules, same extras and the same new-task flag.
     */
    fun openWebView(context: Context, browserType: BrowserType) {
        val intent = Intent(context, WebViewActivity::class.java)
        val urlTitle = when (browserType) {
            BrowserType.DEVELOPER_WEBSITE ->
                ResourceUtils.getString(context, R.string.developer_website_label)
            BrowserType.PRIVACY_POLICY ->
                ResourceUtils.getString(context, R.string.privacy_policy_label)
            else ->
                ResourceUtils.getString(context, R.string.our_website_label)
        }
        val url = when (browserType) {
            BrowserType.DEVELOPER_WEBSITE ->
                Constants.DEVELOPER_PORTFOLIO
            BrowserType.PRIVACY_POLICY ->
                String.format("android/privacy/chwafa/%1s", AppPreferences.getInstance().language)
            else ->
                Constants.DEVELOPER_PORTFOLIO
        }
        context.startActivity(intent
                .putExtra("fast_web_view_title", urlTitle)
                .putExtra("fast_web_view_url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * View-type codes are only compared for equality; getItemViewType returns SOCIAL for position
     * 0 and ITEM for every other position.
     */
    companion object {
        const val ITEM = 1
        const val SOCIAL = 2
    }
}
