package com.sdk.getidlib.model.data.network

/**
 * Headers sent with every request; the token request adds the API key.
 */
internal class RequestUtilsOptions {
    val requestHeaders: Map<String, String> = mapOf("Accept" to "application/json")

    /**
     * Returns a new map, so requestHeaders itself never holds the key. The added pair would
     * override an existing header of the same name.
     */
    fun getRequestHeadersWithApiKey(apiKey: String): Map<String, String> =
        requestHeaders + ("x-api-key" to apiKey)
}
