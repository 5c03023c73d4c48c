package com.sdk.getidlib.presentation.features.loading

import com.sdk.getidlib.presentation.global.BaseContract

/**
 * Contract of the screen that sends the application.
 */
interface LoadingContract {

    interface View : BaseContract.View {
        /**
         * Shows the progress with the given text while the application is being sent.
         */
        fun showSending(text: String)

        /**
         * Shows a failed send; the button with [retryTitle] calls [Presenter.retry].
         */
        fun showSendingError(title: String, description: String, retryTitle: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Sends the application again after a failed attempt, showing the sending text first.
         */
        fun retry()
    }

}
