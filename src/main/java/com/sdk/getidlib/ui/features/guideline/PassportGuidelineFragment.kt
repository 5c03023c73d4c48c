/*
 * Supplies the single-page document guideline to BaseGuidelineFragment: an SVG file name, four
 * localized photo rules, a title, and an agree action that goes straight to the passport guideline
 * presenter from GetIDSDK.di.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract

/**
 * Guideline shown before a single-page document is captured.
 */
class PassportGuidelineFragment : BaseGuidelineFragment() {

    /**
     * Lazy, so the presenter is fetched on first use; the SDK's dependencies must exist by then,
     * or the !! throws.
     */
    override val presenter: BaseGuidelineContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.passportGuideline()
    }

    override fun getSvg(): String = "passport-mobile.svg"

    override fun getRules(): List<String> {
        return listOf(
            Localization.translation(TranslationKey.DOCUMENT_RULES_AVOIDGLARE),
            Localization.translation(TranslationKey.DOCUMENT_RULES_CORNERSVISIBLE),
            Localization.translation(TranslationKey.DOCUMENT_RULES_DONOTCOVERDATA),
            Localization.translation(TranslationKey.DOCUMENT_RULES_INFOCUS)
        )
    }

    override fun getTitle(): String = Localization.translation(TranslationKey.DOCUMENT_SHARED_SINGLEHEADER_MOBILE)

    override fun clickAgree() {
        presenter.clickAgree()
    }
}
