/*
 * Collects string constants that name the screens of the flow, so callers use fixed values instead
 * of literals.
 */
package com.sdk.getidlib.model.app.event

object EventScreenType {
    const val CONSENT = "consent"
    const val FORM = "form"
    const val DOCUMENT_TYPE = "document-type"
    /**
     * Constant names do not always echo their values: this one is document-source-choice, SINGLE
     * is front-or-single and FRONT_GUIDELINE is front-or-single-guide, so search by value too.
     */
    const val PICK_DOCUMENT_IMAGE = "document-source-choice"
    const val DOCUMENT_FROM_GALLERY = "document-from-gallery"
    const val FRONT = "front"
    const val BACK = "back"
    const val SINGLE = "front-or-single"
    const val SELFIE = "selfie"
    const val SINGLE_GUIDELINE = "single-guide"
    const val FRONT_GUIDELINE = "front-or-single-guide"
    const val BACK_GUIDELINE = "back-guide"
    const val SELFIE_GUIDELINE = "selfie-guide"
    const val VIDEO_RECORDING = "video"
    const val VIDEO_PREVIEW = "video-preview"
    const val LIVENESS = "liveness"
    const val LOADING = "loading"
    const val THANK_YOU = "thank-you"
    const val WELCOME = "welcome"
}
