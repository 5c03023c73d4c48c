/*
 * Builds every presenter named by PresentationComponent from one fixed set of repositories and
 * preferences passed in at construction. Each factory method is an expression body that calls a
 * constructor, so every call yields a new presenter. The repositories, however, are the instances
 * held by this module and are handed to every presenter that needs them. The narrower return types
 * are allowed by Kotlin's covariant overrides, so code holding the module itself, not just the
 * interface, sees the concrete presenter class.
 */
package com.sdk.getidlib.app.di.presentation

import com.sdk.getidlib.model.data.cache.local.AppPreferences
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.loading.LoadingRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.thank_you.ThankYouRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.presentation.activity.GetIdPresenter
import com.sdk.getidlib.presentation.features.consent.ConsentPresenter
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypePresenter
import com.sdk.getidlib.presentation.features.document_type.PickDocumentImagePresenter
import com.sdk.getidlib.presentation.features.form.FormFieldsPresenter
import com.sdk.getidlib.presentation.features.guidelines.BackPhotoGuidelinePresenter
import com.sdk.getidlib.presentation.features.guidelines.FrontPhotoGuidelinePresenter
import com.sdk.getidlib.presentation.features.guidelines.PassportGuidelinePresenter
import com.sdk.getidlib.presentation.features.guidelines.SelfieGuidelinePresenter
import com.sdk.getidlib.presentation.features.liveness.LivenessPresenter
import com.sdk.getidlib.presentation.features.loading.LoadingPresenter
import com.sdk.getidlib.presentation.features.photo_document.BackPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.FrontPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.LibraryDocumentPresenter
import com.sdk.getidlib.presentation.features.selfie.SelfiePresenter
import com.sdk.getidlib.presentation.features.thank_you.ThankYouPresenter
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPresenter
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPreviewPresenter
import com.sdk.getidlib.presentation.features.welcome.WelcomePresenter

/**
 * These eleven constructor parameters are the only dependencies handed out here, and
 * appPreferences reaches only the activity presenter.
 */
internal class PresentationModule(
    private val setupRepository: SetupRepository,
    private val flowRepository: FlowRepository,
    private val loadingRepository: LoadingRepository,
    private val consentRepository: ConsentRepository,
    private val formRepository: FormRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val photoRepository: PhotoRepository,
    private val videoRecordingRepository: VideoRecordingRepository,
    private val livenessRepository: LivenessRepository,
    private val thankYouRepository: ThankYouRepository,
    private val appPreferences: AppPreferences
) : PresentationComponent {

    /**
     * The activity presenter takes the widest set, seven repositories plus preferences, passed
     * positionally, so the argument order must follow GetIdPresenter's constructor.
     */
    override fun activity(): GetIdPresenter =
        GetIdPresenter(
            consentRepository,
            setupRepository,
            flowRepository,
            livenessRepository,
            videoRecordingRepository,
            formRepository,
            documentTypeRepository,
            appPreferences
        )

    override fun loading(): LoadingPresenter =
        LoadingPresenter(loadingRepository, setupRepository)

    override fun consent(): ConsentPresenter =
        ConsentPresenter(consentRepository, documentTypeRepository, setupRepository)

    override fun formFields(): FormFieldsPresenter =
        FormFieldsPresenter(formRepository, consentRepository, documentTypeRepository, setupRepository)

    /**
     * This is the only factory using named arguments, so the call keeps working if the presenter's
     * constructor reorders these two parameters.
     */
    override fun choosingDocumentType(): ChoosingDocumentTypePresenter =
        ChoosingDocumentTypePresenter(repository = documentTypeRepository, setupRepository = setupRepository)

    override fun pickDocumentImage(): PickDocumentImagePresenter =
        PickDocumentImagePresenter(documentTypeRepository, setupRepository)

    /**
     * The front, back and library document presenters receive the same document type, form and
     * setup repository instances in the same order.
     */
    override fun frontPhotoDocument(): FrontPhotoDocumentPresenter =
        FrontPhotoDocumentPresenter(documentTypeRepository, formRepository, setupRepository)

    override fun backPhotoDocument(): BackPhotoDocumentPresenter =
        BackPhotoDocumentPresenter(documentTypeRepository, formRepository, setupRepository)

    override fun libraryPhotoDocument(): LibraryDocumentPresenter =
        LibraryDocumentPresenter(documentTypeRepository, formRepository, setupRepository)

    /**
     * Selfie is the only presenter given photoRepository.
     */
    override fun selfie(): SelfiePresenter =
        SelfiePresenter(photoRepository, documentTypeRepository, setupRepository)

    /**
     * The four guideline presenters differ only in class; each gets the document type and setup
     * repositories, which matches the shared BaseGuidelineContract return type in the interface.
     */
    override fun passportGuideline(): PassportGuidelinePresenter =
        PassportGuidelinePresenter(documentTypeRepository, setupRepository)

    override fun selfieGuideline(): SelfieGuidelinePresenter =
        SelfieGuidelinePresenter(documentTypeRepository, setupRepository)

    override fun frontPhotoGuideline(): FrontPhotoGuidelinePresenter =
        FrontPhotoGuidelinePresenter(documentTypeRepository, setupRepository)

    override fun backPhotoGuideline(): BackPhotoGuidelinePresenter =
        BackPhotoGuidelinePresenter(documentTypeRepository, setupRepository)

    /**
     * Both video presenters take only videoRecordingRepository, so the recording and preview
     * screens share that one instance and nothing else from this module.
     */
    override fun videoRecording(): VideoRecordingPresenter =
        VideoRecordingPresenter(videoRecordingRepository)

    override fun videoRecordingPreview(): VideoRecordingPreviewPresenter =
        VideoRecordingPreviewPresenter(videoRecordingRepository)

    override fun livenessCheck(): LivenessPresenter =
        LivenessPresenter(livenessRepository, documentTypeRepository, setupRepository)

    /**
     * ThankYou needs only setupRepository; loadingRepository reaches only LoadingPresenter, and
     * flowRepository reaches only GetIdPresenter and WelcomePresenter.
     */
    override fun thankYou(): ThankYouPresenter =
        ThankYouPresenter(setupRepository)

    override fun welcome(): WelcomePresenter =
        WelcomePresenter(setupRepository, flowRepository)

}
