package com.sdk.getidlib.helpers

import android.util.Patterns
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.utils.FormatUtils

/**
 * The rules for form input and for values read from a document. The same checks back the form's
 * accept button and the messages under its fields.
 */
object ValidationHelper {
    /**
     * \p{M} admits combining marks, so decomposed accented letters match. An empty value fails,
     * since + needs one character.
     */
    private val nameRegex = Regex("^[\\p{L}\\p{M} -]+$")
    /**
     * An empty value fails. Spaces and dots are rejected.
     */
    private val numberRegex = Regex("^[\\p{L}\\d-]+$")
    private val sexValues = listOf("m", "f", "male", "female")

    // Letters, spaces and hyphens
    fun isValidName(value: String): Boolean = nameRegex.matches(value)

    /**
     * A field without a mask accepts any value.
     */
    fun isValidValueWithMask(value: String, regexp: String?): Boolean =
        regexp.isNullOrEmpty() || Regex(regexp).matches(value)

    // Digits, letters and '-'
    fun isValidNumber(value: String): Boolean = numberRegex.matches(value)

    /**
     * Matches the whole value against the platform's phone pattern.
     */
    fun isValidPhoneNumber(value: String): Boolean = Patterns.PHONE.matcher(value).matches()

    /**
     * The whole value must match; an address with surrounding spaces fails.
     */
    fun isValidEmail(value: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(value).matches()

    /**
     * Null fails. Otherwise the value is valid only when FormatUtils.convertDate gives a non-null
     * result.
     */
    fun isValidDate(value: String?): Boolean = value != null && FormatUtils.convertDate(value) != null

    /**
     * A country is valid when the translations name it by its code.
     */
    fun isValidCountry(value: String?): Boolean =
        !value.isNullOrEmpty() && Localization.countries.containsKey(value.lowercase())

    /**
     * Case-insensitive, so "M" and "Female" pass. Null is not in the list and fails.
     */
    fun isValidSex(value: String?): Boolean = value?.lowercase() in sexValues

    fun getEmailFieldValidators(message: String): Array<InputValidator> =
        arrayOf(InputValidator(message, ::isValidEmail))

    fun getNameFieldValidators(message: String): Array<InputValidator> =
        arrayOf(InputValidator(message, ::isValidName))

    fun getNumberFieldValidators(message: String): Array<InputValidator> =
        arrayOf(InputValidator(message, ::isValidNumber))

    fun getPhoneNumberFieldValidators(message: String): Array<InputValidator> =
        arrayOf(InputValidator(message, ::isValidPhoneNumber))

    /**
     * Only length is checked, so a value of spaces passes.
     */
    fun notEmptyValidator(message: String): Array<InputValidator> =
        arrayOf(InputValidator(message) { it.isNotEmpty() })

    fun getMaskValidators(regexp: String?, message: String): Array<InputValidator> =
        arrayOf(InputValidator(message) { isValidValueWithMask(it, regexp) })
}
