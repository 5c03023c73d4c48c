/*
 * Maps document-type keys and side-composition strings from country data into app values:
 * localized Document entries and DocumentState. The presenter builds its document list with
 * getDocumentField and routes guidelines using getDocumentComposition.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

object DocumentConverter {

    /**
     * Returns null for any unrecognised key so callers can skip it. The title is localized, and
     * the name keeps the original key, which is the value later passed to getDocumentComposition.
     */
    fun getDocumentField(document: String): Document? {
        return when (document) {
            "voter-card" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_VOTERCARD), document)
            "tax-card" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_TAXCARD), document)
            "driving-licence" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_DRIVINGLICENCE), document)
            "address-card" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_ADDRESSCARD), document)
            "domestic-passport" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_DOMESTICPASSPORT), document)
            "passport" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_PASSPORT), document)
            "residence-permit" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_RESIDENCEPERMIT), document)
            "id-card" -> getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_IDCARD), document)
            else -> null
        }
    }

    fun getDocumentComposition(country: Country, document: String): DocumentState {
        val compositions = country.sideCompositions
        // Only the first composition listed for the document is used. A missing map, a missing key
        // or an unknown value falls back to FRONT_BACK, but an empty list makes first() throw
        // NoSuchElementException.
        val composition = compositions?.get(document)?.first()
        return when (composition) {
            "single" -> DocumentState.SINGLE
            "front-back" -> DocumentState.FRONT_BACK
            "booklet" -> DocumentState.BOOKLET
            "top-bottom" -> DocumentState.TOP_BOTTOM
            else -> DocumentState.FRONT_BACK
        }
    }

    /**
     * Unlike getDocumentComposition, this returns null for a null or unknown name instead of
     * defaulting to FRONT_BACK.
     */
    fun getDocumentCompositionByName(compositionName: String?): DocumentState? {
        return when (compositionName) {
            "single" -> DocumentState.SINGLE
            "front-back" -> DocumentState.FRONT_BACK
            "booklet" -> DocumentState.BOOKLET
            "top-bottom" -> DocumentState.TOP_BOTTOM
            else -> null
        }
    }

    /**
     * Every converted document is built with the boolean argument set to false.
     */
    private fun getField(title: String, name: String) = Document(title, false, name)
}
