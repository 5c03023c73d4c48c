package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.presentation.global.BaseContract

/**
 * Contract of the screen that plays the recorded video before it is sent.
 */
interface VideoRecordingPreviewContract {

    interface View : BaseContract.View {
        fun showVideo(path: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Uploads the video and goes on.
         */
        fun onApproveClicked()

        /**
         * Drops the video and goes back to the recording.
         */
        fun onRetakeClicked()

        /**
         * True from approve until the upload answers.
         */
        fun isRequestInProgress(): Boolean
    }

}
