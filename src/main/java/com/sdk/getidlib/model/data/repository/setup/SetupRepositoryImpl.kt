/*
 * Implements SetupRepository with two collaborators and keeps no state of its own. Network methods
 * get a service from NetworkComponent on each call and return its Retrofit Response unchanged.
 * Every other member reads or writes one field of the injected SetupState with no checks. Any
 * other holder of the same SetupState sees values set here, and values it sets show up here.
 */
package com.sdk.getidlib.model.data.repository.setup

import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.model.app.auth.TokenResponse
import com.sdk.getidlib.model.data.cache.runtime.SetupState
import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.model.entity.jwt.JwtResponse
import com.sdk.getidlib.model.entity.localization.LocalesResponse
import com.sdk.getidlib.model.entity.localization.LocalizationResponse

import java.util.Locale

import retrofit2.Response

internal class SetupRepositoryImpl(
    private val networkComponent: NetworkComponent,
    private val setupState: SetupState
) : SetupRepository {

    override var apiKey: String
        get() = setupState.apiKey
        set(value) {
            setupState.apiKey = value
        }

    /**
     * Backed by SetupState.apiUrl, so the name differs between the two layers.
     */
    override var baseUrl: String
        get() {
            return setupState.apiUrl
        }
        set(value) {
            setupState.apiUrl = value
        }

    override suspend fun getConfiguration(flowName: String?): Response<ConfigurationResponse>? {
        // A null flowName is passed through as is, and the service decides what that means.
        return networkComponent.appService().getConfiguration(
            flowName
        )
    }

    override suspend fun getTranslations(
        locale: String,
        dictionary: String?
    ): Response<LocalizationResponse>? {
        // The dictionary is forwarded even when null; the interface default of null applies only
        // to calls made through SetupRepository.
        return networkComponent.appService().getTranslations(
            locale, dictionary
        )
    }

    override suspend fun getLocales(): Response<LocalesResponse>? {
        return networkComponent.appService().getLocales()
    }

    /**
     * Narrows the interface's nullable return type to a non-null Response, which Kotlin allows in
     * an override. It uses appJwtService rather than appService and wraps a possibly null
     * customerId in a TokenResponse.
     */
    override suspend fun getJwt(customerId: String?): Response<JwtResponse> {
        return networkComponent.appJwtService().getJwt(
            TokenResponse(customerId)
        )
    }

    /**
     * Overwrites all three fields on every call, so passing null for any argument clears it. For
     * example, Locale("en", "US") is stored as "en_US".
     */
    override fun addMetadata(version: String?, locale: Locale?, deviceId: String?) {
        setupState.sdkVersion = version
        // A missing locale is stored as absent.
        setupState.locale = locale?.toString()
        setupState.deviceId = deviceId
    }

    override fun getSdkVersion(): String? {
        return setupState.sdkVersion
    }

    override fun getDeviceId(): String? {
        return setupState.deviceId
    }

    override fun getLocale(): String? {
        return setupState.locale
    }

    override fun addExtensions(extensions: Map<String, String>) {
        setupState.metadataExtensions = extensions
    }

    override fun getExtensions(): Map<String, String>? {
        return setupState.metadataExtensions
    }

    override fun addConfigurationName(name: String) {
        setupState.configurationName = name
    }

    override fun getConfigurationName(): String {
        return setupState.configurationName
    }

    /**
     * Stored apart from the locale set in addMetadata; writing one leaves the other unchanged.
     */
    override var selectedLocale: String?
        get() = setupState.selectedLocale
        set(value) {
            setupState.selectedLocale = value
        }

    override fun setExternalId(externalId: String) {
        setupState.externalId = externalId
    }

    override fun getExternalId(): String? {
        return setupState.externalId
    }

    override var applicationId: String
        get() = setupState.applicationId
        set(value) {
            setupState.applicationId = value
        }

    override var isThankYouScreen: Boolean
        get() = setupState.isThankYouScreen
        set(value) {
            setupState.isThankYouScreen = value
        }

    override fun setCustomLogo(logo: Logo) {
        setupState.logo = logo
    }

    /**
     * Nullable because nothing here sets a logo until setCustomLogo is called.
     */
    override fun getCustomLogo(): Logo? {
        return setupState.logo
    }
}
