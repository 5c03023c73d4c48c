package com.sdk.getidlib.app.common.objects

import com.sdk.getidlib.model.entity.configuration.Theme

/**
 * The colour theme of the running flow, set from the configuration before any screen shows.
 */
object ThemeInstance {
    /**
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var theme: Theme
}
