/*
 * Guideline presenter shown before selfie capture. It uses the selfie header translation as its
 * title instead of the document photo one.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository

internal class SelfieGuidelinePresenter(
    documentTypeRepository: DocumentTypeRepository,
    setupRepository: SetupRepository
) : BaseGuidelinePresenter(documentTypeRepository, setupRepository) {

    override var flowScreen: String? = Screens.SelfieGuideline.screenKey
    override var eventScreenName: String? = "selfie-guide"
    override var titleScreen: String = Localization.translation(TranslationKey.SELFIE_SHARED_HEADER)
    /**
     * Unlike the document guidelines, agreeing names no fixed screen here;
     * navigateToNextFlowScreen picks the destination, so this presenter has no hard-coded
     * successor.
     */
    override fun clickAgree() = navigateToNextFlowScreen()
}
