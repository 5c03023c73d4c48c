package com.sdk.getidlib.utils

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.sdk.getidlib.config.GetIDSDK
import java.util.Locale
import kotlin.properties.ReadOnlyProperty

/**
 * Reads a fragment argument; [default] when the argument is absent.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.argument(key: String, default: T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { thisRef, _ -> (thisRef.arguments?.get(key) as T?) ?: default }

/**
 * A string resource in the locale the flow runs in, which may differ from the device's.
 */
fun Context.getLocaleStringResource(@StringRes resId: Int): String {
    // A tag like "de_DE" becomes "de-DE" for forLanguageTag. Without GetIDSDK.di or a selected
    // locale, the device's locale is used.
    val locale = GetIDSDK.di?.setupRepository?.selectedLocale
        ?.let { Locale.forLanguageTag(it.replace('_', '-')) } ?: Locale.getDefault()
    // A copy, so the context's own resources keep their configuration.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration).getString(resId)
}

fun View.getScreenLocation(): IntArray {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location
}

/**
 * "document-number" becomes "documentNumber".
 */
fun String.toCamelCase(): String {
    // Empty pieces from repeated or edge separators are dropped, so "--first__name" gives
    // "firstName".
    val words = split('-', '_', ' ').filter { it.isNotEmpty() }
    return words.mapIndexed { index, word ->
        if (index == 0) word.lowercase() else word.lowercase().replaceFirstChar { it.uppercase() }
    }.joinToString("")
}
