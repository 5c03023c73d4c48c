/*
 * Builds Retrofit services for two service interfaces, both pointed at the API URL held in the
 * storage setup state. appService uses a client that sends a bearer token from stored preferences
 * plus fixed SDK headers, with 90-second timeouts. appJwtService uses a client that sends the
 * stored API key headers instead, and has an RxJava2 call adapter. Both clients log through the
 * same kind of interceptor. Headers are rebuilt inside the interceptor on every request, while the
 * base URL is read only when a service is created.
 */
package com.sdk.getidlib.model.data.network

import com.sdk.getidlib.BuildConfig
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.app.di.storage.StorageComponent
import com.sdk.getidlib.model.data.service.AppService
import com.sdk.getidlib.model.data.service.JwtService
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitFactory(private val storage: StorageComponent) : NetworkComponent {

    /**
     * Every call builds a fresh Retrofit and OkHttp client, reading the base URL from setup state
     * at that moment; a caller that keeps the returned service keeps that URL.
     */
    override fun appService(): AppService = initRetrofit().create(AppService::class.java)

    override fun appJwtService(): JwtService = initRetrofitJwt().create(JwtService::class.java)

    private fun initRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(storage.setupState.apiUrl)
        .client(makeOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Only this Retrofit gets the RxJava2 call adapter, so only this service's methods can return
     * RxJava2 types; its client sets no timeouts, so OkHttp's defaults apply rather than the 90
     * seconds of makeOkHttpClient.
     */
    private fun initRetrofitJwt(): Retrofit = Retrofit.Builder()
        .baseUrl(storage.setupState.apiUrl)
        .client(makeOkHttpClientWithApiKey())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Logging is added before the header interceptor, so as an application interceptor it sees the
     * request before the headers below are added and does not log them.
     */
    private fun makeOkHttpClientWithApiKey(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(makeLoggingInterceptor())
        .addInterceptor(makeApiKeyInterceptor())
        .build()

    private fun makeOkHttpClient() = OkHttpClient.Builder()
        .addInterceptor(makeLoggingInterceptor())
        .addInterceptor(makeBaseInterceptor())
        .connectTimeout(90, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .build()

    /**
     * Only a debug build logs full request and response bodies, with the Authorization header
     * value masked; a release build logs nothing.
     */
    private fun makeLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        logging.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        logging.redactHeader("Authorization")
        return logging
    }

    private fun makeApiKeyInterceptor(): Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                .addHeadersWithApiKey()
                .build()
            return chain.proceed(request)
        }
    }

    private fun makeBaseInterceptor(): Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                .addHeaders()
                .build()
            return chain.proceed(request)
        }
    }

    /**
     * headers() replaces every header already on the builder with the built set, so any header a
     * service method sets on its own request is dropped.
     */
    private fun Request.Builder.addHeadersWithApiKey() = headers(getHeadersWithApiKey())
    private fun Request.Builder.addHeaders() = headers(getHeaders())

    private fun getHeadersWithApiKey(): Headers {
        val builder = Headers.Builder()
        // set replaces an earlier value of the same name, so the fixed schema, version and
        // platform headers below win over any same-named entry from RequestUtilsOptions.
        for ((key, value) in RequestUtilsOptions().getRequestHeadersWithApiKey(storage.setupState.apiKey)) {
            builder.set(key, value)
        }
        builder.set("x-schema-version", "2.0.0")
        builder.set("x-sdk-version", BuildConfig.VERSION_NAME)
        builder.set("x-sdk-platform", "android")

        return builder.build()
    }

    private fun getHeaders(): Headers {
        val builder = Headers.Builder()
        for ((key, value) in RequestUtilsOptions().requestHeaders) {
            builder.set(key, value)
        }
        // The token is read from preferences on each request, so a token stored after the client
        // was built is still sent.
        builder.set("Authorization", "Bearer ${storage.preferences.jwt}")
        builder.set("x-schema-version", "2.0.0")
        builder.set("x-sdk-version", BuildConfig.VERSION_NAME)
        builder.set("x-sdk-platform", "android")

        return builder.build()
    }
}
