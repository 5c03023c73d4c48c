/*
 * Gives repositories their two HTTP service objects: the app service and the JWT service.
 */
package com.sdk.getidlib.app.di.network

import com.sdk.getidlib.model.data.service.AppService
import com.sdk.getidlib.model.data.service.JwtService

/**
 * Hands out the HTTP services.
 */
internal interface NetworkComponent {
    fun appService(): AppService
    fun appJwtService(): JwtService
}
