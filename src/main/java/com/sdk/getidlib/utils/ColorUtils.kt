/*
 * Turns hex color strings into Android color ints, strips alpha, and judges darkness by luminance.
 */
package com.sdk.getidlib.utils

import android.graphics.Color
import androidx.annotation.ColorInt

internal object ColorUtils {
    // Accepts #RRGGBB or #RRGGBBAA and reorders to Android's #AARRGGBB
    fun parse(color: String): Int {
        return if (color.length == 7 || color.length == 9)
            try {
                val alpha = if (color.length <= 7) "ff" else color.substring(7, 9)
                // "#11223344" becomes "#44112233"; seven-character input gets opaque ff alpha.
                Color.parseColor("#$alpha${color.substring(1, 7)}")
            } catch (e: IllegalArgumentException) {
                // Bad hex digits get the same translucent-white fallback as wrong lengths.
                Color.parseColor("#80FFFFFF")
            }
        else Color.parseColor("#80FFFFFF")
    }

    fun getHex(color: String) = color.substring(0, 7)

    /**
     * Dark means luminance at or below one minus this threshold.
     */
    fun isDark(@ColorInt color: Int): Boolean =
        1.0 - androidx.core.graphics.ColorUtils.calculateLuminance(color) >= 0.4117647058823529
}
