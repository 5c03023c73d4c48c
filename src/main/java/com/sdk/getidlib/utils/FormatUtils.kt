package com.sdk.getidlib.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates are kept and sent as yyyy-MM-dd; right-to-left layouts show them as dd-MM-yyyy.
 */
object FormatUtils {
    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val DATE_PATTERN_RTL = "dd-MM-yyyy"

    /**
     * SimpleDateFormat keeps state while parsing and is not thread-safe, so each call builds its
     * own. Non-lenient makes "2020-13-40" fail instead of rolling over. Locale.US keeps the digits
     * ASCII under an Arabic locale.
     */
    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }

    private fun parse(value: String, pattern: String): Date? = try {
        format(pattern).parse(value)
    } catch (e: ParseException) {
        null
    }

    /**
     * Reads a date in either form; null when it is neither.
     */
    fun convertDate(value: String): Date? = parse(value, DATE_PATTERN) ?: parse(value, DATE_PATTERN_RTL)

    fun formatDate(date: Date): String = format(DATE_PATTERN).format(date)

    fun formatDateRTL(date: Date): String = format(DATE_PATTERN_RTL).format(date)

    /**
     * The stored form of a date shown right-to-left; null when the value is not such a date.
     */
    fun convertDateFromRTL(value: String): String? = parse(value, DATE_PATTERN_RTL)?.let { formatDate(it) }
}
