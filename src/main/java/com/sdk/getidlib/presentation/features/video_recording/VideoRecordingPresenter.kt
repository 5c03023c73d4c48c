/*
 * Drives the video recording screen from repository data. onStart shows a back toolbar, the title
 * and the phrases to read. A record click starts the view with the repository's duration limit,
 * and the file the view returns is stored before the flow moves on. The recording itself belongs
 * to the view, so stopping only forwards to it.
 */
package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.event.EventScreenType
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import java.io.File

/**
 * Records the video with the phrases and the duration limit of the configuration; the preview
 * screen that follows sends it.
 */
internal class VideoRecordingPresenter(
    private val videoRecordingRepository: VideoRecordingRepository
) : BasePresenterImpl<VideoRecordingContract.View>(), VideoRecordingContract.Presenter {

    override lateinit var view: VideoRecordingContract.View
    override var flowScreen: String? = Screens.VideoRecording.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = EventScreenType.VIDEO_RECORDING

    override fun onStart() {
        // Runs first, so this screen becomes the current flow screen and the opened-screen status
        // is sent before the toolbar and phrases are set.
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(Localization.translation(TranslationKey.VIDEO_SHARED_HEADER))
        view.showPhrases(videoRecordingRepository.getPhrases())
    }

    override fun onRecordClicked() {
        view.startRecording(videoRecordingRepository.getVideoDuration())
    }

    override fun onStopClicked() {
        view.stopRecording()
    }

    override fun onVideoRecorded(file: File) {
        videoRecordingRepository.setVideoFile(file)
        // Goes to the next flow screen, or to the loading screen when the agree state is
        // NEXT_IS_LAST.
        onClickAgree()
    }

    override fun permissionDenied() {
        eventsRepository.verificationFlowFail(GetIDError.DENY_PERMISSION)
        view.finish()
    }
}
