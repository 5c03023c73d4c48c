/*
 * Enumerates document types, each paired with its hyphenated string name.
 */
package com.sdk.getidlib.model.app.document

enum class DocumentEnum (val documentName: String) {
    PASSPORT("passport"),
    DOMESTIC_PASSPORT("domestic-passport"),
    DRIVING_LICENCE("driving-licence"),
    ID_CARD("id-card"),
    RESIDENCE_PERMIT("residence-permit"),
    VOTER_CARD("voter-card"),
    ADDRESS_CARD("address-card");

    companion object {
        fun fromDocumentName(docName: String): DocumentEnum {
            // Matching is exact, so an unknown or differently cased name makes first throw
            // NoSuchElementException instead of returning null.
            return values().first() {
                it.documentName == docName
            }
        }
    }
}
