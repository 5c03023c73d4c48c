package com.sdk.getidlib.ui.common

/**
 * Toolbar states a screen can ask GetIdActivity for. HIDE keeps the toolbar's space, GONE removes
 * it, BACK shows the back arrow, PLUS and DONE show an action item.
 */
enum class ActionBarMode {
    HIDE, BACK, PLUS, DONE, GONE
}
