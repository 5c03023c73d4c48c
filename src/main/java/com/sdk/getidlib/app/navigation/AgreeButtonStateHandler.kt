package com.sdk.getidlib.app.navigation

import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.data.repository.flow.FlowRepository

/**
 * Reads the position of the current screen in the active flow. The loading and thank-you screens
 * collect no data.
 */
class AgreeButtonStateHandler(private val flowRepository: FlowRepository) {

    fun getCurrentButtonState(): FlowScreenPositionState {
        val flows = flowRepository.activeFlows
        val indexNextScreen = flowRepository.indexNextScreen
        // An index of -1 gives NEXT_IS_NOT_LAST without reading the list.
        if (indexNextScreen == -1) return FlowScreenPositionState.NEXT_IS_NOT_LAST
        return when {
            // The screen before indexNextScreen is the current one, so the index must be at least
            // 1. Example: screens A, B, loading, thank-you with index 2. B is a data screen and
            // only loading and thank-you follow, so the result is NEXT_IS_LAST.
            !isDataScreen(flows[indexNextScreen - 1].name) -> FlowScreenPositionState.IS_LAST
            flows.drop(indexNextScreen).any { isDataScreen(it.name) } -> FlowScreenPositionState.NEXT_IS_NOT_LAST
            else -> FlowScreenPositionState.NEXT_IS_LAST
        }
    }

    private fun isDataScreen(screenKey: String) =
        screenKey != Screens.Loading.screenKey && screenKey != Screens.ThankYou.screenKey
}

/**
 * Each call builds a new handler over the router's flow repository; the handler keeps no state of
 * its own.
 */
internal fun FlowRouter.createAgreeButtonStateHandler() = AgreeButtonStateHandler(flowRepository)

/**
 * The one flow repository the presenters share.
 */
internal fun createFlowRepository(): FlowRepository = GetIDSDK.di!!.flowRepository
