/*
 * Shows each country entry by its localized name, or by the raw string when Localization has no
 * translation.
 */
package com.sdk.getidlib.ui.common

import android.content.Context
import androidx.annotation.LayoutRes
import com.sdk.getidlib.app.common.objects.Localization

class CountryArrayAdapter(
    context: Context,
    @LayoutRes layoutResource: Int,
    values: List<String>,
    textColor: Int? = null,
    backgroundColor: Int? = null
) : CustomArrayAdapter(context, layoutResource, values, textColor, backgroundColor) {

    override fun convertItemToString(selectedItem: Any?): String {
        val value = selectedItem as String
        // This override drives both the row text and the EditSpinner's selected text.
        return Localization.translatedCountry(value) ?: value
    }
}
