package com.sdk.getidlib.model.data.repository.consent

/**
 * Keeps the consent check-box state that the consent screen and the form screen share.
 */
interface ConsentRepository {

    /**
     * The last value passed to onUpdateCheckBoxConsentState; both screens read the same state.
     */
    fun getCheckBoxConsentState(): Boolean

    fun onUpdateCheckBoxConsentState(isChecked: Boolean)

    fun isNeedToShowConsentOnForm(): Boolean

    fun setNeedToShowConsentOnForm(isNeedToShow: Boolean)
}
