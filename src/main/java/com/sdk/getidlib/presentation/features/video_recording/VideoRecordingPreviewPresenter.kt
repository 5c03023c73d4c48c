/*
 * Previews the recorded video and uploads it. onStart plays the stored file if there is one.
 * Approve sends that file, and on a successful response carrying a file id it stores the id and
 * moves on. Retake clears both the file and the id before going back. requestInProgress mirrors
 * the upload, so the screen can ask whether one is running.
 */
package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.event.EventScreenType
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

/**
 * Plays the recorded video; approving uploads it and keeps its id for the application.
 */
internal class VideoRecordingPreviewPresenter(
    private val videoRecordingRepository: VideoRecordingRepository
) : BasePresenterImpl<VideoRecordingPreviewContract.View>(), VideoRecordingPreviewContract.Presenter {

    override lateinit var view: VideoRecordingPreviewContract.View
    override var flowScreen: String? = Screens.VideoRecordingPreview.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = EventScreenType.VIDEO_PREVIEW

    private var requestInProgress = false

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(Localization.translation(TranslationKey.VIDEO_PREVIEW_HEADER_MOBILE))
        videoRecordingRepository.getVideoFile()?.let { view.showVideo(it.path) }
    }

    override fun onApproveClicked() {
        // With no stored file this returns at once, with no loading overlay and no request.
        val file = videoRecordingRepository.getVideoFile() ?: return
        view.showLoading()
        requestInProgress = true
        // false means a failed response, or a request that throws, reaches onData as null instead
        // of as an empty body.
        doRequest(false, { videoRecordingRepository.sendVideo(file) }, { response ->
            view.hideLoading()
            requestInProgress = false
            val fileId = response?.fileId
            // A null response or code fails the range check. For example, code 201 with a fileId
            // passes, while code 200 without a fileId shows the error.
            if (response?.responseCode in 200..299 && fileId != null) {
                videoRecordingRepository.setVideoRecordingId(fileId)
                onClickAgree()
            } else {
                view.showError(Localization.translation(TranslationKey.ERRORS_SHARED_FAILEDTOSENDDATA))
            }
        })
    }

    override fun onRetakeClicked() {
        videoRecordingRepository.setVideoFile(null)
        videoRecordingRepository.setVideoRecordingId(null)
        // Leaves the library if this is the only back stack entry, else goes one screen back.
        onBackPressed()
    }

    override fun isRequestInProgress() = requestInProgress
}
