/*
 * Guideline screen shown before the front-side photo. It picks its illustration and title from the
 * presenter's default composition rather than the current one, and shows the same four capture
 * rules as the back screen. Agreeing is forwarded to the frontPhotoGuideline presenter.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

class FrontGuidelineFragment : BaseGuidelineFragment() {

    override val presenter: BaseGuidelineContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.frontPhotoGuideline()
    }

    private val defaultComposition: DocumentState
        get() = presenter.defaultComposition

    override fun getSvg(): String {

        // TOP_BOTTOM shows the full passport image here, not a page half. An unmatched composition
        // hits assert, which throws only when JVM assertions are enabled; otherwise let returns
        // the id-card front file.
        return when (defaultComposition) {
            DocumentState.FRONT_BACK -> "id-card-front-mobile.svg"
            DocumentState.BOOKLET -> "booklet-front-mobile.svg"
            DocumentState.TOP_BOTTOM -> "passport-mobile.svg"
            else -> assert(
                false,
                { "FrontGuideline for single composition" }
            ).let { "id-card-front-mobile.svg" }
        }
    }

    override fun getRules(): List<String> {
        return listOf(
            Localization.translation(TranslationKey.DOCUMENT_RULES_AVOIDGLARE),
            Localization.translation(TranslationKey.DOCUMENT_RULES_CORNERSVISIBLE),
            Localization.translation(TranslationKey.DOCUMENT_RULES_DONOTCOVERDATA),
            Localization.translation(TranslationKey.DOCUMENT_RULES_INFOCUS)
        )
    }

    override fun getTitle(): String {
        // Unlike getSvg, unmatched compositions take the front header directly, with no assert;
        // TOP_BOTTOM uses the bottom page header.
        return when (defaultComposition) {
            DocumentState.FRONT_BACK, DocumentState.BOOKLET -> Localization.translation(TranslationKey.DOCUMENT_SHARED_FRONTHEADER_MOBILE)
            DocumentState.TOP_BOTTOM -> Localization.translation(TranslationKey.DOCUMENT_SHARED_BOTTOMPAGEHEADER_MOBILE)
            else -> Localization.translation(TranslationKey.DOCUMENT_SHARED_FRONTHEADER_MOBILE)
        }
    }

    override fun clickAgree() {
        presenter.clickAgree()
    }

}
