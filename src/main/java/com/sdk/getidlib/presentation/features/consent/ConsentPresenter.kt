/*
 * Drives the consent screen. On start it clears the toolbar title, sets back mode and the custom
 * logo, then mirrors the stored checkbox state into the icon and the accept button. A toggle reads
 * the repository state, writes its negation back and re-renders from the repository, so the screen
 * always shows the stored value. The view is lateinit and must be assigned before onStart runs.
 */
package com.sdk.getidlib.presentation.features.consent

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class ConsentPresenter(
        private val consentRepository: ConsentRepository,
        private val documentTypeRepository: DocumentTypeRepository,
        private val setupRepository: SetupRepository
) : BasePresenterImpl<ConsentContract.View>(), ConsentContract.Presenter {

    override lateinit var view: ConsentContract.View
    override var flowScreen: String? = Screens.Consent.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = "consent"

    override fun onStart() {
        super.onStart()
        view.changeTitleToolbar(String.empty)
        view.changeToolbarMode(ActionBarMode.BACK)
        view.setLogo(setupRepository.getCustomLogo())
        setupViewsState()
    }

    override fun isRTL(): Boolean {
        return documentTypeRepository.getIsRTL()
    }

    override fun initAgreeButtonTitle() {
        if (stateButtonAgree == FlowScreenPositionState.NEXT_IS_NOT_LAST) {
            view.setAgreeButtonTitle(Localization.translation(TranslationKey.CONSENT__IAGREE))
        } else {
            super.initAgreeButtonTitle()
        }
    }

    override fun changeConsentState() {
        val previousConsentState = consentRepository.getCheckBoxConsentState()
        consentRepository.onUpdateCheckBoxConsentState(!previousConsentState)
        setupViewsState()
    }

    /**
     * The icon and the accept button receive the same stored flag, so they never disagree after a
     * start or a toggle.
     */
    private fun setupViewsState(){
        val actualConsentState = consentRepository.getCheckBoxConsentState()
        view.changeConsentStateIcon(actualConsentState)
        view.changeAcceptButtonState(actualConsentState)
    }
}
