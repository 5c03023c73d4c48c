/*
 * Drives the screen where the user picks whether a document image comes from the photo library or
 * the camera. On start it sets the toolbar and logo, clears the stored front and back images and
 * the try counter, and removes the capture and guideline screens from the active flow list. Each
 * choice then puts its own screen key back into that list at the repository's next-screen index
 * before navigating. The flow list lives in the shared flowRepository, so these edits change the
 * order in which later screens are shown.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class PickDocumentImagePresenter(
    private val repository: DocumentTypeRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<PickDocumentImageContract.View>(), PickDocumentImageContract.Presenter {
    override lateinit var view: PickDocumentImageContract.View

    override var flowScreen: String? = Screens.PickDocumentImage.screenKey
    override var formTitleScreen: String? = null

    override var eventScreenName: String? = "document-source-choice"

    override fun onStart() {
        super.onStart()

        view.apply {
            changeToolbarMode(ActionBarMode.BACK)
            changeTitleToolbar(Localization.translation(TranslationKey.DOCUMENT_SOURCECHOICE_TITLE))
            setLogo(setupRepository.getCustomLogo())
        }
        repository.clearFront()
        repository.clearBack()
        repository.resetTries()

        // Drop document capture screens; the chosen image source adds its own one again
        val allFlows = flowRepository.activeFlows
        // Keeps every flow except the four capture and guideline keys, so [Intro,
        // FrontPhotoDocument, Form] becomes [Intro, Form].
        val flowList = allFlows.filter { flow ->
            when (flow.name) {
                Screens.FrontPhotoDocument.screenKey,
                Screens.BackPhotoDocument.screenKey,
                Screens.FrontGuideline.screenKey,
                Screens.LibraryPhotoDocument.screenKey -> {
                    false
                }
                else -> {
                    true
                }
            }
        }
        flowRepository.onUpdateFlows(flowList)
    }

    override fun showDocumentImageLibrary() {
        addFlowItem(Screens.LibraryPhotoDocument.screenKey)
        navigateToNextFlowScreen()
    }

    override fun showDocumentImageCamera() {
        addFlowItem(Screens.FrontPhotoDocument.screenKey)

        // With guidelines on, the default composition picks the screen: SINGLE opens the passport
        // guideline, FRONT_BACK, TOP_BOTTOM and BOOKLET open the front guideline, and any other
        // value navigates nowhere.
        if (repository.isShowGuideline) {
            when (repository.getDefaultComposition()) {
                DocumentState.SINGLE -> navigateTo(Screens.PassportGuideline)
                DocumentState.FRONT_BACK -> navigateTo(Screens.FrontGuideline)
                DocumentState.TOP_BOTTOM -> navigateTo(Screens.FrontGuideline)
                DocumentState.BOOKLET -> navigateTo(Screens.FrontGuideline)
                else -> {}
            }
        } else {
            navigateToNextFlowScreen()
        }
    }

    /**
     * Inserts the key only when no equal item is already present, at indexNextScreen. An index of
     * -1 makes it update the current flow screen and call itself again. The cast list is changed
     * in place and then passed back to onUpdateFlows.
     */
    private fun addFlowItem(flowItemKey: String) {
        val flowItem = ScreenFlowItem(name = flowItemKey, isFlow = true)
        val flowList = flowRepository.activeFlows as MutableList<ScreenFlowItem>
        if (!flowList.contains(flowItem)) {
            val newIdx = flowRepository.indexNextScreen
            if (newIdx == -1) {
                updateCurrentFlowScreen()
                addFlowItem(flowItemKey)
                return
            }
            flowList.add(newIdx, flowItem)
        }
        flowRepository.onUpdateFlows(flowList)
    }
}
