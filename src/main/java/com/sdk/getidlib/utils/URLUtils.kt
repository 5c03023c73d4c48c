/*
 * Checks whether a URL ends with a slash; empty input throws IllegalArgumentException.
 */
package com.sdk.getidlib.utils

internal fun containTrailingSlash(inputUrl: String): Boolean {
    require(inputUrl.isNotEmpty())
    return inputUrl[inputUrl.lastIndex] == '/'
}
