package com.sdk.getidlib.model.entity.countries

/**
 * A document type offered in the picker: its translated title and its type key ("passport", ...).
 * The empty default means that no document is chosen.
 */
data class Document(
    val title: String = "",
    val isSelected: Boolean = false,
    val name: String = ""
)
