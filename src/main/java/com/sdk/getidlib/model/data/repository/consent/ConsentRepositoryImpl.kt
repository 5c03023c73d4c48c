package com.sdk.getidlib.model.data.repository.consent

/**
 * The state lives in this instance only; it starts unticked for every flow.
 */
class ConsentRepositoryImpl : ConsentRepository {

    /**
     * Both flags start false and change only through the setters below.
     */
    private var isChecked = false
    private var isNeedToShowOnForm = false

    override fun getCheckBoxConsentState(): Boolean = isChecked

    override fun onUpdateCheckBoxConsentState(isChecked: Boolean) {
        this.isChecked = isChecked
    }

    /**
     * True once a form step of the flow asks for the consent row.
     */
    override fun isNeedToShowConsentOnForm(): Boolean = isNeedToShowOnForm

    /**
     * Nothing here resets this flag, so it stays as last set for this instance.
     */
    override fun setNeedToShowConsentOnForm(isNeedToShow: Boolean) {
        isNeedToShowOnForm = isNeedToShow
    }
}
