/*
 * Defines the flow's navigation destinations as Cicerone screens. Each singleton builds a fresh
 * fragment on every getFragment call and names itself with a fixed screen key, and no two objects
 * share a key. Only the Form screen keeps state: a mutable title that is read when its fragment is
 * created, so it must be set before navigating there. ExternalBrowserFlow instead supplies an
 * activity intent that opens a URL outside the app. Several screens also expose a string resource
 * id for their title.
 */
package com.sdk.getidlib.app.common.objects

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sdk.getidlib.R
import com.sdk.getidlib.helpers.getEmpty
import com.sdk.getidlib.ui.features.consent.ConsentFragment
import com.sdk.getidlib.ui.features.document_type.ChoosingDocumentTypeFragment
import com.sdk.getidlib.ui.features.document_type.PickDocumentImageFragment
import com.sdk.getidlib.ui.features.form.FormFieldsFragment
import com.sdk.getidlib.ui.features.guideline.BackGuidelineFragment
import com.sdk.getidlib.ui.features.guideline.FrontGuidelineFragment
import com.sdk.getidlib.ui.features.guideline.PassportGuidelineFragment
import com.sdk.getidlib.ui.features.guideline.SelfieGuidelineFragment
import com.sdk.getidlib.ui.features.liveness.LivenessFragment
import com.sdk.getidlib.ui.features.loading.LoadingFragment
import com.sdk.getidlib.ui.features.photo_document.BackPhotoDocumentFragment
import com.sdk.getidlib.ui.features.photo_document.FrontPhotoDocumentFragment
import com.sdk.getidlib.ui.features.photo_document.LibraryDocumentFragment
import com.sdk.getidlib.ui.features.selfie.SelfieFragment
import com.sdk.getidlib.ui.features.thank_you.ThankYouFragment
import com.sdk.getidlib.ui.features.video_recording.VideoRecordingFragment
import com.sdk.getidlib.ui.features.video_recording.VideoRecordingPreviewFragment
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Serves only as a namespace for the screen objects; its companion is the Form screen, so Form
 * members are also reachable directly on Screens.
 */
class Screens {

    /**
     * A new WelcomeFragment is built per navigation, so no fragment state survives between visits
     * through this object.
     */
    object Welcome : SupportAppScreen() {
        override fun getFragment(): WelcomeFragment {
            return WelcomeFragment()
        }
        override fun getScreenKey(): String {
            return "Welcome"
        }
    }

    object Consent : SupportAppScreen() {
        override fun getFragment(): ConsentFragment {
            return ConsentFragment()
        }
        override fun getScreenKey(): String {
            return "Consent"
        }
    }

    /**
     * Being the companion, this screen is one shared instance whose formTitle persists across
     * visits until changed.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    companion object Form : SupportAppScreen() {
        private val title: Int = R.string.screen_title_form
        /**
         * Read only when getFragment runs; call setTitle before navigating to Form, or the
         * fragment gets the previous title or whatever getEmpty supplied initially.
         */
        var formTitle: String = String.getEmpty()

        override fun getFragment(): FormFieldsFragment {
            // Passes the current formTitle through the fragment's create factory; reassigning
            // formTitle later does not affect a fragment already created.
            return FormFieldsFragment.create(formTitle)
        }

        override fun getScreenKey(): String {
            return "Form"
        }

        /**
         * Sets formTitle only; it has no effect on the resource id returned by getTitle.
         */
        fun setTitle(title: String) { formTitle = title }

        /**
         * Returns the fixed string resource id, not the text stored by setTitle.
         */
        fun getTitle() = title
    }

    /**
     * Its screen key does not match the object name; anything referring to this screen by key must
     * use this exact string.
     */
    object ChooseDocumentType : SupportAppScreen() {
        override fun getFragment(): ChoosingDocumentTypeFragment {
            return ChoosingDocumentTypeFragment()
        }
        override fun getScreenKey(): String {
            return "Document (type choice + capturing)"
        }
    }

    object PickDocumentImage : SupportAppScreen() {
        /**
         * Reuses the document-type-choice title resource rather than one of its own.
         */
        private val title: Int = R.string.screen_title_choosing_document_type

        override fun getFragment(): PickDocumentImageFragment {
            return PickDocumentImageFragment()
        }

        override fun getScreenKey(): String {
            return "Pick document image"
        }

        @Suppress("unused")
        fun getTitle(): Int {
            return title
        }
    }

    /**
     * Front and back capture are separate screens with distinct keys, so the router can tell them
     * apart.
     */
    object FrontPhotoDocument : SupportAppScreen() {
        override fun getFragment(): FrontPhotoDocumentFragment {
            return FrontPhotoDocumentFragment()
        }

        override fun getScreenKey(): String {
            return "Front photo document"
        }
    }

    object BackPhotoDocument : SupportAppScreen() {
        override fun getFragment(): BackPhotoDocumentFragment {
            return BackPhotoDocumentFragment()
        }

        override fun getScreenKey(): String {
            return "Back photo document"
        }
    }

    /**
     * The key drops the word Library used in the object name.
     */
    object LibraryPhotoDocument : SupportAppScreen() {
        override fun getFragment(): LibraryDocumentFragment {
            return LibraryDocumentFragment()
        }

        override fun getScreenKey(): String {
            return "Photo document"
        }
    }

    object Selfie : SupportAppScreen() {
        override fun getFragment(): SelfieFragment {
            return SelfieFragment()
        }

        override fun getScreenKey(): String {
            return "Selfie"
        }
    }

    /**
     * Guideline screens pair a guidance fragment with a title resource id exposed through
     * getTitle.
     */
    object SelfieGuideline : SupportAppScreen() {
        private val title: Int = R.string.screen_title_selfie_photo

        override fun getFragment(): SelfieGuidelineFragment {
            return SelfieGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "SelfieGuideline"
        }
        @Suppress("unused")
        fun getTitle(): Int {
            return title
        }
    }

    object PassportGuideline : SupportAppScreen() {
        /**
         * Uses the general passport string as its title rather than a screen-title resource.
         */
        private val title: Int = R.string.passport

        override fun getFragment(): PassportGuidelineFragment {
            return PassportGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "PassportGuideline"
        }
        @Suppress("unused")
        fun getTitle(): Int {
            return title
        }
    }

    object FrontGuideline : SupportAppScreen() {
        private val title: Int = R.string.screen_title_front_side_photo

        override fun getFragment(): FrontGuidelineFragment {
            return FrontGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "FrontGuideline"
        }
        @Suppress("unused")
        fun getTitle(): Int {
            return title
        }
    }

    object BackGuideline : SupportAppScreen() {
        private val title: Int = R.string.screen_title_back_side_photo

        override fun getFragment(): BackGuidelineFragment {
            return BackGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "BackGuideline"
        }
        @Suppress("unused")
        fun getTitle(): Int {
            return title
        }
    }

    object VideoRecording : SupportAppScreen() {
        private val title: Int = R.string.screen_title_video_recording

        override fun getFragment(): VideoRecordingFragment {
            return VideoRecordingFragment()
        }

        override fun getScreenKey(): String {
            return "Video recording"
        }
        @Suppress("unused")
        fun getTitle(): Int {
            return title
        }
    }

    object VideoRecordingPreview : SupportAppScreen() {
        /**
         * Shares the recording screen's title resource, so both show the same title while keeping
         * separate keys.
         */
        private val title: Int = R.string.screen_title_video_recording

        override fun getFragment(): VideoRecordingPreviewFragment {
            return VideoRecordingPreviewFragment()
        }

        override fun getScreenKey(): String {
            return "Video recording preview"
        }
        @Suppress("unused")
        fun getTitle(): Int {
            return title
        }
    }

    object LivenessCheck : SupportAppScreen() {
        override fun getFragment(): LivenessFragment {
            return LivenessFragment()
        }

        override fun getScreenKey(): String {
            return "Liveness check"
        }
    }

    object ThankYou : SupportAppScreen() {
        override fun getFragment(): ThankYouFragment {
            return ThankYouFragment()
        }

        override fun getScreenKey(): String {
            return "Thank you"
        }
    }

    object Loading : SupportAppScreen() {
        override fun getFragment(): LoadingFragment {
            return LoadingFragment()
        }

        override fun getScreenKey(): String {
            return "Loading"
        }
    }

    /**
     * A data class, so two instances with the same url are equal. It overrides getActivityIntent
     * instead of getFragment, producing an ACTION_VIEW intent that hands the URL to whichever app
     * handles it, such as a browser. The context argument is not used and may be null.
     */
    data class ExternalBrowserFlow(private val url: String): SupportAppScreen() {
        override fun getActivityIntent(context: Context?): Intent {
            return Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
    }
}
