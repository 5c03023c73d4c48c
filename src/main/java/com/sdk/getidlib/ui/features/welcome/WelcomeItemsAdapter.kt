/*
 * Shows a fixed list of welcome items in a RecyclerView, binding each item's title, description
 * and SVG image into a row built from WelcomeItemBinding. Colors come from the shared theme, and
 * the SVG is rendered in a WebView.
 */
package com.sdk.getidlib.ui.features.welcome

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.databinding.WelcomeItemBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.utils.ColorUtils

internal class WelcomeItemsAdapter(
    private val itemsList: List<WelcomeItem>
) : RecyclerView.Adapter<WelcomeItemsAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: WelcomeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            WelcomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The position is used directly as an index into itemsList, so it stays valid only while
        // the list matches the size reported by getItemCount.
        val item = itemsList[position]
        holder.binding.apply {
            tvTitle.text = item.title
            // Colors are read from ThemeInstance on every bind, so a theme change reaches rows as
            // they are rebound.
            tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvShortDescription.text = item.description
            tvShortDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            val svgImage = BitmapUtil.loadSvg(item.svg, webView.context)
            // If loadSvg returns null, an empty string is loaded instead, which leaves the WebView
            // blank.
            webView.loadDataWithBaseURL(null, svgImage ?: "", "image/svg+xml", "utf-8", null)
            // A transparent background lets the row behind the WebView show through around the
            // image.
            webView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun getItemCount(): Int = itemsList.size
}
