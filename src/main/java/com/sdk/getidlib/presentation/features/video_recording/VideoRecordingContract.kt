package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.presentation.global.BaseContract
import java.io.File

/**
 * Contract of the screen that records the video.
 */
interface VideoRecordingContract {

    interface View : BaseContract.View {
        /**
         * The phrases the person says on camera, in the configured order.
         */
        fun showPhrases(phrases: List<String>)

        /**
         * Starts recording; the view stops by itself after [maxDuration] seconds.
         */
        fun startRecording(maxDuration: Int)

        /**
         * May come before maxDuration; the file reaches the presenter through onVideoRecorded.
         */
        fun stopRecording()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun onRecordClicked()
        fun onStopClicked()
        /**
         * Receives the finished recording, whichever way it stopped.
         */
        fun onVideoRecorded(file: File)
        fun permissionDenied()
    }

}
