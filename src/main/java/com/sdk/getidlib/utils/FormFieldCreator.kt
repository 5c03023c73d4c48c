package com.sdk.getidlib.utils

import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.entity.configuration.Fields

/**
 * Builds the form screen's fields from the configuration's fields or the host's profile data.
 */
object FormFieldCreator {

    /**
     * A known field type such as "first-name" gives its category; any other name is a custom
     * field, titled by the configuration.
     */
    fun createFormField(field: Fields): FormField {
        // Enum names match types once '_' becomes '-' and case is ignored, so DATE_OF_BIRTH
        // matches "date-of-birth". A null type matches nothing and gives CUSTOM.
        val category = CategoryType.values().firstOrNull {
            it != CategoryType.CUSTOM && it.name.replace('_', '-').equals(field.fieldType, true)
        } ?: CategoryType.CUSTOM
        // The title falls back to the type, then to an empty string when both are null.
        return FormField(
            fieldType = field.fieldType,
            title = field.title ?: field.fieldType.orEmpty(),
            category = category,
            valueType = valueType(category, field.contentType),
            isRequired = field.isRequired,
            value = field.content.orEmpty(),
            mask = field.mask,
            hint = field.hint,
            displayHint = field.displayHint
        )
    }

    /**
     * A null list gives an empty one.
     */
    fun createFormFieldsList(fields: List<Fields>?): List<FormField> =
        fields.orEmpty().mapTo(ArrayList()) { createFormField(it) }

    // Dates, sex and countries are picked from lists whatever their content type
    private fun valueType(category: CategoryType, contentType: String?): FormValueType = when (category) {
        CategoryType.DATE_OF_BIRTH, CategoryType.DATE_OF_EXPIRY, CategoryType.DATE_OF_ISSUE -> FormValueType.DATE
        CategoryType.SEX -> FormValueType.SEX
        CategoryType.NATIONALITY, CategoryType.COUNTRY_OF_RESIDENCE -> FormValueType.COUNTRY
        else -> when (contentType?.lowercase()) {
            "boolean" -> FormValueType.BOOLEAN
            "file" -> FormValueType.FILE
            "date" -> FormValueType.DATE
            else -> FormValueType.TEXT
        }
    }
}
