/*
 * Keeps in-memory setup values for a session, such as the API url and key, locale choices,
 * identifiers and metadata extensions, all public and mutable for other code to fill.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.entity.configuration.Logo

internal class SetupState {
    var apiUrl = setDefaultDomain()
    var apiKey = setupDefaultApiKey()
    var logo: Logo? = null
    var locale: String? = null
    var selectedLocale: String? = null
    var sdkVersion: String? = null
    var deviceId: String? = null
    var externalId: String? = null
    var metadataExtensions: Map<String, String>? = null
    var isThankYouScreen = false

    /**
     * These start as empty strings rather than null, so readers need no null checks.
     */
    var applicationId = String.empty
    var configurationName = String.empty

    private fun setDefaultDomain(): String {
        return "..."
    }

    private fun setupDefaultApiKey(): String {
        return "..."
    }
}
