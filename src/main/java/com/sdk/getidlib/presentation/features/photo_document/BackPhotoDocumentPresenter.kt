/*
 * Drives the back-side capture screen of a document. On start it restores any stored back image as
 * a preview, sets the toolbar title from the document composition and reports the screen as
 * opened. A captured bitmap is scaled and stored through the repository. The user then either
 * retakes, which clears the stored back image, or confirms, which uploads the document and routes
 * the response by status code. Successful responses go to the inherited conclusion handling, which
 * can call the side-missing hooks and uploadConclusionOk defined here.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.graphics.Bitmap
import com.sdk.getidlib.app.common.objects.Localization.Companion.translation
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData

internal class BackPhotoDocumentPresenter(
    documentTypeRepository: DocumentTypeRepository,
    formRepository: FormRepository,
    setupRepository: SetupRepository
) : BasePhotoDocumentPresenter(
    documentTypeRepository, formRepository,
    setupRepository = setupRepository
) {
    override var flowScreen: String? = Screens.BackPhotoDocument.screenKey
    override var eventScreenName: String? = "back"
    /**
     * Set to true only while the upload in onUsePhotoClicked is running, and exposed through
     * isRequestInProgress().
     */
    private var isRequestInProgress: Boolean = false

    private val backPath: String?
        get() = documentTypeRepository.getBackPath()

    override fun onStart() {
        super.onStart()
        view.setLogo(setupRepository.getCustomLogo())
        showPreview(backPath)
        setupComposition()
        // The lambda shows the already-exists dialog whenever the events repository invokes it.
        eventsRepository.sendStatusOpenedScreen(eventScreenName!!) {
            showDialogEaAlreadyExists()
        }
    }

    override fun onRetakeClicked() {
        clearImage()
        view.changePreviewVisibility(false)
    }

    override fun onContinueClicked() {
        uploadConclusionOk(currentResponseData, true)
    }

    override fun onUsePhotoClicked() {
        view.showLoading()
        isRequestInProgress = true
        doRequest(
            needShowDialogError = true,
            request = { documentTypeRepository.sendDocument() },
            onData = {
                if (it?.responseCode in 200..299) {
                    // Any 2xx code, e.g. 201, reaches the conclusion handler with false as its
                    // second argument. A null response fails both the range check and the 400
                    // check, so it lands in the generic error branch.
                    it?.let { data ->
                        handleConclusion(data, false)
                    }
                } else if (it?.responseCode == 400) {
                    // A 400 discards the stored back image and hides the preview before the retake
                    // dialog appears.
                    onRetakeClicked()
                    view.showErrorDialog(
                        translation(TranslationKey.ERRORS_SHARED_BADREQUEST),
                        translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE)
                    )
                } else {
                    view.showError("Oops: Something else went wrong")
                }
                view.hideLoading()
                isRequestInProgress = false
            }
        )
    }

    internal fun clearImage() {
        documentTypeRepository.clearBack()
    }

    override fun setupComposition() {
        view.changeTitleToolbar(
            when (documentTypeRepository.composition) {
                // FRONT_BACK and BOOKLET share the back header, while SINGLE and TOP_BOTTOM each
                // get their own title.
                DocumentState.SINGLE -> translation(TranslationKey.DOCUMENT_SHARED_SINGLEHEADER_MOBILE)
                DocumentState.FRONT_BACK, DocumentState.BOOKLET -> translation(
                    TranslationKey.DOCUMENT_SHARED_BACKHEADER_MOBILE
                )
                DocumentState.TOP_BOTTOM -> translation(TranslationKey.DOCUMENT_SHARED_TOPPAGEHEADER_MOBILE)
            }
        )
    }

    override fun updatePreviews(single: Boolean, backPhoto: Boolean) {
        view.showPreviewPicture(backPath)
    }

    /**
     * Returns false, so a missing front side is never flagged from this screen.
     */
    override fun docSidesConclusionFrontMissing(bFrontUploaded: Boolean): Boolean {
        return false
    }

    /**
     * Clears the back image, counts one more try and asks for a retake, then returns true.
     */
    override fun docSidesConclusionBackMissing(bFrontUploaded: Boolean): Boolean {
        onRetakeClicked()
        documentTypeRepository.incrementTries()
        view.showErrorDialog(
            translation(TranslationKey.DOCUMENT_ERRORS_MISSINGBACKSIDE),
            translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE)
        )
        return true
    }

    override fun docSidesConclusionOther() {
        onRetakeClicked()
    }

    /**
     * Copies both file ids from the response, and either may be null. It then proceeds through
     * onClickAgree, and bCanProceed is not read here.
     */
    override fun uploadConclusionOk(responseData: DocumentData, bCanProceed: Boolean) {
        documentTypeRepository.frontId = responseData.fileIds?.front
        documentTypeRepository.backId = responseData.fileIds?.back

        onClickAgree()
    }

    override fun isRequestInProgress(): Boolean {
        return isRequestInProgress
    }

    /**
     * Scales the bitmap, writes it to backImagePath() and hands the resulting file to the
     * repository as the back image.
     */
    override fun saveImage(image: Bitmap) {
        val imageFile = scaleAndStoreImage(image, backImagePath())
        documentTypeRepository.setBackImage(imageFile)
    }
}
