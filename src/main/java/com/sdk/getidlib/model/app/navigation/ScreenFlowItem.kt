package com.sdk.getidlib.model.app.navigation

/**
 * A screen of the running flow by its screen key. isFlow marks items inserted while the flow
 * runs, canHide the loading screen, formTitle the key of a form's fields.
 */
data class ScreenFlowItem(
    val name: String,
    val isFlow: Boolean = false,
    val canHide: Boolean = false,
    val formTitle: String? = null
)
