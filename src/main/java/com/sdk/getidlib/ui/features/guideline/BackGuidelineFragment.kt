/*
 * Guideline screen shown before the back-side photo. Its illustration and title are chosen from
 * the presenter's current document composition, and it shows a fixed list of four translated
 * capture rules. The agree button forwards to the backPhotoGuideline presenter.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

class BackGuidelineFragment : BaseGuidelineFragment() {

    override val presenter: BaseGuidelineContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.backPhotoGuideline()
    }

    /**
     * Read from the presenter on every access rather than cached, so each getter sees the value
     * current at call time.
     */
    private val composition: DocumentState
        get() = presenter.composition

    override fun getSvg(): String {

        // For example, BOOKLET gives booklet-back-mobile.svg, while TOP_BOTTOM uses the top
        // passport page. Any other composition hits assert, which throws only when JVM assertions
        // are enabled; otherwise let returns the id-card back file.
        return when(composition) {
            DocumentState.FRONT_BACK -> "id-card-back-mobile.svg"
            DocumentState.BOOKLET -> "booklet-back-mobile.svg"
            DocumentState.TOP_BOTTOM -> "passport-top-mobile.svg"
            else -> assert(false, { "BackGuideline for single composition" }).let { "id-card-back-mobile.svg" }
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
        // FRONT_BACK and BOOKLET share the back header, and TOP_BOTTOM uses the top page header.
        // Other compositions fall back to the back header after the same assert.
        return when(composition) {
            DocumentState.FRONT_BACK,
            DocumentState.BOOKLET -> Localization.translation(TranslationKey.DOCUMENT_SHARED_BACKHEADER_MOBILE)
            DocumentState.TOP_BOTTOM -> Localization.translation(TranslationKey.DOCUMENT_SHARED_TOPPAGEHEADER_MOBILE)
            else -> assert(false, { "BackGuideline for single composition" }).let { Localization.translation(TranslationKey.DOCUMENT_SHARED_BACKHEADER_MOBILE) }
        }
    }

    override fun clickAgree() {
        presenter.clickAgree()
    }

}
