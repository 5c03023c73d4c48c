/*
 * Implements the document-type repository by forwarding most properties to a shared
 * DocumentTypeState and the image files to PhotoState, so other components reading those states
 * see the same values. The document list, the retry count and the front and back file paths live
 * only in this instance. Images set through setFrontImage or setBackImage are the ones
 * sendDocument later packs into a multipart upload through the network component's AppService. The
 * clear methods undo the local path, the shared id and the stored media together.
 */
package com.sdk.getidlib.model.data.repository.document_type

import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.internal.AcceptableDocumentsFilter
import com.sdk.getidlib.model.data.cache.runtime.DocumentTypeState
import com.sdk.getidlib.model.data.cache.runtime.PhotoState
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.presentation.features.document_type.DocumentConverter
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

internal class DocumentTypeRepositoryImpl(
    private val documentTypeState: DocumentTypeState,
    private val photoState: PhotoState,
    private val networkComponent: NetworkComponent
) : DocumentTypeRepository {

    override fun onUpdateCountry(country: Country) {
        documentTypeState.country = country
    }

    override fun getCountry(): Country = documentTypeState.country

    /**
     * Held only here, not in DocumentTypeState, so it starts empty for each new instance, and
     * getDocumentByName searches this list.
     */
    override var documents: ArrayList<Document> = arrayListOf()

    override fun getDocumentByName(document: String): Document {
        // first throws NoSuchElementException when no entry has that title; matching is on title,
        // while getDefaultComposition uses the document's name.
        return documents.first { it.title == document }
    }

    override fun onUpdateDocument(document: Document) {
        documentTypeState.document = document
    }

    override fun getDocument(): Document = documentTypeState.document

    override fun setPrefillRequired(isPrefillRequired: Boolean) {
        documentTypeState.isPrefillRequire = isPrefillRequired
    }

    override fun getPrefillRequired(): Boolean = documentTypeState.isPrefillRequire

    override fun saveMrzRecord(mrz: String) {
        documentTypeState.mrzRecord = mrz
    }

    override fun getAllowDocumentPhotosFromGallery(): Boolean = documentTypeState.allowDocumentPhotosFromGallery

    override fun saveAllowDocumentPhotosFromGallery(isAllow: Boolean) {
        documentTypeState.allowDocumentPhotosFromGallery = isAllow
    }

    override var allowSkippingValidation: Int
        get() = documentTypeState.allowSkippingValidation
        set(value) {
            documentTypeState.allowSkippingValidation = value
        }

    /**
     * Counted per instance and starts at 0; no limit is applied here, so callers compare it
     * against their own bound.
     */
    private var tries = 0

    override fun getTries(): Int = tries

    override fun incrementTries() {
        tries++
    }

    override fun resetTries() {
        tries = 0
    }

    override var isShowGuideline: Boolean
        get() = documentTypeState.isShowGuideline
        set(value) {
            documentTypeState.isShowGuideline = value
        }

    override suspend fun sendDocument(): Response<DocumentData> {
        // Each side becomes a form part named after the lowercased PhotoEnum entry (for example,
        // FRONT gives front), with file name blob and type image/jpeg; a side with no stored media
        // stays null and is passed on as null.
        val frontPhoto =
            photoState.getFrontDocumentMedia()?.let {
                MultipartBody.Part.createFormData(
                    PhotoEnum.FRONT.name.lowercase(),
                    "blob",
                    it.asRequestBody("image/jpeg".toMediaTypeOrNull())
                )
            }
        val backPhoto =
            photoState.getBackDocumentMedia()?.let {
                MultipartBody.Part.createFormData(
                    PhotoEnum.BACK.name.lowercase(),
                    "blob",
                    it.asRequestBody("image/jpeg".toMediaTypeOrNull())
                )
            }

        // A new AppService is built for this call, so the API URL current at this moment applies.
        return networkComponent.appService().sendDocumentPhoto(frontPhoto, backPhoto)
    }

    override fun setFromGallery(fromGallery: Boolean) {
        documentTypeState.fromGallery = fromGallery
    }

    override fun getFromGallery(): Boolean = documentTypeState.fromGallery

    override var frontId: String?
        get() = documentTypeState.frontId
        set(value) {
            documentTypeState.frontId = value
        }

    /**
     * The path is kept locally for getFrontPath, while the file itself goes to PhotoState, where
     * sendDocument reads it.
     */
    override fun setFrontImage(front: File) {
        frontPath = front.path
        photoState.setFrontDocumentMedia(front)
    }

    /**
     * Clearing all three keeps them in step: afterwards getFrontPath, frontId and the front upload
     * part are all null.
     */
    override fun clearFront() {
        frontPath = null
        documentTypeState.frontId = null
        photoState.setFrontDocumentMedia(null)
    }

    private var frontPath: String? = null

    override fun getFrontPath(): String? = frontPath

    override var backId: String?
        get() = documentTypeState.backId
        set(value) {
            documentTypeState.backId = value
        }

    override fun setBackImage(back: File) {
        backPath = back.path
        photoState.setBackDocumentMedia(back)
    }

    /**
     * Mirrors clearFront for the back side, so the next sendDocument sends no back part.
     */
    override fun clearBack() {
        backPath = null
        documentTypeState.backId = null
        photoState.setBackDocumentMedia(null)
    }

    private var backPath: String? = null

    override fun getBackPath(): String? = backPath

    override var requiredFields: List<String>
        get() = documentTypeState.requiredFields
        set(value) {
            documentTypeState.requiredFields = value
        }

    override fun setIsRTL(isRTL: Boolean) {
        documentTypeState.isRTL = isRTL
    }

    override fun getIsRTL(): Boolean = documentTypeState.isRTL

    override var defaultFrameShape: String?
        get() = documentTypeState.defaultFrameShape
        set(value) {
            documentTypeState.defaultFrameShape = value
        }

    override fun getMrzRecord(): String = documentTypeState.mrzRecord

    override var composition: DocumentState
        get() = documentTypeState.composition
        set(value) {
            documentTypeState.composition = value
        }

    /**
     * Built from the current country and document name, so both must be set before calling; the
     * result is not written into composition.
     */
    override fun getDefaultComposition(): DocumentState =
        DocumentConverter.getDocumentComposition(getCountry(), getDocument().name)

    override fun setAcceptableDocumentsFromClient(acceptableDocuments: Map<String, List<String>>) {
        documentTypeState.acceptableDocumentsFromClient = acceptableDocuments
    }

    override fun setAcceptableDocumentsFromServer(acceptableDocuments: Map<String, Country>) {
        // The server map is filtered against the client map saved earlier, and a null filter
        // result becomes an empty map; the client map is then cleared, so a second server call
        // filters against null.
        documentTypeState.filteredAcceptableDocuments =
            AcceptableDocumentsFilter().filter(acceptableDocuments, documentTypeState.acceptableDocumentsFromClient)
                ?: emptyMap()
        documentTypeState.acceptableDocumentsFromClient = null
    }

    override fun getAcceptableDocuments(): Map<String, Country> = documentTypeState.filteredAcceptableDocuments
}
