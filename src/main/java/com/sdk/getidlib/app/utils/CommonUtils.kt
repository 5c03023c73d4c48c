/*
 * Small helpers: a UTC timestamp string and a long toast.
 */
package com.sdk.getidlib.app.utils

import android.content.Context
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The current time in UTC, ISO 8601 with milliseconds, e.g. "2024-05-01T12:30:00.000Z".
 */
fun getCurrentDateTime(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date())

/**
 * With a null context, for example from a fragment that is not attached, nothing is shown and no
 * error is raised.
 */
fun showLongToast(context: Context?, message: String) {
    context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
}
