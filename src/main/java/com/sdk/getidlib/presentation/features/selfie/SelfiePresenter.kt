/*
 * Drives the selfie capture screen. A capture click shows loading, takes a picture and blinks; the
 * bitmap is written to a file and sent through doRequest to the repository's selfie check. An
 * accepted selfie is stored in imageSelfie and the repository and shown as a preview. From the
 * preview, retake clears both copies and use-photo moves on through onClickAgree. On creation the
 * presenter decodes any selfie file the repository already holds, so onStart shows that preview
 * again.
 */
package com.sdk.getidlib.presentation.features.selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.FileEncodeUtils
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.model.entity.selfie.SelfieData
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import java.io.File
import java.util.Locale

internal class SelfiePresenter(
    private val repository: PhotoRepository,
    private val documentRepository: DocumentTypeRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<SelfieContract.View>(), SelfieContract.Presenter {

    override lateinit var view: SelfieContract.View
    override var flowScreen: String? = null
    override var formTitleScreen: String? = null

    override var eventScreenName: String? = null
    /**
     * The accepted selfie, or null when none is accepted or after a retake; onStart previews it
     * only when it is non-null.
     */
    private var imageSelfie: Bitmap? = null

    /**
     * Read through isRequestInProgress and true only between the start of saveImage and the end of
     * its result handler.
     */
    private var requestInProgress = false

    init {
        flowScreen = Screens.Selfie.screenKey
        eventScreenName = "selfie"

        val mediaPic = repository.selfieMediaPic
        // BitmapFactory.decodeFile gives null for a file it cannot decode, which leaves the screen
        // in capture mode.
        imageSelfie = mediaPic?.let { BitmapFactory.decodeFile(it.path) }
    }

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        changeToolbarTitle()
        view.setLogo(setupRepository.getCustomLogo())
        imageSelfie?.let {
            showPreview(it)
        }
    }

    override fun onPictureTaken(image: Bitmap?, context: Context) {
        // A failed capture yields a null bitmap and is ignored without calling the server; the
        // screen is freed for a new shot.
        if (image == null) {
            view.captureButtonAvailable()
            view.hideLoading()
            return
        }
        saveImage(image, context)
    }

    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }

    override fun onClickToGoSettings() {
        view.openAppSettings()
        // The permission failure is reported before the screen closes, so the flow ends as failed,
        // not abandoned.
        eventsRepository.verificationFlowFail(GetIDError.DENY_PERMISSION)
        view.finish()
    }

    override fun onCaptureClicked() {
        // Loading stays up until onPictureTaken or the check result hides it.
        view.showLoading()
        view.takePicture()
        view.blink()
    }

    override fun onRetakeClicked() {
        cleanPreviouslyTakenImage()
        view.changePreviewVisibility(false)
    }

    override fun onUsePhotoClicked() {
        view.changePreviewVisibility(false)
        onClickAgree()
    }

    private fun changeToolbarTitle() {
        view.changeTitleToolbar(Localization.translation(TranslationKey.SELFIE_SHARED_HEADER))
    }

    private fun saveImage(image: Bitmap, context: Context) {
        // Set before the request starts and cleared once its result is applied, so
        // isRequestInProgress reports true while the check runs.
        requestInProgress = true
        // The lowercase name uses Locale.ROOT, so the file name does not change with the device
        // language.
        val imageFile = FileEncodeUtils().getImageFile(
            context.filesDir.absolutePath + PhotoEnum.SELFIE.name.lowercase(Locale.ROOT),
            image
        )
        doRequest(
            false,
            {
                repository.checkSelfie(
                    imageFile
                )
            },
            { selfieData: SelfieData? ->
                view.showLoading()
                // Only a successful HTTP response with an "ok" conclusion accepts the selfie
                if (selfieData?.responseCode in 200..299) {
                    if (selfieData?.conclusion == "ok") {
                        // The bitmap, file id and stored file are recorded only after acceptance,
                        // keeping rejected photos out of the flow and out of a later preview.
                        imageSelfie = image
                        // The non-null assertion holds here because a conclusion of "ok" can only
                        // be read from a non-null response.
                        repository.addFileId(selfieData!!.fileId)
                        // The repository's stored file is replaced only now, so a rejected capture
                        // keeps any earlier accepted selfie.
                        repository.onUpdateSelfieMediaPic(imageFile)
                        showPreview(imageSelfie!!)
                    } else {
                        view.showToast(Localization.translation(TranslationKey.SELFIE_BADPHOTO_NOFACE))
                    }
                } else {
                    view.showToast(Localization.translation(TranslationKey.SELFIE_BADPHOTO_NOFACE))
                }
                // Runs for every outcome, re-enabling capture and clearing loading and the request
                // flag even after a rejection.
                view.captureButtonAvailable()
                view.hideLoading()
                requestInProgress = false
            })
    }

    override fun isRequestInProgress() = requestInProgress
    override fun isRTL() = documentRepository.getIsRTL()

    private fun showPreview(image: Bitmap) =
        view.apply {
            changePreviewVisibility(true)
            showPreviewPicture(image)
            // Hiding loading here covers both the restored preview in onStart and the preview
            // after acceptance.
            hideLoading()
        }

    private fun cleanPreviouslyTakenImage() {
        imageSelfie = null
        // The repository copy is cleared too, or a recreated presenter would restore the discarded
        // selfie.
        repository.onUpdateSelfieMediaPic(null)
    }

}
