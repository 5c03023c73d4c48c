/*
 * Guideline presenter shown before front-side document capture. Beyond the base class, it only
 * sets its own screen key, event name and title, and on agree it opens the front photo capture
 * screen.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository

internal class FrontPhotoGuidelinePresenter(
    documentTypeRepository: DocumentTypeRepository,
    setupRepository: SetupRepository
) : BaseGuidelinePresenter(documentTypeRepository, setupRepository) {

    override var flowScreen: String? = Screens.FrontGuideline.screenKey
    override var eventScreenName: String? = "front-or-single-guide"
    override var titleScreen: String = Localization.translation(TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO)
    /**
     * This is the same destination that PassportGuidelinePresenter uses; only the screen key and
     * event name tell the two apart.
     */
    override fun clickAgree() = navigateTo(Screens.FrontPhotoDocument)
}
