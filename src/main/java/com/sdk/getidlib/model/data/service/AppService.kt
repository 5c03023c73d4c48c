/*
 * Retrofit declarations of the SDK endpoints; each path is relative and resolves against the base
 * URL of the Retrofit instance that builds the service. Every call returns Response, so a non-2xx
 * status arrives as a response to inspect rather than as an exception, and callers read the status
 * and body themselves.
 */
package com.sdk.getidlib.model.data.service

import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.ea.EnvelopedAppRequest
import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import com.sdk.getidlib.model.entity.events.ScreenStatusRequest
import com.sdk.getidlib.model.entity.localization.LocalesResponse
import com.sdk.getidlib.model.entity.localization.LocalizationResponse
import com.sdk.getidlib.model.entity.selfie.SelfieData
import com.sdk.getidlib.model.entity.video.VideoData
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The verification API, authorised by the JWT. Null query values and null parts are left out.
 */
internal interface AppService {
    @GET("sdk/v2/configuration")
    suspend fun getConfiguration(@Query("flowName") flowName: String?): Response<ConfigurationResponse>

    @GET("sdk/v2/locales")
    suspend fun getLocales(): Response<LocalesResponse>

    @GET("sdk/v2/translations")
    suspend fun getTranslations(
        @Query("locale") locale: String,
        @Query("dictionary") dictionary: String?
    ): Response<LocalizationResponse>

    /**
     * Front and back travel in one request; passing null for one side sends only the other.
     */
    @Multipart
    @POST("sdk/v2/document")
    suspend fun sendDocumentPhoto(
        @Part front: MultipartBody.Part?,
        @Part back: MultipartBody.Part?
    ): Response<DocumentData>

    @Multipart
    @POST("sdk/v2/selfie")
    suspend fun sendSelfie(@Part selfie: MultipartBody.Part): Response<SelfieData>

    @Multipart
    @POST("sdk/v2/video")
    suspend fun sendVideo(@Part video: MultipartBody.Part): Response<VideoData>

    @POST("sdk/v2/application")
    suspend fun sendEA(@Body body: EnvelopedAppRequest): Response<VerifyDataResponse>

    /**
     * Unit: the answer has no body to read.
     */
    @POST("sdk/v2/screen-status")
    suspend fun sendScreenStatus(@Body body: ScreenStatusRequest): Response<Unit>
}
