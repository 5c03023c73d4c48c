package com.sdk.getidlib.model.app.flow

/**
 * Where the current screen stands in the active flow, which decides what its agree button does.
 */
enum class FlowScreenPositionState {
    /**
     * More screens that collect data follow.
     */
    NEXT_IS_NOT_LAST,

    /**
     * This is the last screen that collects data; agreeing sends the application.
     */
    NEXT_IS_LAST,

    /**
     * This is the last screen of the flow.
     */
    IS_LAST
}
