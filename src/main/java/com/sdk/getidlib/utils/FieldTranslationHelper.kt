/*
 * Maps field type names from the configuration to translation keys and reads their text through
 * Localization. Only the listed names are translated.
 */
package com.sdk.getidlib.utils

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey

/**
 * Names a document field type in the flow's language.
 */
object FieldTranslationHelper {
    /**
     * Names must match exactly, so "first_name" or "First-Name" is not found. Both "sex" and
     * "gender" map to the same key.
     */
    private val keys = mapOf(
        "first-name" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_FIRSTNAME,
        "last-name" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_LASTNAME,
        "date-of-birth" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFBIRTH,
        "date-of-expiry" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFEXPIRY,
        "date-of-issue" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFISSUE,
        "document-number" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_DOCUMENTNUMBER,
        "personal-number" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_PERSONALNUMBER,
        "nationality" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_NATIONALITY,
        "issuing-country" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_ISSUINGCOUNTRY,
        "sex" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_SEX,
        "gender" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_SEX,
        "address" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_ADDRESS,
        "email" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_EMAIL,
        "phone-number" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_PHONE,
        "city-of-residence" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_CITYOFRESIDENCE,
        "country-of-residence" to TranslationKey.PROFILEDATA_FIELDCATEGORIES_COUNTRYOFRESIDENCE
    )

    /**
     * A type without a translation is shown as it is.
     */
    fun getTranslatedField(fieldType: String): String =
        keys[fieldType]?.let { Localization.translation(it) } ?: fieldType
}
