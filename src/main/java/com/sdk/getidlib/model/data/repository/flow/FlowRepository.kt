package com.sdk.getidlib.model.data.repository.flow

import com.sdk.getidlib.model.app.navigation.ScreenFlowItem

/**
 * The ordered screens of the running verification flow and the position of the screen shown now.
 */
interface FlowRepository {

    /**
     * Backed by a mutable list, so callers may cast it, insert in place and publish it again with
     * onUpdateFlows.
     */
    val activeFlows: List<ScreenFlowItem>

    /**
     * The index after the current screen in activeFlows; -1 while the current screen is unknown,
     * and activeFlows.size after the last screen.
     */
    val indexNextScreen: Int

    /**
     * True until the first screen of the flow has shown.
     */
    val isInitFlow: Boolean

    /**
     * Replaces the whole list. The current screen is found again by name and form title. If it is
     * gone, the nearest earlier screen that remains becomes current, or none does.
     */
    fun onUpdateFlows(flows: List<ScreenFlowItem>)

    /**
     * Inserts [item] at [index], moving the screen there one place later.
     */
    fun onUpdateFlow(index: Int, item: ScreenFlowItem)

    /**
     * Marks the screen with this name as the current one; a null [formTitle] matches any form
     * title. A screen that is not in the flow leaves the current screen as it was.
     */
    fun updateCurrentScreen(name: String?, formTitle: String?)
}
