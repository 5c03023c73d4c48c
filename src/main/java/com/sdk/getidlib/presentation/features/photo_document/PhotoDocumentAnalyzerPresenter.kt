package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.FileEncodeUtils
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.internal.AcceptableDocumentsFilter
import com.sdk.getidlib.internal.DocumentType
import com.sdk.getidlib.internal.UploadedDocument
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.documents.DocumentSidesConclusionEnum
import com.sdk.getidlib.model.entity.documents.Field
import com.sdk.getidlib.model.entity.documents.Mask
import com.sdk.getidlib.model.entity.documents.PhotoIssues
import com.sdk.getidlib.presentation.features.document_type.DocumentConverter
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentShowErrorHelper
import com.sdk.getidlib.utils.FieldTranslationHelper

import java.io.File

internal abstract class PhotoDocumentAnalyzerPresenter<T : PhotoDocumentShowErrorHelper.View>
    (val documentTypeRepository: DocumentTypeRepository,
     val formRepository: FormRepository,
     val setupRepository: SetupRepository):
    BasePresenterImpl<T>() {

    protected lateinit var context: Context

    /**
     * Set once from the repository at construction and kept in step whenever updateComposition
     * changes the composition.
     */
    var docTypeSingle = ( documentTypeRepository.composition == DocumentState.SINGLE )

    lateinit var currentResponseData: DocumentData

    protected fun handleConclusion(responseData: DocumentData, bFrontDoc: Boolean) {
        if (!responseData.composition.isNullOrEmpty())
            updateComposition(responseData, bFrontDoc)

        val conclusionOkCall : () -> Unit = { setContinueMode(bContinue = true, data = responseData) }
        // Wraps an error display so that, if skipping is allowed, the flow continues with the
        // response data; the Boolean result is true only when the caller still has to handle the
        // failure.
        val handleAllowToSkipWithError : (() -> Unit) -> Boolean = { call -> handleAllowToSkip( conclusionOkCall, { call() } ) }

        currentResponseData = responseData

        // Order matters: explicit server conclusions are checked first, and only an unmatched
        // conclusion falls through to the country/type filter and required-field check. If none
        // match and the document is not acceptable, handleUploadError has already reported it.
        when {
            responseData.conclusion == DocumentSidesConclusionEnum.FRONT_SIDE_MISSING.value -> handleSideMissing( {docSidesConclusionFrontMissing(bFrontDoc)}, responseData)

            responseData.conclusion == DocumentSidesConclusionEnum.BACK_SIDE_MISSING.value -> handleSideMissing( { docSidesConclusionBackMissing(bFrontDoc) }, responseData)

            responseData.conclusion == DocumentSidesConclusionEnum.UNACCEPTABLE_DOCUMENT_TYPE.value -> {
                if ( handleAllowToSkipWithError( { showUnacceptableDocType() } ) )
                    docSidesConclusionOther()
            }

            responseData.conclusion == DocumentSidesConclusionEnum.PHOTO_ISSUES.value -> {
                if ( handleAllowToSkipWithError( { docSidesConclusionBadPhoto(responseData.photoIssues) } ) )
                    docSidesConclusionOther()
            }

            responseData.conclusion == DocumentSidesConclusionEnum.UNKNOWN_SIDES.value -> {
                if ( handleAllowToSkipWithError( { showUnknownSidesError() } ) )
                    docSidesConclusionOther()
            }

            responseData.conclusion == DocumentSidesConclusionEnum.EXPIRED.value -> {
                if ( handleAllowToSkipWithError( { showExpireError() } ) )
                    docSidesConclusionOther()
            }

            responseData.conclusion == DocumentSidesConclusionEnum.TOO_YOUNG.value -> {
                if ( handleAllowToSkipWithError( { showTooYoungError(responseData.ageRestrictions?.min) } ) )
                    docSidesConclusionOther()
            }

            responseData.conclusion == DocumentSidesConclusionEnum.TOO_OLD.value -> {
                if ( handleAllowToSkipWithError( { showTooOldError(responseData.ageRestrictions?.max) } ) )
                    docSidesConclusionOther()
            }

            // checkIfAcceptable runs as a condition here, so an unacceptable document increments
            // tries and shows its error as a side effect of evaluating this branch.
            checkIfAcceptable(responseData) -> {
                if ( checkRequiredFields(responseData) ) {
                    uploadConclusionOk(responseData, true)
                } else {
                    // Missing required fields already counted a try inside
                    // isContainingRequiredFields, so allowSkip here sees the updated count.
                    if ( allowSkip() )
                        setContinueMode(bContinue = true, data = responseData)
                    else
                        docSidesConclusionOther()
                }
            }
        }

        // Prefill runs after every conclusion, including errors, whenever extracted fields are
        // present.
        if (responseData.extractedData != null )
            saveMrz(responseData.extractedData)
    }

    private fun checkIfAcceptable( responseData: DocumentData ) : Boolean {
        // Country is lowercased before lookup against acceptableDocuments.
        when (checkUploadedDocument(responseData.issuingCountry?.lowercase(), DocumentType.getDocumentType(responseData.documentType))) {
            UploadedDocument.Conclusion.UNACCEPTABLE_DOCUMENT_TYPE -> return handleUploadError { showUnacceptableDocType() }
            UploadedDocument.Conclusion.UNACCEPTABLE_COUNTRY -> return handleUploadError { showUnacceptableCountry() }
            else -> return true
        }
    }

    /**
     * A side-missing callback returning false means no further capture is needed, so the upload is
     * accepted without permission to proceed.
     */
    private fun handleSideMissing( sideMissingCall: () -> Boolean, responseData: DocumentData)
                                            {
        if (checkIfAcceptable(responseData)) {
            if (!sideMissingCall() )
                uploadConclusionOk(responseData, false)
        }
    }

    /**
     * Always returns false, so checkIfAcceptable fails and the when branch or side-missing
     * handling stops after the error is shown; where skipping is allowed the photo may be used on.
     */
    private fun handleUploadError( errorCall: () -> Unit ) : Boolean {
        documentTypeRepository.incrementTries()
        errorCall()
        if (!allowSkip())
            docSidesConclusionOther()
        else
            setContinueMode(bContinue = true, data = currentResponseData)

        return false
    }

    /**
     * Counts a try before deciding, so the error shown by beforeAllowCall already reflects the
     * updated skip state. Returns true when skipping is not allowed, meaning the caller must fall
     * back to docSidesConclusionOther.
     */
    private fun handleAllowToSkip( allowCall: () -> Unit , beforeAllowCall : (() -> Unit)? = null) : Boolean {
        documentTypeRepository.incrementTries()
        beforeAllowCall?.let{ call -> call() }

        val bAllowSkip = allowSkip()
        if (bAllowSkip)
            allowCall()

        return !bAllowSkip
    }

    abstract fun setupComposition()
    abstract fun updatePreviews(single: Boolean, backPhoto: Boolean)

    protected fun showError(title: String?, message: String) {
        view.showError(title, message = message, allowSkip())
    }

    abstract fun docSidesConclusionFrontMissing( bFrontUploaded: Boolean ) : Boolean

    abstract fun docSidesConclusionBackMissing( bFrontUploaded: Boolean ) : Boolean

    open fun docSidesConclusionBadPhoto( issue: PhotoIssues?)
    {
        view.showBadPhotoError(allowSkip())
    }

    abstract fun docSidesConclusionOther()

    abstract fun uploadConclusionOk(responseData: DocumentData, bCanProceed: Boolean)

    abstract fun setContinueMode( bContinue: Boolean, data: DocumentData )

    private fun showMissingRequiredFieldsError() { showError("Error", "MISSING_REQUIRED_FIELDS") }

    private fun showUnacceptableCountry() {
        view.showAcceptableCountryError(allowSkip()) }

    private fun showUnacceptableDocType() { view
        .showAcceptableDocumentsError(allowSkip()) }

    private fun showUnknownSidesError() { view
        .showUnknownSidesError( allowSkip() ) }

    private fun showExpireError() { view
        .showExpiredError( allowSkip() ) }

    private fun showTooYoungError( min: Int? ) { view
        .showTooYoungError( min, allowSkip() ) }

    private fun showTooOldError( max: Int? ) { view
        .showTooOldError( max, allowSkip() ) }

    protected fun allowSkip(): Boolean {
        val skipThreshold = documentTypeRepository.allowSkippingValidation
        // Skipping is off when allowSkippingValidation is 0; otherwise it opens once tries reach
        // that threshold. Example: with a threshold of 2, the first failure (tries=1) blocks and
        // the second (tries=2) allows skipping.
        return if (skipThreshold == 0) false
        else if(documentTypeRepository.getTries() >= skipThreshold) true
        else false
    }

    protected fun frontImagePath(): String {
        // Fixed file names mean each new capture overwrites the previous image for that side.
        return context.filesDir.absolutePath + "/document_image_front"
    }

    protected fun backImagePath(): String {
        return context.filesDir.absolutePath + "/document_image_back"
    }

    protected fun scaleAndStoreImage(image: Bitmap, path: String): File {
        val imageFile = FileEncodeUtils().getImageFile(path,
            FileEncodeUtils().scaleDocumentImage(
                image
            )
        )
        return imageFile
    }

    private fun checkRequiredFields(responseData: DocumentData) : Boolean {
        val requiredFields = documentTypeRepository.requiredFields
        // Fields with null or empty content count as not extracted.
        val extractedFields = responseData.extractedData?.filter { it.content.isNullOrEmpty().not() }?.map { it.fieldType }
        return isContainingRequiredFields(requiredFields, extractedFields)
    }

    private fun isContainingRequiredFields(requiredFields: List<String>?, extractedFields: List<String?>?): Boolean {
        // With no required fields configured, or no extracted data at all, the check passes.
        if (!requiredFields.isNullOrEmpty() && extractedFields != null) {
            var error = Localization.translation(TranslationKey.DOCUMENT_ERRORS_MISSINGREQUIREDFIELDS) + "\n"
            val baseErrorMsg = error
            requiredFields.forEach { requiredField ->
                if (!extractedFields.contains(requiredField))
                    error += FieldTranslationHelper.getTranslatedField(requiredField) + '\n'
            }
            // The message grows only when a field is missing, so an unchanged message means every
            // required field was found.
            if (error == baseErrorMsg)
                return true
            else {
                documentTypeRepository.incrementTries()
                showError(Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR), error)
                return false
            }
        }
        return true
    }

    private fun checkUploadedDocument(country: String?, docType: DocumentType?): UploadedDocument.Conclusion {
        return AcceptableDocumentsFilter().checkCountryDoc(
            country,
            docType,
            documentTypeRepository.getAcceptableDocuments()
        )
    }

    internal fun getPhotoIssueMessage(photoIssues: PhotoIssues?): String {
        var errorMessage = String.empty
        when {
            // Only one side is reported: front issues take precedence, and back issues show only
            // when front has none.
            !photoIssues?.front.isNullOrEmpty() -> {
                errorMessage += getPhotoIssueForSide(photoIssues?.front)
            }
            !photoIssues?.back.isNullOrEmpty() -> {
                errorMessage += getPhotoIssueForSide(photoIssues?.back)
            }
        }
        // Falls back to a generic message when neither side lists an issue, or when every issue
        // key is unrecognised and translates to empty.
        if (errorMessage.isEmpty()) errorMessage = Localization.translation(TranslationKey.DOCUMENT_BADPHOTO_NODOCUMENT)
        return errorMessage
    }

    private fun isPrefillRequired(): Boolean {
        return documentTypeRepository.getPrefillRequired()
    }

    private fun getPhotoIssueForSide(side: List<String>?): String {
        var errorMessage = String.empty
        side?.let { list ->
            if (list.size == 1) errorMessage += getTranslateError(list[0])
            else {
                errorMessage += Localization.translation(TranslationKey.DOCUMENT_ERRORS_MULTIPLEISSUES) + ":\n\n"
                list.forEach { error ->
                    errorMessage += getTranslateError(error) + "\n\n"
                }
            }
        }
        return errorMessage
    }

    private fun saveMrz(fields: List<Field>) {
        if (isPrefillRequired()) {
            fields.forEach { field ->
                when (field.fieldType ?: return@forEach) {
                    "last-name" -> {
                        setPrefillField(CategoryType.LAST_NAME, field.content, field.mask)
                    }
                    "first-name" -> {
                        setPrefillField(CategoryType.FIRST_NAME, field.content, field.mask)
                    }
                    "date-of-expiry" -> {
                        if (ValidationHelper.isValidDate(field.content)) {
                            setPrefillField(CategoryType.DATE_OF_EXPIRY, field.content)
                        }
                    }
                    "document-number" -> {
                        setPrefillField(CategoryType.DOCUMENT_NUMBER, field.content)
                    }
                    "date-of-birth" -> {
                        if (ValidationHelper.isValidDate(field.content)) {
                            setPrefillField(CategoryType.DATE_OF_BIRTH, field.content)
                        }
                    }
                    "nationality" -> {
                        if (ValidationHelper.isValidCountry(field.content)) {
                            setPrefillField(CategoryType.NATIONALITY, field.content)
                        }
                    }
                    "date-of-issue" -> {
                        if (ValidationHelper.isValidDate(field.content)) {
                            setPrefillField(CategoryType.DATE_OF_ISSUE, field.content)
                        }
                    }
                    "sex", "gender" -> {
                        if (ValidationHelper.isValidSex(field.content)) {
                            setPrefillField(CategoryType.SEX, field.content)
                        }
                    }
                    "personal-number" -> {
                        setPrefillField(CategoryType.PERSONAL_NUMBER, field.content)
                    }
                    "address" -> {
                        setPrefillField(CategoryType.ADDRESS, field.content)
                    }
                }
            }
        }
    }

    private fun setPrefillField(type: CategoryType, content: String?, mask: Mask? = null) {
        // Only fills fields that are still empty, so the first value found wins and user-entered
        // values are kept. A field read without content fills nothing.
        for ((_, formFields) in formRepository.getFormFields()) {
            for (element in formFields) {
                if (element.category == type) {
                    if (element.value.isEmpty() && content != null) {
                        element.value = content
                        element.mask = mask
                    }
                }
            }
        }
    }

    private fun getTranslateError(error: String): String {
        return when (error) {
            "blur" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_BLUR)
            "dark" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_DARK)
            "glare" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_GLARE)
            "document-border-is-out-of-frame" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_OUTOFFRAME)
            "document-is-close-to-borders" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_CLOSETOBORDERS)
            else -> String.empty
        }
    }

    private fun updateComposition(responseData: DocumentData, bFront: Boolean) {
        // first check composition name - use it if available
        val composition: DocumentState? = DocumentConverter.getDocumentCompositionByName(responseData.composition)
        // Nothing changes when the resolved composition equals the current one. A null from the
        // name lookup never matches a set composition, so it falls back to country/type
        // resolution.
        if (composition != documentTypeRepository.composition) {
            when (composition == null) {
                //if name missing / invalid update composition by documentType / issuingCountry
                true -> updateComposition(responseData.issuingCountry, responseData.documentType)
                //else set value from name
                else -> {
                    documentTypeRepository.composition = composition
                    docTypeSingle = ( composition == DocumentState.SINGLE )
                }
            }
            // A single-sided document keeps only the side just uploaded and discards the other
            // stored side.
            if ( docTypeSingle )
            {
                if ( bFront )
                    documentTypeRepository.clearBack()
                else
                    documentTypeRepository.clearFront()
            }
            setupComposition()
            // The second argument is true when the back photo was the one uploaded.
            updatePreviews(docTypeSingle, !bFront)
        }
    }

    private fun updateComposition(issuingCountry: String?, documentType: String?) {
        //if composition is missing update composition by accepted country-docsType
        if (!issuingCountry.isNullOrEmpty() && !documentType.isNullOrEmpty()) {
            // The acceptable documents are keyed by lowercased country, as in checkIfAcceptable.
            val accCountry = documentTypeRepository.getAcceptableDocuments()[issuingCountry.lowercase()]
            if (accCountry != null) {
                val composition = DocumentConverter.getDocumentComposition(accCountry, documentType)
                documentTypeRepository.composition = composition
                docTypeSingle = ( composition == DocumentState.SINGLE )
            }
        }
    }
}
