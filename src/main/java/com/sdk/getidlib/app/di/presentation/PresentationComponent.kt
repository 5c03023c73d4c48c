/*
 * Declares the factory contract through which screens get their presenters, with one method per
 * screen of the verification flow. Most methods return a presenter typed by its feature contract,
 * so callers depend on those contracts rather than on how presenters are built; PresentationModule
 * supplies the implementation.
 */
package com.sdk.getidlib.app.di.presentation

import com.sdk.getidlib.presentation.activity.GetIdContract
import com.sdk.getidlib.presentation.features.consent.ConsentContract
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypeContract
import com.sdk.getidlib.presentation.features.document_type.PickDocumentImageContract
import com.sdk.getidlib.presentation.features.form.FormFieldsContract
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.presentation.features.liveness.LivenessContract
import com.sdk.getidlib.presentation.features.loading.LoadingContract
import com.sdk.getidlib.presentation.features.photo_document.BackPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.FrontPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.LibraryPhotoDocumentContract
import com.sdk.getidlib.presentation.features.selfie.SelfieContract
import com.sdk.getidlib.presentation.features.thank_you.ThankYouContract
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingContract
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPreviewContract
import com.sdk.getidlib.presentation.features.welcome.WelcomeContract

/**
 * Four methods share BaseGuidelineContract.Presenter as their return type, so callers can treat
 * the passport, selfie, front and back guideline screens alike and tell them apart only by which
 * method they call.
 */
internal interface PresentationComponent {
    fun activity(): GetIdContract.Presenter

    fun loading(): LoadingContract.Presenter

    fun consent(): ConsentContract.Presenter

    fun formFields(): FormFieldsContract.Presenter

    fun choosingDocumentType(): ChoosingDocumentTypeContract.Presenter

    fun pickDocumentImage(): PickDocumentImageContract.Presenter

    fun libraryPhotoDocument(): LibraryPhotoDocumentContract.Presenter

    fun selfie(): SelfieContract.Presenter

    fun passportGuideline(): BaseGuidelineContract.Presenter

    fun selfieGuideline(): BaseGuidelineContract.Presenter

    fun frontPhotoGuideline(): BaseGuidelineContract.Presenter

    fun backPhotoGuideline(): BaseGuidelineContract.Presenter

    fun videoRecording(): VideoRecordingContract.Presenter

    fun videoRecordingPreview(): VideoRecordingPreviewContract.Presenter

    fun livenessCheck(): LivenessContract.Presenter

    fun thankYou(): ThankYouContract.Presenter

    fun welcome(): WelcomeContract.Presenter

    /**
     * Unlike the other methods, these two return concrete presenter classes rather than a contract
     * interface, so any implementation must produce exactly those types.
     */
    fun backPhotoDocument(): BackPhotoDocumentPresenter

    fun frontPhotoDocument(): FrontPhotoDocumentPresenter
}
