package com.sdk.getidlib.model.data.cache.runtime

import java.io.File

/**
 * The captured media of the flow: the document sides to upload and the accepted selfie.
 */
internal class PhotoState {
    private var frontDocumentMedia: File? = null
    private var backDocumentMedia: File? = null
    var selfieMediaPic: File? = null
    var selfieFileId: String? = null

    fun getFrontDocumentMedia(): File? = frontDocumentMedia

    /**
     * Null clears the front side; each side is set on its own.
     */
    fun setFrontDocumentMedia(file: File?) {
        frontDocumentMedia = file
    }

    fun getBackDocumentMedia(): File? = backDocumentMedia

    /**
     * Null clears the back side, independent of the front.
     */
    fun setBackDocumentMedia(file: File?) {
        backDocumentMedia = file
    }
}
