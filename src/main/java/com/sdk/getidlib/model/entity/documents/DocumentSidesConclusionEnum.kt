package com.sdk.getidlib.model.entity.documents

/**
 * Conclusions of a document upload that need the user's attention; any other value, such as
 * "ok", means the photos were accepted.
 */
enum class DocumentSidesConclusionEnum(val value: String) {
    /**
     * value must match the server string exactly; a conclusion not listed here is taken as
     * accepted.
     */
    FRONT_SIDE_MISSING("front-side-missing"),
    BACK_SIDE_MISSING("back-side-missing"),
    UNACCEPTABLE_DOCUMENT_TYPE("unacceptable-document-type"),
    PHOTO_ISSUES("photo-issues"),
    UNKNOWN_SIDES("unknown-sides"),
    EXPIRED("expired"),
    TOO_YOUNG("too-young"),
    TOO_OLD("too-old")
}
