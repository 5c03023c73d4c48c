/*
 * Builds the welcome screen's localized, illustrated items when the screen starts and hands them
 * to the view. onStart first runs the base start logic, then fills the list, sets a back-mode
 * toolbar with an empty title and shows the custom logo from the setup repository. The list has
 * three fixed items plus at most one face item, chosen by which of the Selfie and Liveness check
 * flows are active. next just calls the base presenter's onClickAgree.
 */
package com.sdk.getidlib.presentation.features.welcome

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class WelcomePresenter(private val setupRepository: SetupRepository,
                       override val flowRepository: FlowRepository
) : BasePresenterImpl<WelcomeContract.View>(), WelcomeContract.Presenter {

    /**
     * onStart reads this, so it must be assigned before onStart runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var view: WelcomeContract.View

    /**
     * Screen key, no form title and the event name welcome are handed to the base presenter
     * through these overrides.
     */
    override var flowScreen: String? = Screens.Welcome.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = "welcome"

    override fun onStart() {
        super.onStart()
        setupWelcomeItems()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(String.empty)
        view.setLogo(setupRepository.getCustomLogo())
    }

    private fun setupWelcomeItems() {
        val welcomeList = mutableListOf<WelcomeItem>().apply {
            add(
                WelcomeItem(
                    title = Localization.translation(TranslationKey.WELCOME__HEADER),
                    description = Localization.translation(TranslationKey.WELCOME__SUBHEADER),
                    svg = "welcome/initial.svg"
                )
            )
            add(
                WelcomeItem(
                    title = Localization.translation(TranslationKey.WELCOME_DOCUMENT_TITLE),
                    description = Localization.translation(TranslationKey.WELCOME_DOCUMENT_DETAILS),
                    svg = "welcome/document.svg"
                )
            )
            add(
                WelcomeItem(
                    title = Localization.translation(TranslationKey.WELCOME_CAMERA_TITLE),
                    description = Localization.translation(TranslationKey.WELCOME_CONDITIONS_LIGHTING),
                    svg = "welcome/conditions.svg"
                )
            )
            // Flows are matched by exact name, case included, against every active flow.
            val bSelfie = flowRepository.activeFlows.any { it.name == "Selfie" }
            val bLiveness = flowRepository.activeFlows.any { it.name == "Liveness check" }
            // Both active gives the selfie title with liveness details; only Selfie gives selfie
            // details; only Liveness check puts the good-connection text in the title; neither
            // adds nothing, leaving three items.
            if(bSelfie && bLiveness) {
                add(
                    WelcomeItem(
                        title = Localization.translation(TranslationKey.WELCOME_SELFIE_TITLE),
                        description = Localization.translation(TranslationKey.WELCOME_LIVENESS_DETAILS),
                        svg = "welcome/face.svg"
                    )
                )
            } else if(bSelfie) {
                add(
                    WelcomeItem(
                        title = Localization.translation(TranslationKey.WELCOME_SELFIE_TITLE),
                        description = Localization.translation(TranslationKey.WELCOME_SELFIE_DETAILS),
                        svg = "welcome/face.svg"
                    )
                )
            } else if(bLiveness) {
                add(
                    WelcomeItem(
                        title = Localization.translation(TranslationKey.GLOBAL_SHARED_MAKESUREGOODCONNECTION),
                        description = Localization.translation(TranslationKey.WELCOME_LIVENESS_DETAILS),
                        svg = "welcome/face.svg"
                    )
                )
            }
        }
        // Insertion order is kept, so the header item comes first and any face item last.
        view.setItemsList(welcomeList)
    }

    override fun next() {
        onClickAgree()
    }

}
