/*
 * Builds an enveloped application from state held in several repositories and sends it through the
 * network component's app service. sendEnvelopedApp calls getEA, which reads metadata from the
 * setup repository, fields from form values and profile data, faces from the liveness, photo and
 * video-recording repositories, and one document from the document-type repository. The helpers
 * only read repository state, except that getFields writes truncated values back onto the form
 * field objects it receives, so whatever the repositories hold at call time is what gets sent.
 */
package com.sdk.getidlib.model.data.repository.loading

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.app.utils.getCurrentDateTime
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.entity.configuration.Fields
import com.sdk.getidlib.model.entity.documents.FileIds
import com.sdk.getidlib.model.entity.ea.Document
import com.sdk.getidlib.model.entity.ea.EnvelopedAppRequest
import com.sdk.getidlib.model.entity.ea.EnvelopedApplication
import com.sdk.getidlib.model.entity.ea.Face
import com.sdk.getidlib.model.entity.ea.Field
import com.sdk.getidlib.model.entity.ea.MetadataRequest
import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import com.sdk.getidlib.utils.FormFieldCreator
import retrofit2.Response

internal class LoadingRepositoryImpl(
    private val setupRepository: SetupRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val formRepository: FormRepository,
    private val photoRepository: PhotoRepository,
    private val livenessRepository: LivenessRepository,
    private val videoRecordingRepository: VideoRecordingRepository,
    private val networkComponent: NetworkComponent
) : LoadingRepository {

    /**
     * Returns the raw Retrofit Response, so the caller must check the HTTP status itself; anything
     * thrown by sendEA is not caught here.
     */
    override suspend fun sendEnvelopedApp(): Response<VerifyDataResponse> {
        val ea = EnvelopedAppRequest(getEA())
        return networkComponent.appService().sendEA(ea)
    }

    /**
     * Each helper reads its own repository, so the order of these assignments does not affect the
     * result.
     */
    private fun getEA(): EnvelopedApplication {
        val ea = EnvelopedApplication()
        ea.metadata = getMetaData()
        ea.fields = getFields()
        ea.faces = getFaces()

        val documentList = getDocuments()
        if (documentList.isNotEmpty()) {
            ea.documents = documentList
        } else {
            ea.documents = emptyList()
        }
        return ea
    }

    private fun getMetaData(): MetadataRequest {
        val date = getCurrentDateTime()
        // The arguments are positional and must stay in the order of MetadataRequest's constructor
        // parameters; the last one may be null when no labels qualify.
        return MetadataRequest(
            date,
            "0.5",
            setupRepository.getLocale(),
            setupRepository.selectedLocale,
            setupRepository.getDeviceId(),
            setupRepository.getConfigurationName(),
            setupRepository.getExternalId(),
            getLabels()
        )
    }

    /**
     * Returns null instead of an empty map, both when there are no extensions and when every entry
     * was rejected. Example: with 35 qualifying extensions, the first 30 in iteration order are
     * kept and the other 5 are dropped.
     */
    private fun getLabels(): Map<String, String>? {
        val labels = setupRepository.getExtensions()
        val filteredLabelsMap = mutableMapOf<String, String>()
        if (labels != null) {
            // At most 30 labels, each key and value shorter than 257 characters
            for (item in labels) {
                // The size check comes before insertion, and a rejected oversize entry takes no
                // slot, so a 300-character key is skipped without lowering the limit for later
                // entries.
                if (filteredLabelsMap.size < 30 && item.key.length < 257 && item.value.length < 257) {
                    filteredLabelsMap[item.key] = item.value
                }
            }
        }
        if (filteredLabelsMap.isEmpty()) {
            return null
        }
        return filteredLabelsMap
    }

    /**
     * Collects fields from two sources in order: the grouped form fields, then profile data.
     * Values are cut to 256 characters before trimming, so a sent value can end up shorter than
     * 256.
     */
    private fun getFields(): MutableList<Field> {
        val fields = mutableListOf<Field>()
        val mapFormFields = formRepository.getFormFields()
        val responseProfileData = formRepository.getProfileData()

        // Because && binds tighter than ||, a field is excluded when it is both empty and
        // required, or when it is a FILE field; isRequired == true treats a null flag as not
        // required.
        mapFormFields.values.forEach { listFormFields ->
            val formFields =
                listFormFields.filter { !(it.value.isEmpty() && it.isRequired == true || it.valueType == FormValueType.FILE) }

            // Empty required fields and FILE fields are left out; other empty ones are dropped by
            // the isNotEmpty check.
            formFields.forEach { formField ->
                if (formField.value.length > 256) {
                    // This assigns to the FormField object itself, so the shortened value stays on
                    // the object the form repository returned. Example: a 300-character value
                    // becomes its first 256 characters.
                    formField.value = formField.value.substring(0, 256)
                }
                if (formField.value.isNotEmpty()) {
                    // CUSTOM fields use the three-argument Field with the literal type "string";
                    // all other categories pass only the field type and value.
                    if (formField.category == CategoryType.CUSTOM) {
                        fields.add(
                            Field(
                                "string",
                                formField.fieldType,
                                formField.value.trim()
                            )
                        )
                    } else {
                        if (formField.valueType == FormValueType.COUNTRY) {
                            // When keyFromCountry returns null, the raw value is uppercased
                            // instead, so "de" would be sent as "DE".
                            val countryKey = Localization.keyFromCountry(formField.value)
                            val key =
                                countryKey?.uppercase() ?: formField.value.uppercase()
                            fields.add(
                                Field(
                                    formField.fieldType,
                                    value = key.trim()
                                )
                            )
                        } else {
                            fields.add(
                                Field(
                                    formField.fieldType,
                                    value = formField.value.trim()
                                )
                            )
                        }
                    }
                }
            }
        }
        // Profile entries skip the empty and required filtering applied above, so an empty profile
        // value is still added; a null profile list adds nothing.
        responseProfileData?.forEach { profileField ->
            val formField = FormFieldCreator.createFormField(profileField)
            if (formField.value.length > 256) {
                formField.value = formField.value.substring(0, 256)
            }
            // The CUSTOM and plain branches take the type from profileField, while the COUNTRY
            // branch takes it from the created formField.
            if (formField.category == CategoryType.CUSTOM) {
                fields.add(
                    Field(
                        "string",
                        profileField.fieldType,
                        formField.value.trim()
                    )
                )
            } else {
                if (formField.valueType == FormValueType.COUNTRY) {
                    val countryKey = Localization.keyFromCountry(formField.value)
                    val key =
                        countryKey?.uppercase() ?: formField.value.uppercase()
                    fields.add(
                        Field(
                            formField.fieldType,
                            value = key.trim()
                        )
                    )
                } else {
                    fields.add(
                        Field(
                            profileField.fieldType,
                            value = formField.value.trim()
                        )
                    )
                }
            }
        }
        return fields
    }

    /**
     * Always returns a list with exactly one Document, even when country and type both resolve to
     * null.
     */
    private fun getDocuments(): List<Document> {
        val documents = mutableListOf<Document>()
        val issuingCountry =
            if (documentTypeRepository.getCountry().country?.isNotEmpty() == true &&
                documentTypeRepository.getDocument().name != "unknown"
            ) {
                documentTypeRepository.getCountry().country
            } else {
                null
            }
        val documentType =
            if (documentTypeRepository.getDocument().name?.isNotEmpty() == true &&
                documentTypeRepository.getDocument().name != "unknown"
            ) {
                documentTypeRepository.getDocument().name
            } else {
                null
            }
        val document = Document()
        document.issuingCountry = issuingCountry
        document.documentType = documentType

        // The front and back ids are copied as the repository holds them, with no check that they
        // are set.
        document.images = FileIds(
            frontId = documentTypeRepository.frontId,
            backId = documentTypeRepository.backId
        )

        document.fromGallery = documentTypeRepository.getFromGallery()

        documents.add(document)

        return documents
    }

    /**
     * Faces are added in a fixed order: full-face liveness, video liveness, selfie, then video
     * recording. Each entry is optional, so the list may be empty.
     */
    private fun getFaces(): List<Face> {
        val faces = mutableListOf<Face>()

        val fullFaceSignature = livenessRepository.getLivenessFullFaceSignature()

        // A liveness face is added only when both its id and signature are non-empty; if either is
        // missing, that face is left out.
        if (fullFaceSignature?.isNotEmpty() == true) {
            val faceId = livenessRepository.getFullFaceId()

            if (faceId?.isNotEmpty() == true) {
                faces.add(
                    Face(
                        "liveness-full-face",
                        livenessRepository.getFullFaceId(),
                        livenessRepository.getLivenessFullFaceSignature()
                    )
                )
            }
        }

        val videoLivenessId = livenessRepository.getLivenessVideoId()

        if (videoLivenessId?.isNotEmpty() == true) {
            val signature = livenessRepository.getLivenessVideoSignature()

            if (signature?.isNotEmpty() == true) {
                faces.add(
                    Face(
                        "liveness-video",
                        livenessRepository.getLivenessVideoId(),
                        livenessRepository.getLivenessVideoSignature()
                    )
                )
            }
        }

        // Selfie and video-recording faces need only a non-null id, so an empty-string id is still
        // sent. Their type names are the lowercased PhotoEnum constant names.
        photoRepository.getFileId()?.let {
            faces.add(Face(PhotoEnum.SELFIE.name.lowercase(), it))
        }

        videoRecordingRepository.getVideoRecordingId()?.let {
            faces.add(Face(PhotoEnum.VIDEO.name.lowercase(), it))
        }

        return faces
    }

}
