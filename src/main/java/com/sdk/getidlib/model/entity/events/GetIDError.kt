package com.sdk.getidlib.model.entity.events

/**
 * Why a verification flow failed, as reported to the host.
 */
enum class GetIDError {
    UNEXPECTED_ERROR,
    FAILED_TO_RECEIVE_CONFIGURATION,
    DENY_PERMISSION,
    /**
     * Both come from the liveness server's fatal errors "invalidToken" and "unsupportedVersion".
     */
    INVALID_LIVENESS_TOKEN,
    UNSUPPORTED_LIVENESS_VERSION
}
