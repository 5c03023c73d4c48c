/*
 * Declares the setup contract used before a session starts. Suspend calls fetch the configuration,
 * translations, locales and a JWT, each returning a nullable Retrofit Response. Properties and
 * getter/setter pairs hold session values such as credentials, metadata, locale choice, ids, a
 * screen flag and a custom logo. A value can only be read back after something has stored it.
 */
package com.sdk.getidlib.model.data.repository.setup

import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.model.entity.jwt.JwtResponse
import com.sdk.getidlib.model.entity.localization.LocalesResponse
import com.sdk.getidlib.model.entity.localization.LocalizationResponse

import java.util.Locale

import retrofit2.Response

internal interface SetupRepository {
    var apiKey: String
    var baseUrl: String
    suspend fun getConfiguration(flowName: String?): Response<ConfigurationResponse>?
    suspend fun getTranslations(
        locale: String, dictionary: String? = null
    ): Response<LocalizationResponse>?

    suspend fun getLocales(): Response<LocalesResponse>?
    suspend fun getJwt(customerId: String?): Response<JwtResponse>?
    fun addMetadata(version: String?, locale: Locale?, deviceId: String?)
    fun getDeviceId(): String?
    fun getSdkVersion(): String?
    fun getLocale(): String?
    fun addExtensions(extensions: Map<String, String>)
    fun getExtensions(): Map<String, String>?
    fun addConfigurationName(name: String)
     fun getConfigurationName(): String
    /**
     * Separate from the locale passed to addMetadata and returned by getLocale; the two are not
     * kept in sync.
     */
    var selectedLocale: String?
    fun setExternalId(externalId: String)
    fun getExternalId(): String?
    var applicationId: String
    var isThankYouScreen: Boolean
    fun setCustomLogo(logo: Logo)
    fun getCustomLogo(): Logo?
}
