package com.sdk.getidlib.model.app.form

/**
 * How a form field is entered.
 */
enum class FormValueType {
    TEXT,
    DATE,
    FILE,
    BOOLEAN,
    SEX,
    COUNTRY
}
