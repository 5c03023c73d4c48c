/*
 * Guideline presenter for the back side of a document. It reuses all view setup from
 * BaseGuidelinePresenter and only sets its own screen key, event name and title. When the user
 * agrees, it opens the back photo capture screen.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository

internal class BackPhotoGuidelinePresenter(
    documentTypeRepository: DocumentTypeRepository,
    setupRepository: SetupRepository
) : BaseGuidelinePresenter(documentTypeRepository, setupRepository) {

    override var flowScreen: String? = Screens.BackGuideline.screenKey
    override var eventScreenName: String? = "back-guide"
    /**
     * Kotlin evaluates this initializer once, when the presenter is constructed, so the
     * translation is fixed for the presenter's lifetime.
     */
    override var titleScreen: String = Localization.translation(TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO)
    override fun clickAgree() = navigateTo(Screens.BackPhotoDocument)
}
