/*
 * Unit tests for the rules behind the form screen: ValidationHelper's validators,
 * FormFieldCreator's mapping of configured fields to category and value type, and FormatUtils'
 * date conversions. check() runs a rule over the valid samples and then the invalid ones and
 * compares the result with as many trues followed by falses, so a failure shows which sample went
 * wrong. Tests that change global state, namely Localization.countries and the default Locale,
 * restore it in finally, so later tests in the same run see the original.
 */
package com.sdk.getidlib.form

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.entity.configuration.Fields
import com.sdk.getidlib.utils.FormFieldCreator
import com.sdk.getidlib.utils.FormatUtils
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the form screen rests on: validators, the field mapping and the date forms. */
@RunWith(RobolectricTestRunner::class)
class FormRulesTest {

    /**
     * For example, 2 valid and 1 invalid sample give the expected list [true, true, false].
     */
    private fun <T> check(rule: (T) -> Boolean, valid: List<T>, invalid: List<T>) {
        assertEquals(valid.map { true } + invalid.map { false }, (valid + invalid).map(rule))
    }

    @Test
    fun inputValidatorsAcceptOnlyWellFormedValues() = with(ValidationHelper) {
        // Letters from any alphabet, spaces and hyphens pass; a digit, an underscore or an empty
        // name fails.
        check(::isValidName, listOf("Anna-Maria de Souza", "Zoë", "Łukasz"), listOf("Ann4", "a_b", ""))
        // The mask must match the whole value: "AB123" fails on its extra digit and "ab12" on its
        // lower case.
        check({ it: String -> isValidValueWithMask(it, "[A-Z]{2}\\d{2}") }, listOf("AB12"), listOf("AB123", "ab12"))
        // With no mask any text passes.
        check({ it: String -> isValidValueWithMask(it, null) }, listOf("any 1"), emptyList())
        // Letters, digits and hyphens pass; a space or a slash fails.
        check(::isValidNumber, listOf("AB-1234", "12345"), listOf("AB 123", "12/3"))
        check(::isValidEmail, listOf("anna.berg@example.com"), listOf("anna@", "anna.example.com", "a b@example.com"))
        check(::isValidPhoneNumber, listOf("+44 20 7946 0958"), listOf("call me"))
        // firstOrNull yields the message of the first failing rule, so rule order matters. "Ann4"
        // fails the name rule and gets "chars"; "anna" passes it but fails the mask "[A-Z].*" and
        // gets "mask"; "Anna" passes both and gets null.
        val rules = getNameFieldValidators("chars") + getMaskValidators("[A-Z].*", "mask")
        assertEquals(listOf(null, "chars", "mask"),
            listOf("Anna", "Ann4", "anna").map { text -> rules.firstOrNull { !it.isValid(text) }?.errorMessage })
    }

    @Test
    fun documentValuesAreCheckedAsDatesCountriesAndSexes() = with(ValidationHelper) {
        // Both ISO and day-first dates pass. The impossible 30 February, slashes and null fail.
        check(::isValidDate, listOf("1990-05-17", "17-05-1990"), listOf("1990-02-30", "17/05/1990", null))
        // The country table is keyed by lower-case codes.
        Localization.countries = mapOf("deu" to "Germany")
        try {
            // Codes match in either case, but a country name or an empty or null value fails.
            check(::isValidCountry, listOf("DEU", "deu"), listOf("Germany", "", null))
        } finally {
            Localization.countries = emptyMap()
        }
        // Letters and full words pass in either case; other text and null fail.
        check(::isValidSex, listOf("F", "male", "Female"), listOf("x", null))
    }

    @Test
    fun configuredFieldsGetCategoryValueKindAndSettings() {
        // Builds a field from a type and a content type only, with every other setting null or
        // false.
        fun kind(type: String, content: String?) = FormFieldCreator.createFormField(Fields(type, content, null, null, false))
            .let { it.category to it.valueType }
        // The field type is matched ignoring case ("Date-Of-Birth"). An unknown type becomes
        // CUSTOM, with its value type taken from the content type ("Date" also ignoring case), and
        // no content type gives TEXT.
        assertEquals(
            listOf(
                CategoryType.FIRST_NAME to FormValueType.TEXT, CategoryType.DATE_OF_BIRTH to FormValueType.DATE,
                CategoryType.SEX to FormValueType.SEX, CategoryType.NATIONALITY to FormValueType.COUNTRY,
                CategoryType.CUSTOM to FormValueType.BOOLEAN, CategoryType.CUSTOM to FormValueType.FILE,
                CategoryType.CUSTOM to FormValueType.DATE, CategoryType.CUSTOM to FormValueType.TEXT
            ),
            listOf(
                kind("first-name", "string"), kind("Date-Of-Birth", "string"), kind("sex", "string"),
                kind("nationality", "string"), kind("newsletter", "boolean"), kind("proof", "file"),
                kind("start", "Date"), kind("custom", null)
            )
        )
        // Without a title the field type stands for it
        val untitled = FormFieldCreator.createFormField(Fields("employer", "string", null, null, false))
        // The new field's value starts empty.
        assertEquals("employer" to "", untitled.title to untitled.value)
    }

    @Test
    fun datesAreStoredAsIsoUnderAnArabicLocaleAndOnlyDayFirstDatesAreRightToLeftOnes() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale("ar"))
        try {
            // Under an Arabic default locale, a day-first date converts and formats back into ISO
            // order.
            assertEquals("1990-05-17", FormatUtils.formatDate(FormatUtils.convertDate("17-05-1990")!!))
            // Only day-first text is converted from the right-to-left form; ISO text gives null.
            assertNull(FormatUtils.convertDateFromRTL("1990-05-17"))
        } finally {
            Locale.setDefault(default)
        }
    }
}
