/*
 * The presenter toggles the consent state, and the view redraws the check icon and the accept
 * button to match it.
 */
package com.sdk.getidlib.presentation.features.consent

import com.sdk.getidlib.presentation.global.BaseContract

interface ConsentContract {

    interface View : BaseContract.View {
        fun changeConsentStateIcon(isChecked: Boolean)
        fun changeAcceptButtonState(isChecked: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun isRTL(): Boolean
        fun changeConsentState()
    }

}
