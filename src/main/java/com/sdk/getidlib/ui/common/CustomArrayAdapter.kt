/*
 * Backs a list or spinner with a fixed list of strings and renders each row as a TextView. getView
 * reuses convertView or inflates the layout, then bindData sets the text from convertItemToString
 * and applies colors only when they were given. The same convertItemToString also serves as the
 * EditSpinner ItemConverter, so a subclass that overrides it changes both the row text and the
 * selected-item text.
 */
package com.sdk.getidlib.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.reginald.editspinner.EditSpinner.ItemConverter

open class CustomArrayAdapter(
    context: Context,
    @LayoutRes private val layoutResource: Int,
    private val values: List<String>,
    private val textColor: Int? = null,
    private val backgroundColor: Int? = null
) : ArrayAdapter<String>(context, layoutResource, values), ItemConverter {

    override fun getItem(position: Int): String {
        return values[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = createViewFromResource(convertView, parent, layoutResource)
        return bindData(getItem(position), view)
    }

    override fun convertItemToString(selectedItem: Any?): String {
        return selectedItem as String
    }

    private fun createViewFromResource(
        convertView: View?,
        parent: ViewGroup,
        layoutResource: Int
    ): TextView {
        // The cast requires the layout's root view to be a TextView; any other root throws a
        // ClassCastException.
        return (convertView ?: LayoutInflater.from(parent.context).inflate(
            layoutResource, parent,
            false
        )) as TextView
    }

    private fun bindData(value: String, view: TextView): TextView {
        view.text = convertItemToString(value)

        // A null color leaves the view's existing background or text color unchanged.
        if (backgroundColor != null)
            view.setBackgroundColor(backgroundColor)

        if (textColor != null)
            view.setTextColor(textColor)

        return view
    }
}
