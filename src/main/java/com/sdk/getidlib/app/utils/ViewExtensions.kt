package com.sdk.getidlib.app.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.sdk.getidlib.utils.ColorUtils

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Invisible, but still taking its place in the layout.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Reads only this view's own flag, so a visible child of a gone parent still counts as visible.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Shows the view, or hides it: gone when [isGone], otherwise invisible.
 */
fun View.setVisibility(isVisible: Boolean, isGone: Boolean = false) {
    // isVisible wins, so (true, true) gives VISIBLE.
    visibility = when {
        isVisible -> View.VISIBLE
        isGone -> View.GONE
        else -> View.INVISIBLE
    }
}

/**
 * [color] is "#RRGGBB" or "#RRGGBBAA".
 */
fun TextView.setTextColor(color: String) {
    // Resolves to the member setTextColor(Int), since parse returns a colour int; this is not a
    // recursive call.
    setTextColor(ColorUtils.parse(color))
}

/**
 * Tints the drawable with [hexColor], faded when not [isActive]. The drawable is mutated first,
 * so other drawables of the same resource keep their tint.
 */
fun Drawable?.addTint(hexColor: String, isActive: Boolean) {
    // A null drawable is left alone. An inactive tint uses 60 % opacity, which is alpha 153.
    this?.mutate()?.setTint(
        if (isActive) ColorUtils.parse(hexColor) else ColorTransparentUtils.transparentColor60(hexColor)
    )
}
