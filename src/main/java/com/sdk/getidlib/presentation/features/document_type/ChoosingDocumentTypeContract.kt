/*
 * Contract for the document-type screen: the presenter takes the chosen country and document names
 * as strings and reports text direction, while the view shows the country drop-down, document list
 * and accept-button state.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.global.BaseContract

interface ChoosingDocumentTypeContract {

    interface Presenter : BaseContract.Presenter<View> {
        fun selectedCountry(countryName : String)
        fun selectedDocument(documentName : String)
        fun isRTL() : Boolean
    }

    interface View : BaseContract.View {
        fun showDropDownView(currentCountry: String)
        fun setCountriesDropDown(countryList: List<String>)
        fun showDocumentList(documentList: ArrayList<Document>, selectedDocument: Document)
        fun changeAcceptButtonState(isActive: Boolean)
    }
}
