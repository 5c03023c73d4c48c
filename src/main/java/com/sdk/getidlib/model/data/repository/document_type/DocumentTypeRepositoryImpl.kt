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

/**
 * Most values are held in DocumentTypeState; tries, documents and the image paths live only in
 * this instance.
 */
class DocumentTypeRepositoryImpl(
    private val documentTypeState: DocumentTypeState,
    private val photoState: PhotoState,
    private val networkComponent: NetworkComponent
) : DocumentTypeRepository {

    override fun onUpdateCountry(country: Country) {
        documentTypeState.setCountry(country)
    }

    override fun getCountry(): Country = documentTypeState.getCountry()

    /**
     * Starts empty; getDocumentByName fails until this list is filled.
     */
    override var documents: ArrayList<Document> = arrayListOf()

    override fun getDocumentByName(document: String): Document {
        return documents.first { it.title == document }
    }

    override fun onUpdateDocument(document: Document) {
        documentTypeState.setDocument(document)
    }

    override fun getDocument(): Document = documentTypeState.getDocument()

    override fun setPrefillRequired(isPrefillRequired: Boolean) {
        documentTypeState.setPrefillRequire(isPrefillRequired)
    }

    override fun getPrefillRequired(): Boolean = documentTypeState.isPrefillRequire()

    override fun saveMrzRecord(mrz: String) {
        documentTypeState.setMrzRecord(mrz)
    }

    override fun getAllowDocumentPhotosFromGallery(): Boolean = documentTypeState.getAllowDocumentPhotosFromGallery()

    override fun saveAllowDocumentPhotosFromGallery(isAllow: Boolean) {
        documentTypeState.setAllowDocumentPhotosFromGallery(isAllow)
    }

    override var allowSkippingValidation: Int
        get() = documentTypeState.getAllowSkippingValidation()
        set(value) {
            documentTypeState.setAllowSkippingValidation(value)
        }

    /**
     * Not persisted, so a new repository instance starts again at zero.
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
        get() = documentTypeState.isShowGuideline()
        set(value) {
            documentTypeState.setShowGuideline(value)
        }

    /**
     * A side whose media is null is passed as a null part, so a front-only upload sends one part.
     */
    override suspend fun sendDocument(): Response<DocumentData> {
        val frontPhoto =
            photoState.getFrontDocumentMedia()?.let {
                // The form field name is the lowercase enum name, for example FRONT becomes
                // "front"; the file name is always "blob".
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

        return networkComponent.appService().sendDocumentPhoto(frontPhoto, backPhoto)
    }

    override fun isFromGallery(fromGallery: Boolean) {
        documentTypeState.setFromGallery(fromGallery)
    }

    override fun getFromGallery(): Boolean = documentTypeState.getFromGallery()

    override var frontId: String?
        get() = documentTypeState.getFrontId()
        set(value) {
            documentTypeState.setFrontId(value)
        }

    /**
     * The path and the media are set together; getFrontPath and the upload stay consistent only
     * through this method and clearFront.
     */
    override fun setFrontImage(front: File) {
        frontPath = front.path
        photoState.setFrontDocumentMedia(front)
    }

    /**
     * Clears the server-side id as well, so a retaken front photo is not paired with a stale id.
     */
    override fun clearFront() {
        frontPath = null
        documentTypeState.setFrontId(null)
        photoState.setFrontDocumentMedia(null)
    }

    private var frontPath: String? = null

    override fun getFrontPath(): String? = frontPath

    override var backId: String?
        get() = documentTypeState.getBackId()
        set(value) {
            documentTypeState.setBackId(value)
        }

    override fun setBackImage(back: File) {
        backPath = back.path
        photoState.setBackDocumentMedia(back)
    }

    /**
     * Clears the back path, id and media together, for the same reason as clearFront.
     */
    override fun clearBack() {
        backPath = null
        documentTypeState.setBackId(null)
        photoState.setBackDocumentMedia(null)
    }

    private var backPath: String? = null

    override fun getBackPath(): String? = backPath

    override var requiredFields: List<String>
        get() = documentTypeState.getRequiredFields()
        set(value) {
            documentTypeState.setRequiredFields(value)
        }

    override fun setIsRTL(isRTL: Boolean) {
        documentTypeState.setRTL(isRTL)
    }

    override fun getIsRTL(): Boolean = documentTypeState.isRTL()

    override var defaultFrameShape: String?
        get() = documentTypeState.getDefaultFrameShape()
        set(value) {
            documentTypeState.setDefaultFrameShape(value)
        }

    override fun getMrzRecord(): String = documentTypeState.getMrzRecord()

    override var composition: DocumentState
        get() = documentTypeState.getComposition()
        set(value) {
            documentTypeState.setComposition(value)
        }

    /**
     * Computed from the current country and document each time and not stored; setting composition
     * does not change it.
     */
    override fun getDefaultComposition(): DocumentState =
        DocumentConverter.getDocumentComposition(getCountry(), getDocument().name)

    override fun setAcceptableDocumentsFromClient(acceptableDocuments: Map<String, List<String>>) {
        documentTypeState.setAcceptableDocumentsFromClient(acceptableDocuments)
    }

    /**
     * The filter result is stored, or an empty map when the filter returns null, so
     * getAcceptableDocuments never returns null from this path.
     */
    override fun setAcceptableDocumentsFromServer(acceptableDocuments: Map<String, Country>) {
        documentTypeState.setFilteredAcceptableDocuments(
            AcceptableDocumentsFilter().filter(acceptableDocuments, documentTypeState.getAcceptableDocumentsFromClient())
                ?: emptyMap()
        )
        // The client list is cleared after one use; a second server update is filtered against
        // null instead of the client's list.
        documentTypeState.setAcceptableDocumentsFromClient(null)
    }

    override fun getAcceptableDocuments(): Map<String, Country> = documentTypeState.getFilteredAcceptableDocuments()
}
