package com.sdk.getidlib.internal

/**
 * A document the server has read from an upload.
 */
internal class UploadedDocument {
    /**
     * Whether the document's country and type are among those the flow accepts.
     */
    enum class Conclusion {
        /**
         * Both the country and the document type are accepted.
         */
        OK,
        UNACCEPTABLE_DOCUMENT_TYPE,
        UNACCEPTABLE_COUNTRY
    }
}
