package com.sdk.getidlib.presentation.features.photo_document

/**
 * Side composition of a document.
 */
enum class DocumentState {
    /**
     * SINGLE is the only state whose name speaks of one side; the others name two parts of a
     * document.
     */
    SINGLE,
    FRONT_BACK,
    TOP_BOTTOM,
    BOOKLET
}
