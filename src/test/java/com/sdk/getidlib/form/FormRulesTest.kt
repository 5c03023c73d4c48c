package com.sdk.getidlib.form

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.entity.configuration.Fields
import com.sdk.getidlib.model.entity.documents.Mask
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

    private fun <T> check(rule: (T) -> Boolean, valid: List<T>, invalid: List<T>) {
        assertEquals(valid.map { true } + invalid.map { false }, (valid + invalid).map(rule))
    }

    @Test
    fun inputValidatorsAcceptOnlyWellFormedValues() = with(ValidationHelper) {
        check(::isValidName, listOf("Anna-Maria de Souza", "Zoë", "Łukasz"), listOf("Ann4", "a_b", ""))
        check({ it: String -> isValidValueWithMask(it, "[A-Z]{2}\\d{2}") }, listOf("AB12"), listOf("AB123", "ab12"))
        check({ it: String -> isValidValueWithMask(it, null) }, listOf("any 1"), emptyList())
        check(::isValidNumber, listOf("AB-1234", "12345"), listOf("AB 123", "12/3"))
        check(::isValidEmail, listOf("anna.berg@example.com"), listOf("anna@", "anna.example.com", "a b@example.com"))
        check(::isValidPhoneNumber, listOf("+44 20 7946 0958"), listOf("call me"))
        val rules = getNameFieldValidators("chars") + getMaskValidators("[A-Z].*", "mask")
        assertEquals(listOf(null, "chars", "mask"),
            listOf("Anna", "Ann4", "anna").map { text -> rules.firstOrNull { !it.isValid(text) }?.errorMessage })
    }

    @Test
    fun documentValuesAreCheckedAsDatesCountriesAndSexes() = with(ValidationHelper) {
        check(::isValidDate, listOf("1990-05-17", "17-05-1990"), listOf("1990-02-30", "17/05/1990", null))
        Localization.countries = mapOf("deu" to "Germany")
        try {
            check(::isValidCountry, listOf("DEU", "deu"), listOf("Germany", "", null))
        } finally {
            Localization.countries = emptyMap()
        }
        check(::isValidSex, listOf("F", "male", "Female"), listOf("x", null))
    }

    @Test
    fun configuredFieldsGetCategoryValueKindAndSettings() {
        fun kind(type: String, content: String?) = FormFieldCreator.createFormField(Fields(type, content, null, null, false))
            .let { it.category to it.valueType }
        assertEquals(
            listOf(
                CategoryType.FIRST_NAME to FormValueType.TEXT, CategoryType.DATE_OF_BIRTH to FormValueType.DATE,
                CategoryType.DATE_OF_EXPIRY to FormValueType.DATE, CategoryType.SEX to FormValueType.SEX,
                CategoryType.NATIONALITY to FormValueType.COUNTRY, CategoryType.COUNTRY_OF_RESIDENCE to FormValueType.COUNTRY,
                CategoryType.PHONE_NUMBER to FormValueType.TEXT, CategoryType.CUSTOM to FormValueType.BOOLEAN,
                CategoryType.CUSTOM to FormValueType.FILE, CategoryType.CUSTOM to FormValueType.DATE,
                CategoryType.CUSTOM to FormValueType.TEXT
            ),
            listOf(
                kind("first-name", "string"), kind("Date-Of-Birth", "string"), kind("date-of-expiry", "date"),
                kind("sex", "string"), kind("nationality", "string"), kind("country-of-residence", null),
                kind("phone-number", "string"), kind("newsletter", "boolean"), kind("proof", "file"),
                kind("start", "Date"), kind("custom", null)
            )
        )
        val field = FormFieldCreator.createFormField(
            Fields("employer", "string", "Employer", "Acme", true, "hint_employer", true, Mask("[A-Z].*", "mask_key")))
        assertEquals(listOf("employer", "Employer", "Acme", true, "hint_employer", true, "[A-Z].*"),
            listOf(field.fieldType, field.title, field.value, field.isRequired, field.hint, field.displayHint, field.mask?.regexp))
        val untitled = FormFieldCreator.createFormField(Fields("employer", "string", null, null, false))
        assertEquals(listOf("employer", "", false), listOf(untitled.title, untitled.value, untitled.isRequired))
    }

    @Test
    fun datesRoundTripBetweenStoredAndRightToLeftForms() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale("ar"))
        try {
            val date = FormatUtils.convertDate("1990-05-17")!!
            assertEquals("17-05-1990", FormatUtils.formatDateRTL(date))
            assertEquals("1990-05-17", FormatUtils.convertDateFromRTL(FormatUtils.formatDateRTL(date)))
            assertEquals("1990-05-17", FormatUtils.formatDate(FormatUtils.convertDate("17-05-1990")!!))
            assertNull(FormatUtils.convertDateFromRTL("1990-05-17"))
            assertNull(FormatUtils.convertDate("31-02-1990"))
        } finally {
            Locale.setDefault(default)
        }
    }
}
