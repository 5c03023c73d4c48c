/*
 * Holds the capture-screen behaviour shared by document photo presenters: start-up toolbar and
 * agree-button setup, camera capture, permission handling and preview display. A capture starts in
 * onCaptureClicked, which shows loading and asks the view to take a picture. It ends in
 * onPictureTaken, which keeps the context, passes the bitmap to the subclass's saveImage and
 * previews it. goToBackDocumentPhoto extends the active screen flow with the back capture screen,
 * adds its guideline when enabled, and then navigates on.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.ui.common.ActionBarMode

internal abstract class BasePhotoDocumentPresenter(
    documentTypeRepository: DocumentTypeRepository,
    formRepository: FormRepository,
    setupRepository: SetupRepository
) : PhotoDocumentAnalyzerPresenter<PhotoDocumentContract.View>(documentTypeRepository, formRepository, setupRepository),
    PhotoDocumentContract.Presenter {

    /**
     * Must be assigned before onStart or any other view call; otherwise, as a lateinit property,
     * access throws.
     */
    override lateinit var view: PhotoDocumentContract.View

    override var formTitleScreen: String? = null

    override fun onStart() {
        updateCurrentFlowScreen()

        initStateButtonAgree()
        initAgreeButtonTitle()
        view.apply {
            changeToolbarMode(ActionBarMode.BACK)
        }
    }

    /**
     * A null bitmap skips saving and preview. Loading is hidden either way, so the spinner started
     * by onCaptureClicked does not remain.
     */
    override fun onPictureTaken(image: Bitmap?, context: Context) {
        image?.let { actualImage ->
            this.context = context
            saveImage(actualImage)
            showPreview(actualImage)
        }
        view.hideLoading()
    }

    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }

    /**
     * Opens settings, reports the flow as failed with DENY_PERMISSION and then closes the screen.
     */
    override fun onClickToGoSettings() {
        view.openAppSettings()
        eventsRepository.verificationFlowFail(GetIDError.DENY_PERMISSION)
        view.finish()
    }

    override fun onCaptureClicked() {
        view.apply {
            showLoading()
            takePicture()
            blink()
        }
    }

    override fun isRTL(): Boolean = documentTypeRepository.getIsRTL()

    /**
     * Shape switching is allowed when no default frame shape is set or when it is exactly
     * "switchable"; any other value locks it.
     */
    override fun isSwitchShapeAllowed(): Boolean = documentTypeRepository.defaultFrameShape == null ||
            documentTypeRepository.defaultFrameShape == "switchable"


    protected fun showPreview(image: Bitmap): PhotoDocumentContract.View = view.apply {
        changePreviewVisibility(true)
        showPreviewPicture(image)
    }

    /**
     * If BitmapUtil yields no bitmap for the path, nothing is shown and preview visibility is left
     * unchanged.
     */
    protected fun showPreview(imagePath: String?): PhotoDocumentContract.View = view.apply {
        BitmapUtil.getImage(imagePath)?.let { image ->
            showPreview(image)
        }
    }

    /**
     * Both items are inserted at indexNextScreen. If that index stays the same between the two
     * calls, the guideline added second ends up ahead of the back photo screen.
     */
    protected fun goToBackDocumentPhoto() {
        view.changePreviewVisibility(false)
        addFlowItem(Screens.BackPhotoDocument.screenKey)
        if (documentTypeRepository.isShowGuideline) {
            addFlowItem(Screens.BackGuideline.screenKey)
        }
        navigateToNextFlowScreen()
    }

    /**
     * An item equal to one already in the list is not inserted again, but the list is passed to
     * onUpdateFlows in every case.
     */
    private fun addFlowItem(flowItemKey: String) {
        val flowItem = ScreenFlowItem(flowItemKey, true)
        val flowList = flowRepository.activeFlows as MutableList<ScreenFlowItem>
        if (!flowList.contains(flowItem)) {
            flowList.add(flowRepository.indexNextScreen, flowItem)
        }
        flowRepository.onUpdateFlows(flowList)
    }

    abstract fun saveImage(image: Bitmap)

    override fun setContinueMode(bContinue: Boolean, data: DocumentData) {
        view.setContinueMode(bContinue)
    }
}
