package com.sdk.getidlib.helpers

/**
 * The empty string, as `String.empty`.
 */
val String.Companion.empty: String
    get() = ""
