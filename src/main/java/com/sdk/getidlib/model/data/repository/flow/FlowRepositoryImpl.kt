package com.sdk.getidlib.model.data.repository.flow

import com.sdk.getidlib.model.app.navigation.ScreenFlowItem

/**
 * The current screen is kept as an item, not as an index, so screens inserted or removed around
 * it don't move the position.
 */
class FlowRepositoryImpl : FlowRepository {

    private var flows = ArrayList<ScreenFlowItem>()
    private var currentScreen: ScreenFlowItem? = null

    override val activeFlows: List<ScreenFlowItem>
        get() = flows

    override val indexNextScreen: Int
        get() {
            // Example: flows [A, B, C] with B current gives 1, so this returns 2. With C current
            // it returns 3, which is flows.size.
            val index = flows.indexOfItem(currentScreen)
            return if (index == -1) -1 else index + 1
        }

    /**
     * Cleared by the first updateCurrentScreen call, even one whose name matches no screen.
     */
    override var isInitFlow = true
        private set

    override fun onUpdateFlows(flows: List<ScreenFlowItem>) {
        // A copy, so later changes to the caller's list don't reach the stored flow.
        val updated = ArrayList(flows)
        // When the current screen leaves the flow, the nearest earlier screen that stays becomes
        // current, so the next screen is still the one that followed the removed one.
        val current = currentScreen
        if (current != null && updated.indexOfItem(current) == -1) {
            // Example: old [A, B, C] with C current and new [A, B]: take(2) is [A, B], and B
            // becomes current. A current item missing from the old list gives take(0), which makes
            // current null.
            currentScreen = this.flows.take(this.flows.indexOfItem(current).coerceAtLeast(0))
                .lastOrNull { updated.indexOfItem(it) != -1 }
        }
        this.flows = updated
    }

    override fun onUpdateFlow(index: Int, item: ScreenFlowItem) {
        // Index size appends; an index outside 0..size throws IndexOutOfBoundsException.
        flows.add(index, item)
    }

    override fun updateCurrentScreen(name: String?, formTitle: String?) {
        isInitFlow = false
        // With a null formTitle, the first screen of that name wins.
        flows.firstOrNull { it.name == name && (formTitle == null || it.formTitle == formTitle) }
            ?.let { currentScreen = it }
    }

    /**
     * Items match by name and formTitle alone, so isFlow and canHide don't affect the lookup.
     */
    private fun List<ScreenFlowItem>.indexOfItem(item: ScreenFlowItem?): Int =
        if (item == null) -1 else indexOfFirst { it.name == item.name && it.formTitle == item.formTitle }
}
