/*
 * Supplies the selfie guideline to BaseGuidelineFragment: an SVG file name, four localized selfie
 * rules, a title, and an agree action forwarded to the selfie guideline presenter from
 * GetIDSDK.di.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract

/**
 * Guideline shown before the selfie is taken.
 */
class SelfieGuidelineFragment : BaseGuidelineFragment() {

    /**
     * Lazy, so the presenter is fetched on first use; the SDK's dependencies must exist by then,
     * or the !! throws.
     */
    override val presenter: BaseGuidelineContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.selfieGuideline()
    }

    override fun getSvg(): String = "selfie-mobile.svg"

    override fun getRules(): List<String> {
        return listOf(
            Localization.translation(TranslationKey.SELFIE_RULES_AVOIDCOUNTERLIGHT),
            Localization.translation(TranslationKey.SELFIE_RULES_BEALONE),
            Localization.translation(TranslationKey.SELFIE_RULES_GOODLIGHTNING),
            Localization.translation(TranslationKey.SELFIE_RULES_LOOKSTRAIGHT)
        )
    }

    override fun getTitle(): String = Localization.translation(TranslationKey.SELFIE_SHARED_HEADER)

    override fun clickAgree() {
        presenter.clickAgree()
    }
}
