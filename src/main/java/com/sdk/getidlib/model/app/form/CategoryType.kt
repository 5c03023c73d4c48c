package com.sdk.getidlib.model.app.form

/**
 * What a form field holds; CUSTOM is any field the configuration names itself.
 */
enum class CategoryType {
    FIRST_NAME,
    LAST_NAME,
    DOCUMENT_NUMBER,
    PERSONAL_NUMBER,
    PHONE_NUMBER,
    EMAIL,
    CITY_OF_RESIDENCE,
    DATE_OF_BIRTH,
    DATE_OF_EXPIRY,
    DATE_OF_ISSUE,
    SEX,
    ADDRESS,
    NATIONALITY,
    BIRTH_PLACE,
    COUNTRY_OF_RESIDENCE,
    /**
     * Any field whose type isn't one of the fixed kinds above.
     */
    CUSTOM
}
