/*
 * Runs the final thank-you screen. On start it shows the custom logo and hides the toolbar, and
 * back presses are ignored. Finishing calls onClickAgree first and then reports flow completion
 * with the application id.
 */
package com.sdk.getidlib.presentation.features.thank_you

import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class ThankYouPresenter(
    private val setupRepository: SetupRepository
) : BasePresenterImpl<ThankYouContract.View>(), ThankYouContract.Presenter {

    override lateinit var view: ThankYouContract.View

    override var flowScreen: String? = null

    override var formTitleScreen: String? = null

    override var eventScreenName: String? = null

    init {
        flowScreen = Screens.ThankYou.screenKey
        eventScreenName = "thank-you"
    }

    override fun onStart() {
        super.onStart()

        view.setLogo(setupRepository.getCustomLogo())
        view.changeToolbarMode(ActionBarMode.HIDE)
    }

    /**
     * The empty body keeps a back press from leaving this screen.
     */
    override fun onBackPressed() {

    }

    override fun finishSdk() {
        onClickAgree()
        val applicationId = setupRepository.applicationId
        // The completion event is sent only when an application id is set; otherwise only
        // onClickAgree runs.
        if (applicationId.isNotEmpty()) {
            eventsRepository.verificationFlowComplete(GetIDApplication(applicationId))
        }
    }

}
