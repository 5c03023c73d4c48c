package com.sdk.getidlib.helpers

/**
 * The empty string, as `String.getEmpty()`. It lives apart from `String.empty`, whose getter has
 * the same JVM name.
 */
fun String.Companion.getEmpty(): String = ""
