/*
 * Shared base for the guideline presenters. Subclasses supply the screen key, event name, title
 * and clickAgree. This class sets up the toolbar and logo on start and forwards direction and
 * composition queries to the document type repository.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal abstract class BaseGuidelinePresenter(
    private val documentTypeRepository: DocumentTypeRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<BaseGuidelineContract.View>(), BaseGuidelineContract.Presenter {

    /**
     * This is lateinit, so it must be assigned before onStart runs; reading it before assignment
     * throws.
     */
    override lateinit var view: BaseGuidelineContract.View
    open override var formTitleScreen: String? = null
    abstract var titleScreen: String

    //PUBLIC
    override fun onStart() {
        // The parent's start logic runs first, and only then does this class adjust the toolbar
        // and logo.
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(String.empty)
        view.setLogo(setupRepository.getCustomLogo())
    }

    override fun isRTL() = documentTypeRepository.getIsRTL()

    /**
     * This getter reads from the repository on each access without caching, so it returns the
     * repository's value at that moment; defaultComposition below works the same way.
     */
    override val composition: DocumentState
        get() = documentTypeRepository.composition

    override val defaultComposition: DocumentState
        get() = documentTypeRepository.getDefaultComposition()
}
