/*
 * Document types paired with the raw strings found in country document-type lists. getDocumentType
 * maps a raw string back to its type and returns null when nothing matches, including for null
 * input. The two list helpers return all six types in one fixed order, starting with ID_CARD.
 */
package com.sdk.getidlib.internal

enum class DocumentType(
	val rawValue: String,
) {
	PASSPORT("passport"),
	DRIVING_LICENCE("driving-licence"),
	ID_CARD("id-card"),
	RESIDENCE_PERMIT("residence-permit"),
	VOTER_CARD("voter-card"),
	DOMESTIC_PASSPORT("domestic-passport");

	companion object{
		fun getDocumentType(rawValue: String?): DocumentType?{
			return values().firstOrNull { it.rawValue == rawValue }
		}

		fun allDocumentTypes(): List<DocumentType>{
			return listOf(ID_CARD, PASSPORT, DRIVING_LICENCE, RESIDENCE_PERMIT, VOTER_CARD, DOMESTIC_PASSPORT)
		}

		fun allDocumentNames(): List<String>{
			return listOf(ID_CARD.rawValue, PASSPORT.rawValue, DRIVING_LICENCE.rawValue, RESIDENCE_PERMIT.rawValue, VOTER_CARD.rawValue, DOMESTIC_PASSPORT.rawValue)
		}
	}
}
