package com.sdk.getidlib.ui.features.photo_document

/**
 * The gallery slot an image was picked for.
 */
enum class ImageType {
    /**
     * One constant per slot; the picking screen decides which one applies.
     */
    SINGLE, FRONT, BACK
}
