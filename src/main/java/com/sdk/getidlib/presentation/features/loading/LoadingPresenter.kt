/*
 * Runs the send step: onStart hides the toolbar, clears its title, sets the custom logo and starts
 * the send, and retry repeats the same send after a failure. The outcome is chosen by the status
 * held in responseCode: 2xx passes the application id on, 409 opens its own dialog, and any other
 * status shows the retry error.
 */
package com.sdk.getidlib.presentation.features.loading

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.event.EventScreenType
import com.sdk.getidlib.model.data.repository.loading.LoadingRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

/**
 * Sends the application once the data screens are done, then shows the thank-you screen or, when
 * the flow has none, reports the completed flow and closes the library.
 */
internal class LoadingPresenter(
    private val loadingRepository: LoadingRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<LoadingContract.View>(), LoadingContract.Presenter {

    override lateinit var view: LoadingContract.View
    /**
     * Keys the base presenter reads: the Loading screen key for the flow and LOADING for screen
     * events.
     */
    override var flowScreen: String? = Screens.Loading.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = EventScreenType.LOADING

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.HIDE)
        view.changeTitleToolbar(String.empty)
        view.setLogo(setupRepository.getCustomLogo())
        sendApplication()
    }

    /**
     * Left empty so the back button cannot leave while the application is sent.
     */
    override fun onBackPressed() {

    }

    override fun retry() {
        sendApplication()
    }

    private fun sendApplication() {
        view.showSending(Localization.translation(TranslationKey.SUBMISSION__SENDINGDATA))
        // A null response or a missing responseCode falls to the else branch, so it is shown as a
        // retryable error.
        doRequest(true, { loadingRepository.sendEnvelopedApp() }, { response ->
            when (response?.responseCode) {
                in 200..299 -> onApplicationSent(response?.applicationId ?: String.empty)
                409 -> showDialogEaAlreadyExists()
                else -> view.showSendingError(
                    Localization.translation(TranslationKey.ERRORS_VERIFYDATA_TITLE),
                    Localization.translation(TranslationKey.ERRORS_VERIFYDATA_DESCRIPTION),
                    Localization.translation(TranslationKey.GLOBAL_SHARED_TRYAGAIN)
                )
            }
        })
    }

    /**
     * The id is stored before moving on so the thank-you screen, which reads SetupRepository, can
     * read it; without that screen the host gets the id through the completion event instead.
     */
    private fun onApplicationSent(applicationId: String) {
        setupRepository.applicationId = applicationId
        if (setupRepository.isThankYouScreen) {
            navigateToNextFlowScreen()
        } else {
            eventsRepository.verificationFlowComplete(GetIDApplication(applicationId))
            exit()
        }
    }
}
