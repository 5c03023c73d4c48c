package com.sdk.getidlib.presentation.features.photo_document

import android.graphics.Bitmap

import com.sdk.getidlib.app.common.objects.Localization.Companion.translation
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData

/**
 * Handles the front or single-side photo step: it shows the stored front preview, adjusts the flow
 * list around the back-side screens, uploads the photo and acts on the server's conclusion.
 */
internal class FrontPhotoDocumentPresenter(
    documentTypeRepository: DocumentTypeRepository,
    formRepository: FormRepository,
    setupRepository: SetupRepository
) : BasePhotoDocumentPresenter(documentTypeRepository, formRepository, setupRepository) {

    override var flowScreen: String? = Screens.FrontPhotoDocument.screenKey
    override var eventScreenName: String? = null
    /**
     * Set when onUsePhotoClicked starts the upload and cleared in its onData callback; exposed
     * through isRequestInProgress().
     */
    private var isRequestInProgress = false

    /**
     * Read from the repository on every access, so it reflects clearFront or setFrontImage right
     * away.
     */
    private val frontPath: String?
        get() = documentTypeRepository.getFrontPath()

    override fun onStart() {
        super.onStart()
        changeToolbarTitle()
        view.setLogo(setupRepository.getCustomLogo())

        showPreview(frontPath)
        documentTypeRepository.setFromGallery(false)

        // Both back-side screens are removed here; sendEventOpenedScreen later re-adds only the
        // back photo screen, so the back guideline stays out after onStart.
        val flowList = flowRepository.activeFlows.filter {
            it.name != Screens.BackPhotoDocument.screenKey && it.name != Screens.BackGuideline.screenKey
        }

        flowRepository.onUpdateFlows(flowList)

        sendEventOpenedScreen()
    }

    private fun changeToolbarTitle() {
        // When no front image is stored, the repository's default composition picks the title
        // instead of the current composition.
        val composition =
            if (frontPath == null)
                documentTypeRepository.getDefaultComposition()
            else
                documentTypeRepository.composition

        changeToolbarTitle(composition)
    }

    private fun changeToolbarTitle(composition: DocumentState) {
        // FRONT_BACK and BOOKLET share the front header; TOP_BOTTOM uses the bottom-page header.
        val title = when (composition) {
            DocumentState.SINGLE -> translation(TranslationKey.DOCUMENT_SHARED_SINGLEHEADER_MOBILE)
            DocumentState.FRONT_BACK,
            DocumentState.BOOKLET -> translation(TranslationKey.DOCUMENT_SHARED_FRONTHEADER_MOBILE)
            DocumentState.TOP_BOTTOM -> translation(TranslationKey.DOCUMENT_SHARED_BOTTOMPAGEHEADER_MOBILE)
        }

        view.changeTitleToolbar(title)
    }

    private fun sendEventOpenedScreen() {
        eventScreenName =
            if (docTypeSingle) "front-or-single" else "front"

        val documentPhotoFlow = ScreenFlowItem(Screens.BackPhotoDocument.screenKey, true)
        // Any existing back photo entry is dropped first, so at most one copy is inserted; for
        // example, with indexNextScreen 2, the list [A, Front, C] becomes [A, Front,
        // BackPhotoDocument, C].
        val flowList: MutableList<ScreenFlowItem> =
            flowRepository.activeFlows.filter { it.name != Screens.BackPhotoDocument.screenKey }
                as ArrayList<ScreenFlowItem>

        // Documents with a back side get the back photo screen inserted as the next step
        if (!docTypeSingle && !flowList.contains(documentPhotoFlow)) {
            flowList.add(flowRepository.indexNextScreen, documentPhotoFlow)
        }

        flowRepository.onUpdateFlows(flowList)

        // eventScreenName was assigned just above, so the non-null assertion holds; the lambda
        // hands showDialogEaAlreadyExists over as a callback.
        eventsRepository.sendStatusOpenedScreen(
            eventScreenName!!,
            { showDialogEaAlreadyExists() })
    }

    /**
     * Also reused by the error paths below, so every retake clears the stored front image and
     * hides the preview.
     */
    override fun onRetakeClicked() {
        clearImage()
        view.changePreviewVisibility(false)
    }

    override fun onContinueClicked() {
        // Reuses the last response with bCanProceed true, so uploadConclusionOk goes straight to
        // onClickAgree.
        uploadConclusionOk(currentResponseData, true)
    }

    override fun onUsePhotoClicked() {
        view.showLoading()
        isRequestInProgress = true
        doRequest(
            needShowDialogError = true,
            request = { documentTypeRepository.sendDocument() },
            onData = { responseData ->

                when (responseData?.responseCode) {
                    in 200..299 -> {
                        handleConclusion(
                            responseData!!,
                            true
                        )
                    }
                    // A 400 clears the photo before asking the user to retake it.
                    400 -> {
                        onRetakeClicked()
                        view.showErrorDialog(
                            translation(TranslationKey.ERRORS_SHARED_BADREQUEST),
                            translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE)
                        )
                    }
                    else -> view.showError("Oops: Something else went wrong")
                }

                view.hideLoading()
                isRequestInProgress = false
            }
        )
    }

    internal fun clearImage() {
        documentTypeRepository.clearFront()
    }

    override fun isRequestInProgress() = isRequestInProgress

    override fun setupComposition() {
        changeToolbarTitle(documentTypeRepository.composition)
    }

    override fun updatePreviews(single: Boolean, backPhoto: Boolean) {
        view.showPreviewPicture(frontPath)
    }

    /**
     * A missing front side clears the image, counts one more try and shows the error, then returns
     * true.
     */
    override fun docSidesConclusionFrontMissing(bFrontUploaded: Boolean): Boolean {
        onRetakeClicked()
        documentTypeRepository.incrementTries()
        showError(
            translation(TranslationKey.DOCUMENT_ERRORS_MISSINGFRONTSIDE),
            translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE)
        )
        return true
    }

    /**
     * This screen does not treat a missing back side here and returns false.
     */
    override fun docSidesConclusionBackMissing(bFrontUploaded: Boolean): Boolean {
        return false
    }

    override fun docSidesConclusionOther() {
        onRetakeClicked()
    }

    /**
     * If fileIds is null, frontId becomes null; bCanProceed true leads to onClickAgree, and false
     * leads to the back photo screen.
     */
    override fun uploadConclusionOk(responseData: DocumentData, bCanProceed: Boolean) {
        val fileIds = responseData.fileIds
        documentTypeRepository.frontId = fileIds?.front

        if (bCanProceed)
            onClickAgree()
        else
            goToBackDocumentPhoto()
    }

    override fun saveImage(image: Bitmap) {
        // The bitmap is scaled and written to frontImagePath(), then the resulting file is
        // registered as the front image.
        val imageFile = scaleAndStoreImage(image, frontImagePath())
        documentTypeRepository.setFrontImage(imageFile)
    }
}
