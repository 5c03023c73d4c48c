/*
 * Defines the contracts for the form screen. The presenter receives edited fields and consent
 * toggles and reports the form title, text direction and locale. The view shows the fields, fills
 * the sex and country dropdowns, and updates the consent mark and the accept button.
 */
package com.sdk.getidlib.presentation.features.form

import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.presentation.global.BaseContract
import java.util.Locale

interface FormFieldsContract {
    interface View : BaseContract.View {
        fun showFields(fields: ArrayList<FormField>)
        fun preLoadSexListToDropDown(sexList: ArrayList<String>)
        fun preLoadCountriesToDropDown(countryList: List<String>)
        fun changeConsentCheckMarkVisibility(isNeedToShowConsentOnForm: Boolean)
        fun changeConsentStateIcon(isChecked: Boolean)
        fun changeAcceptButtonState(isChecked: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun formFieldsUpdated(itemList: ArrayList<FormField>)
        fun changeConsentState()
        fun setFormTitle(title: String)
        fun isRTL(): Boolean
        fun getLocale(): Locale
    }
}
