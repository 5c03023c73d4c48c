package com.sdk.getidlib.model.data.repository.consent

/**
 * The state lives in this instance only; it starts unticked for every flow.
 */
class ConsentRepositoryImpl : ConsentRepository {

    private var isChecked = false

    override fun getCheckBoxConsentState(): Boolean = isChecked

    override fun onUpdateCheckBoxConsentState(isChecked: Boolean) {
        this.isChecked = isChecked
    }

    /**
     * Consent is asked on its own screen, which the flow puts first; no configuration puts it on a
     * form, so the form never shows the consent row.
     */
    override fun isNeedToShowConsentOnForm(): Boolean = false
}
