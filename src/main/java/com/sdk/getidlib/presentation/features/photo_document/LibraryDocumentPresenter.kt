/*
 * Handles document photos picked from the device gallery: each picked image is scaled, stored as
 * the front or back side in DocumentTypeRepository, and sent for analysis. onStart must run first,
 * since it fills the view with the stored previews, picks the composition and marks the flow as
 * gallery-sourced. The parent presenter's handleConclusion takes the server reply and calls back
 * into the docSidesConclusion methods and uploadConclusionOk here. These copy images between the
 * front and back slots, clear slots or store file ids, then recompute whether the accept button is
 * enabled.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.FileEncodeUtils
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.documents.FileIds
import com.sdk.getidlib.model.entity.documents.PhotoIssues
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.ui.features.photo_document.ImageType

internal class LibraryDocumentPresenter
(
    documentTypeRepository: DocumentTypeRepository,
    formRepository: FormRepository,
    setupRepository: SetupRepository
) : PhotoDocumentAnalyzerPresenter<LibraryPhotoDocumentContract.View>(
    documentTypeRepository,
    formRepository,
    setupRepository
), LibraryPhotoDocumentContract.Presenter {

    override lateinit var view: LibraryPhotoDocumentContract.View
    override var flowScreen: String? = Screens.LibraryPhotoDocument.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = "document-from-gallery"

    // True while a sendDocument request is pending, and reset by its callback. An image saved
    // while it is true is still stored, but that call starts no second request.
    private var requestSend = false

    // Read from the repository on each access, so a clear or set made earlier in the same method
    // is seen at once.
    private val frontPath: String?
        get() = documentTypeRepository.getFrontPath()

    private val backPath: String?
        get() = documentTypeRepository.getBackPath()

    override fun onStart() {
        updateCurrentFlowScreen()
        initStateButtonAgree()
        initAgreeButtonTitle()
        view.changeToolbarMode(ActionBarMode.BACK)
        changeToolbarTitle()
        view.setLogo(setupRepository.getCustomLogo())
        val frontPreview = this.frontPath
        view.showFrontPreview(frontPreview, docTypeSingle)
        val backPreview = this.backPath
        view.showBackPreview(backPreview)

        // With no stored preview on either side, as on first entry, the repository's default
        // composition is shown; otherwise the one already chosen is kept.
        val defState =
            (null == frontPreview && null == backPreview)
        if (defState)
            view.setDocState(documentTypeRepository.getDefaultComposition())
        else
            view.setDocState(documentTypeRepository.composition)

        documentTypeRepository.setFromGallery(true)
        sendEventOpenedScreen()
    }

    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }
    override fun onClickGoToSettings() {
        view.openAppSettings()
        // Leaving for settings is reported as a failed verification with a denied-permission
        // reason, and the screen closes.
        eventsRepository.verificationFlowFail( GetIDError.DENY_PERMISSION)
        view.finish()
    }
    // Enabled when forced, or when every side the document needs has a stored photo
    override fun changeAcceptButtonState(acceptButtonEnabled: Boolean) {
        view.changeAcceptButtonState(acceptButtonEnabled || frontPath != null && (docTypeSingle || backPath != null))
    }

    private fun changeToolbarTitle() {
        view.changeTitleToolbar(Localization.translation(
            TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO))
    }

    private fun sendEventOpenedScreen() {
        // Replaces the initial screen name with one based on whether the document is single-sided;
        // the non-null assertion below relies on this assignment.
        this.eventScreenName = if (this.docTypeSingle) "front-or-single" else "front"
        eventsRepository.sendStatusOpenedScreen(this.eventScreenName!!,{ this.showDialogEaAlreadyExists() } )
    }

    override fun setupComposition() {
        view.setDocState(documentTypeRepository.composition)
    }
    override fun updatePreviews(single: Boolean, backPhoto: Boolean) {
        // A single-sided document keeps only a front, so a stored back image is copied into the
        // front slot and the back slot is cleared.
        if (single && backPhoto) {
            storeBackAsFront()
            documentTypeRepository.clearBack()
        }
        view.showFrontPreview(frontPath, single)
        view.showBackPreview(backPath)
    }

    override fun saveImage(image : Bitmap, context: Context, imageType: ImageType) {
        this.context = context
        // Any type other than BACK counts as the front, and bFront later tells handleConclusion
        // which side was just uploaded.
        val bFront = imageType != ImageType.BACK
        if (bFront) {
            val file = scaleAndStoreImage(image, frontImagePath())
            documentTypeRepository.setFrontImage(file)
        }
        else {
            val file = scaleAndStoreImage(image, backImagePath())
            documentTypeRepository.setBackImage(file)
        }
        view.showLoading()
        if (!requestSend) {
            requestSend = true
            // The button stays disabled until a conclusion method recomputes its state.
            view.changeAcceptButtonState(false)
            doRequest(true, { documentTypeRepository.sendDocument() }, { response ->
                requestSend = false
                // A null response gives a null code, which matches neither the range nor 400 and
                // so takes the generic error branch.
                val code = response?.responseCode
                when (code) {
                    in 200..299 -> {
                        handleConclusion(response!!, bFront)
                    }
                    400 ->  {
                        view.showErrorDialog(
                            Localization.translation(TranslationKey.ERRORS_SHARED_BADREQUEST) ,
                            Localization.translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE))
                    }
                    else -> {
                        view.showError("Oops: Something else went wrong")
                    }
                }
                view.hideLoading()
            })
        }
    }

    // Example: the user uploads an image as the front, the server reports the front missing, and
    // no back is stored, so the image is copied into the back slot. For a single-sided document
    // updatePreviews then copies it back to the front and clears the back. If a back already
    // exists, a try is counted and an error is shown. Without allowSkip the front slot and its
    // preview are cleared either way. Returns whether an error was shown.
    override fun docSidesConclusionFrontMissing(bFrontUploaded: Boolean): Boolean {
        var bErrorShowed = false
        if (bFrontUploaded) {
            if (backPath == null) {
                storeFrontAsBack()
                updatePreviews(docTypeSingle, bFrontUploaded)
            } else {
                documentTypeRepository.incrementTries()
                showFrontMissingError()
                bErrorShowed = true
            }
            if (!allowSkip()) {
                view.clearPreview(true)
                documentTypeRepository.clearFront()
            }
        }
        changeAcceptButtonState(allowSkip())
        return bErrorShowed
    }

    // Mirror of the front-missing case: an uploaded back with no stored front is copied into the
    // front slot. Otherwise a try is counted and an error is shown. Without allowSkip the back
    // slot is cleared.
    override fun docSidesConclusionBackMissing(bFrontUploaded: Boolean): Boolean {
        var bErrorShowed = false
        if (!bFrontUploaded) {
            if (frontPath == null) {
                storeBackAsFront()
                // backPhoto is false here, so updatePreviews only refreshes both previews and
                // copies nothing.
                updatePreviews(docTypeSingle, bFrontUploaded)
            } else {
                documentTypeRepository.incrementTries()
                showBackMissingError()
                bErrorShowed = true
            }
            if (!allowSkip()) {
                view.clearPreview(false)
                documentTypeRepository.clearBack()
            }
        }
        changeAcceptButtonState(allowSkip())
        return bErrorShowed
    }

    private fun storeFrontAsBack() {
        BitmapUtil.getImage(this.frontPath)?.let { bmp ->
            val file = FileEncodeUtils().getImageFile(this.backImagePath(), bmp)
            documentTypeRepository.setBackImage(file)
        }
    }
    private fun storeBackAsFront() {
        BitmapUtil.getImage(this.backPath)?.let { bmp ->
            val file = FileEncodeUtils().getImageFile(this.frontImagePath(), bmp)
            documentTypeRepository.setFrontImage(file)
        }
    }

    private fun showFrontMissingError() {
        // With a TOP_BOTTOM composition a missing front is reported as a missing bottom page; any
        // other composition names the front side.
        val errorMessage = if (documentTypeRepository.composition == DocumentState.TOP_BOTTOM)
            Localization.translation(
                TranslationKey.DOCUMENT_ERRORS_MISSINGBOTTOMPAGE)
        else Localization.translation(
            TranslationKey.DOCUMENT_ERRORS_MISSINGFRONTSIDE)
        showError(Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR), errorMessage)
    }
    private fun showBackMissingError() {
        // Same choice as above: the top page for TOP_BOTTOM, the back side otherwise.
        var errorMessage = if (documentTypeRepository.composition == DocumentState.TOP_BOTTOM)
            Localization.translation(
                TranslationKey.DOCUMENT_ERRORS_MISSINGTOPPAGE)
        else Localization.translation(
            TranslationKey.DOCUMENT_ERRORS_MISSINGBACKSIDE)
        showError(Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR), errorMessage)
    }
    override fun docSidesConclusionBadPhoto(issue: PhotoIssues?) {
        val errorMessage = getPhotoIssueMessage(issue)
        // No details line; the whole message comes from the issue.
        val details = String.empty
        showError(errorMessage, details)
    }

    override fun docSidesConclusionOther() {
        // Only sides the server has given a file id keep their image; the rest are cleared before
        // the previews refresh.
        if (documentTypeRepository.frontId == null)
            documentTypeRepository.clearFront()
        if (documentTypeRepository.backId == null)
            documentTypeRepository.clearBack()
        updatePreviews(docTypeSingle, false)
    }

    override fun uploadConclusionOk(responseData : DocumentData, bCanProceed: Boolean) {
        val fileIds: FileIds? = responseData.fileIds
        if (fileIds != null) {
            // The front id is overwritten even when it is null, while a null back id leaves the
            // earlier back id in place.
            documentTypeRepository.frontId = fileIds.front

            val back = fileIds.back
            if (back != null) {
                documentTypeRepository.backId = back
            }
        }
        // When bCanProceed is true the accept button is forced on; when false, it depends on
        // whether the needed sides have stored photos.
        changeAcceptButtonState(bCanProceed)
    }

    override fun isRequestInProgress(): Boolean { return requestSend }
    override fun isRTL(): Boolean {
        return documentTypeRepository.getIsRTL()
    }
    // Delegates to uploadConclusionOk, so a continue flag also updates the stored file ids.
    override fun setContinueMode(bContinue: Boolean, data: DocumentData) {
        uploadConclusionOk(data, bContinue)
    }
}
