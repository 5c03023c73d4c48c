package com.sdk.getidlib.ui.view.blink

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * White overlay that flashes over the camera preview when a picture is taken. It never takes
 * touches, so the camera and the capture button below stay usable.
 */
class BlinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    init {
        isClickable = false
        isFocusable = false
        setBackgroundColor(Color.WHITE)
        alpha = 0f
    }

    fun blink() {
        // Cancels a running blink, so rapid shots start again from transparent instead of stacking
        // animations.
        animate().cancel()
        visibility = VISIBLE
        alpha = 0f
        // Fades in over 100 ms, then out over 100 ms: 200 ms in all.
        animate().alpha(1f).setDuration(BLINK_DURATION).withEndAction {
            animate().alpha(0f).setDuration(BLINK_DURATION)
        }
    }

    companion object {
        private const val BLINK_DURATION = 100L
    }
}
