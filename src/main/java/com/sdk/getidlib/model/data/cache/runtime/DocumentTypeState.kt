/*
 * Holds mutable in-memory state for the current document capture: the chosen country and document,
 * side composition, gallery use, front and back IDs, and the client's and filtered lists of
 * acceptable documents. Other code reads and writes the fields directly, and clean resets the
 * per-document part to its defaults.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

internal class DocumentTypeState {
    var allowSkippingValidation = 3
    var isShowGuideline = true
    var country: Country = defaultCountry()
    var document: Document = defaultDocument()
    var composition = DocumentState.SINGLE
    var isPrefillRequire = false
    var isRTL: Boolean = false
    var acceptableDocumentsFromClient: Map<String, List<String>>? = null
    var filteredAcceptableDocuments: Map<String, Country> = emptyMap()
    var mrzRecord = String.empty
    var fromGallery = false
    var allowDocumentPhotosFromGallery = false
    var frontId: String? = null
    var backId: String? = null
    var requiredFields: List<String> = emptyList()
    var defaultFrameShape: String? = null

    /**
     * Leaves allowSkippingValidation, isRTL, mrzRecord, allowDocumentPhotosFromGallery and
     * defaultFrameShape untouched, so those values survive a reset.
     */
    fun clean() {
        country = defaultCountry()
        document = defaultDocument()
        composition = DocumentState.SINGLE
        fromGallery = false
        isShowGuideline = true
        frontId = null
        backId = null
        isPrefillRequire = false
        requiredFields = emptyList()
        acceptableDocumentsFromClient = null
        filteredAcceptableDocuments = emptyMap()
    }

    /**
     * Each call builds a fresh instance, so a reset never shares an object with earlier state.
     */
    private fun defaultCountry() = Country(String.empty, emptyList())
    private fun defaultDocument() = Document()
}
