/*
 * Declares the state and upload operations for picking a document and capturing its photos: the
 * selected country and document, capture flags such as gallery use, RTL and guideline display, the
 * front and back image files and their ids, a retry counter, and the acceptable-document lists. In
 * the implementation the client map must be set before the server map, since the server map is
 * filtered against it. sendDocument uploads whichever front and back images are set at that
 * moment.
 */
package com.sdk.getidlib.model.data.repository.document_type

import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import java.io.File
import retrofit2.Response

interface DocumentTypeRepository {

    fun onUpdateCountry(country: Country)

    fun getCountry(): Country

    var documents: ArrayList<Document>

    /**
     * Looks up a document by its title within documents; the implementation throws when none
     * matches.
     */
    fun getDocumentByName(document: String): Document

    fun onUpdateDocument(document: Document)

    fun getDocument(): Document

    fun setPrefillRequired(isPrefillRequired: Boolean)

    fun getPrefillRequired(): Boolean

    fun saveMrzRecord(mrz: String)

    fun getMrzRecord(): String

    fun getAllowDocumentPhotosFromGallery(): Boolean

    fun saveAllowDocumentPhotosFromGallery(isAllow: Boolean)

    var allowSkippingValidation: Int

    fun getTries(): Int

    fun incrementTries()

    fun resetTries()

    var isShowGuideline: Boolean

    suspend fun sendDocument(): Response<DocumentData>

    fun setFromGallery(fromGallery: Boolean)

    fun getFromGallery(): Boolean

    var frontId: String?

    fun setFrontImage(front: File)

    fun clearFront()

    fun getFrontPath(): String?

    var backId: String?

    fun setBackImage(back: File)

    fun clearBack()

    fun getBackPath(): String?

    var requiredFields: List<String>

    fun setIsRTL(isRTL: Boolean)

    fun getIsRTL(): Boolean

    var defaultFrameShape: String?

    var composition: DocumentState

    fun getDefaultComposition(): DocumentState

    fun setAcceptableDocumentsFromClient(acceptableDocuments: Map<String, List<String>>)

    fun setAcceptableDocumentsFromServer(acceptableDocuments: Map<String, Country>)

    fun getAcceptableDocuments(): Map<String, Country>
}
