package com.sdk.getidlib.ui.features.photo_document

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.presentation.global.BaseContract

/**
 * Error messages shared by the camera and gallery document screens.
 */
class PhotoDocumentShowErrorHelper {

    /**
     * Each default builds a header and a description from the translations and shows them with
     * [showErrorDialog]. When the photo may be used anyway, the description says so.
     */
    interface View : BaseContract.View {
        /**
         * The only member an implementer has to provide; every default below ends here.
         */
        fun showErrorDialog(header: String, description: String)

        /**
         * With allowSkip the skip notice goes on its own line after the message. A null title
         * falls back to the generic error title.
         */
        fun showError(title: String?, message: String, allowSkip: Boolean) {
            val description = if (allowSkip) {
                message + "\n" + Localization.translation(TranslationKey.DOCUMENT_SHARED_CANSKIPVALIDATION)
            } else message
            showErrorDialog(title ?: Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR), description)
        }

        fun showBadPhotoError(allowSkip: Boolean) =
            showError(null, Localization.translation(TranslationKey.DOCUMENT_BADPHOTO_NODOCUMENT), allowSkip)

        fun showAcceptableCountryError(allowSkip: Boolean) =
            showError(null, Localization.translation(TranslationKey.DOCUMENT_ERRORS_UNACCEPTABLECOUNTRY), allowSkip)

        fun showAcceptableDocumentsError(allowSkip: Boolean) =
            showError(null, Localization.translation(TranslationKey.DOCUMENT_ERRORS_UNACCEPTABLEDOCUMENTTYPE), allowSkip)

        /**
         * Reuses the no-document text, so this error reads the same as showBadPhotoError.
         */
        fun showUnknownSidesError(allowSkip: Boolean) =
            showError(null, Localization.translation(TranslationKey.DOCUMENT_BADPHOTO_NODOCUMENT), allowSkip)

        fun showExpiredError(allowSkip: Boolean) =
            showError(null, Localization.translation(TranslationKey.DOCUMENT_ERRORS_EXPIRED), allowSkip)

        /**
         * The texts mark the age with "%d", replaced directly.
         */
        fun showTooYoungError(minAge: Int?, allowSkip: Boolean) =
            showError(null, Localization.translation(TranslationKey.DOCUMENT_ERRORS_TOOYOUNG)
                .replace("%d", minAge?.toString() ?: ""), allowSkip)

        /**
         * Same placeholder rule as showTooYoungError: 65 turns "%d" into "65", and a null age
         * removes the placeholder, leaving no number.
         */
        fun showTooOldError(maxAge: Int?, allowSkip: Boolean) =
            showError(null, Localization.translation(TranslationKey.DOCUMENT_ERRORS_TOOOLD)
                .replace("%d", maxAge?.toString() ?: ""), allowSkip)
    }
}
