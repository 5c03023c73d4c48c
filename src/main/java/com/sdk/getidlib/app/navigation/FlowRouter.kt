/*
 * Extends Cicerone's Router to walk the SDK's configured list of screens, picking the next
 * ScreenFlowItem from FlowRepository and turning its key into a Screens destination.
 * navigateToNextFlowScreen is the entry point. getNextScreen returns the first item while the
 * repository reports the initial flow, and otherwise the item at indexNextScreen.
 * navigateToFlowScreen then forwards to that item. Both dependencies are created lazily, on first
 * access rather than when the router is constructed.
 */
package com.sdk.getidlib.app.navigation

import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

class FlowRouter : Router() {

    private val agreeButtonStateHandler: AgreeButtonStateHandler by lazy {
        createAgreeButtonStateHandler()
    }
    val flowRepository: FlowRepository by lazy {
        createFlowRepository()
    }

    fun getAgreeButtonState(): FlowScreenPositionState = agreeButtonStateHandler.getCurrentButtonState()

    fun navigateToLoadingScreen() {
        // The Loading item is added before the lookup so that navigateToNextFlowScreen reads the
        // updated list; swapping these calls would navigate using the list without it.
        addLoadingScreenToFlow()
        navigateToNextFlowScreen()
    }

    fun navigateToNextFlowScreen() {
        if (GetIDSDK.di == null) return
        val nextScreen: ScreenFlowItem? = getNextScreen()
        nextScreen?.let {
            // Only the Form screen carries a title, so only this branch forwards formTitle.
            if (it.name == Screens.Form.screenKey)
                navigateToFlowScreen(it.name, it.formTitle)
            else
                navigateToFlowScreen(it.name)
        }
    }


    private fun navigateToFlowScreen(screenKey: String, formTitle: String? = null) {
        val screen: SupportAppScreen? = when (screenKey) {
            Screens.Welcome.screenKey -> Screens.Welcome
            Screens.Consent.screenKey -> Screens.Consent
            Screens.Form.screenKey -> Screens.Form
            Screens.ChooseDocumentType.screenKey -> Screens.ChooseDocumentType
            Screens.PickDocumentImage.screenKey -> Screens.PickDocumentImage
            Screens.FrontPhotoDocument.screenKey -> Screens.FrontPhotoDocument
            Screens.BackPhotoDocument.screenKey -> Screens.BackPhotoDocument
            Screens.LibraryPhotoDocument.screenKey -> Screens.LibraryPhotoDocument
            Screens.Selfie.screenKey -> Screens.Selfie
            Screens.SelfieGuideline.screenKey -> Screens.SelfieGuideline
            Screens.PassportGuideline.screenKey -> Screens.PassportGuideline
            Screens.FrontGuideline.screenKey -> Screens.FrontGuideline
            Screens.BackGuideline.screenKey -> Screens.BackGuideline
            Screens.VideoRecording.screenKey -> Screens.VideoRecording
            Screens.VideoRecordingPreview.screenKey -> Screens.VideoRecordingPreview
            Screens.LivenessCheck.screenKey -> Screens.LivenessCheck
            Screens.Loading.screenKey -> Screens.Loading
            Screens.ThankYou.screenKey -> Screens.ThankYou
            else -> {
                null
            }
        }
        // The cast holds because a non-null formTitle is passed only when the key matched
        // Screens.Form.screenKey.
        if (formTitle != null) (screen as Screens.Form).formTitle = formTitle
        // Keys that match no entry map to null and are skipped, leaving the current screen in
        // place.
        if (screen != null)
            navigateTo(screen)
    }


    private fun getNextScreen(): ScreenFlowItem? {
        if (flowRepository.activeFlows.isEmpty()) return null
        return if (flowRepository.isInitFlow) {
            flowRepository.activeFlows.first()
        } else {
            searchNextScreen()
        }
    }


    private fun searchNextScreen(): ScreenFlowItem? {
        val indexNextScreen: Int = flowRepository.indexNextScreen
        // A value of -1 means there is no next screen. An index equal to the list size means the
        // last screen has been passed: with three active flows, an index of 3 calls finishChain,
        // which in Cicerone removes all screens from the chain and exits, and null is returned.
        if (indexNextScreen == -1) return null else if (isPastLastScreen(indexNextScreen)
        ) {
            finishChain()
            return null
        }
        return flowRepository.activeFlows[indexNextScreen]
    }

    private fun isPastLastScreen(indexNextScreen: Int): Boolean {
        return indexNextScreen == flowRepository.activeFlows.size
    }

    private fun addLoadingScreenToFlow() {
        flowRepository.onUpdateFlow(flowRepository.indexNextScreen, ScreenFlowItem(name = Screens.Loading.screenKey, canHide = true))
    }
}
