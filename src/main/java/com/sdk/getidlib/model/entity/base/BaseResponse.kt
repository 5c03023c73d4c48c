package com.sdk.getidlib.model.entity.base

/**
 * Base of the response bodies. responseCode is not sent by the server: the presenter copies the
 * HTTP status into it after the call.
 */
open class BaseResponse {
    /**
     * Null until the caller sets it; the loading screen branches on this value.
     */
    var responseCode: Int? = null
}
