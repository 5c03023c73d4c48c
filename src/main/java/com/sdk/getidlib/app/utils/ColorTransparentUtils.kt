package com.sdk.getidlib.app.utils

import androidx.annotation.ColorInt
import com.sdk.getidlib.utils.ColorUtils

/**
 * A theme colour at a fixed opacity: transparentColor80 keeps 80 % of it. Any alpha the colour
 * carries is replaced.
 */
object ColorTransparentUtils {

    /**
     * Alpha is 255 * percent / 100 in integer arithmetic: 30 gives 76, 60 gives 153, 70 gives 178,
     * 80 gives 204 and 90 gives 229.
     */
    @ColorInt
    fun transparentColor30(color: String): Int = withOpacity(color, 30)

    @ColorInt
    fun transparentColor60(color: String): Int = withOpacity(color, 60)

    @ColorInt
    fun transparentColor70(color: String): Int = withOpacity(color, 70)

    @ColorInt
    fun transparentColor80(color: String): Int = withOpacity(color, 80)

    @ColorInt
    fun transparentColor90(color: String): Int = withOpacity(color, 90)

    // "#RRGGBB" or "#RRGGBBAA"; only the first seven characters are read
    private fun withOpacity(color: String, percent: Int): Int =
        androidx.core.graphics.ColorUtils.setAlphaComponent(ColorUtils.parse(color.take(7)), 255 * percent / 100)
}
